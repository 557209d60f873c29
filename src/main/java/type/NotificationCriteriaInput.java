/*
 * Holds notification criteria as an immutable value with two required fields, schoolNumber and
 * userType, and an optional gradYear held as an Input of a custom scalar. build() checks both
 * required fields before construction, so marshal, equals and hashCode dereference them directly.
 * Marshalling writes both required fields every time and writes gradYear only when defined,
 * passing the writer its custom scalar type.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Criteria for notifications
 */
@SuppressWarnings("all")
public final class NotificationCriteriaInput implements InputType {
  private final String schoolNumber;

  private final UserType userType;

  /**
   * Typed as Object because it is a custom scalar; the writer converts it to wire form using
   * CustomType.CONSTRAINTNUMBER.
   */
  private final Input<Object> gradYear;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  NotificationCriteriaInput(String schoolNumber, UserType userType, Input<Object> gradYear) {
    this.schoolNumber = schoolNumber;
    this.userType = userType;
    this.gradYear = gradYear;
  }

  public String schoolNumber() {
    return this.schoolNumber;
  }

  public UserType userType() {
    return this.userType;
  }

  public Object gradYear() {
    return this.gradYear.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("schoolNumber", schoolNumber);
        // userType is non-null after build(), so its raw enum string is always sent.
        writer.writeString("userType", userType.rawValue());
        if (gradYear.defined) {
          // The scalar type tells the writer which custom type conversion applies; an explicit
          // null is written as null.
          writer.writeCustom("gradYear", CustomType.CONSTRAINTNUMBER, gradYear.value != null ? gradYear.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR scheme; changing the field order changes every hash value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= schoolNumber.hashCode();
      h *= 1000003;
      h ^= userType.hashCode();
      h *= 1000003;
      h ^= gradYear.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NotificationCriteriaInput) {
      NotificationCriteriaInput that = (NotificationCriteriaInput) o;
      return this.schoolNumber.equals(that.schoolNumber)
       && this.userType.equals(that.userType)
       && this.gradYear.equals(that.gradYear);
    }
    return false;
  }

  public static final class Builder {
    private String schoolNumber;

    private UserType userType;

    /**
     * Defaults to absent, so gradYear is omitted unless set.
     */
    private Input<Object> gradYear = Input.absent();

    Builder() {
    }

    public Builder schoolNumber(String schoolNumber) {
      this.schoolNumber = schoolNumber;
      return this;
    }

    public Builder userType(UserType userType) {
      this.userType = userType;
      return this;
    }

    /**
     * fromNullable makes even a null argument a defined field, sent as an explicit null.
     */
    public Builder gradYear(Object gradYear) {
      this.gradYear = Input.fromNullable(gradYear);
      return this;
    }

    public Builder gradYearInput(Input<Object> gradYear) {
      this.gradYear = Utils.checkNotNull(gradYear, "gradYear == null");
      return this;
    }

    public NotificationCriteriaInput build() {
      // Both checks fail with the given message on null; gradYear may stay absent.
      Utils.checkNotNull(schoolNumber, "schoolNumber == null");
      Utils.checkNotNull(userType, "userType == null");
      return new NotificationCriteriaInput(schoolNumber, userType, gradYear);
    }
  }
}
