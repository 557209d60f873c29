/*
 * Describes the person signing up as a GraphQL input object, combining three required values with
 * two optional ones. firstName, lastName and userType are plain fields that build() requires to be
 * non-null. gradYear and birthdate are Input wrappers that start absent and are written only when
 * defined. marshaller() writes the names as CONSTRAINTSTRING custom scalars, userType as its
 * rawValue() string, gradYear as a CONSTRAINTNUMBER scalar and birthdate as a CONSTRAINTSTRING
 * scalar.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class SubscriberInput implements InputType {
  private final Object firstName;

  private final Object lastName;

  /**
   * Required: marshal calls rawValue() on it with no null guard, which relies on build() having
   * rejected a null userType.
   */
  private final UserType userType;

  /**
   * The optional fields keep their Input wrapper. A year that was never set is left out of the
   * request, while gradYear(null) sends an explicit null.
   */
  private final Input<Object> gradYear;

  private final Input<Object> birthdate;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  SubscriberInput(Object firstName, Object lastName, UserType userType, Input<Object> gradYear,
      Input<Object> birthdate) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.userType = userType;
    this.gradYear = gradYear;
    this.birthdate = birthdate;
  }

  public Object firstName() {
    return this.firstName;
  }

  public Object lastName() {
    return this.lastName;
  }

  public UserType userType() {
    return this.userType;
  }

  /**
   * Returns null both when gradYear was never set and when it was set to null.
   */
  public Object gradYear() {
    return this.gradYear.value;
  }

  public Object birthdate() {
    return this.birthdate.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeCustom("firstName", CustomType.CONSTRAINTSTRING, SubscriberInput.this.firstName);
        writer.writeCustom("lastName", CustomType.CONSTRAINTSTRING, SubscriberInput.this.lastName);
        writer.writeString("userType", SubscriberInput.this.userType.rawValue());
        // For example, a Builder given only the three required values writes firstName, lastName
        // and userType, and writes no gradYear or birthdate key.
        if (SubscriberInput.this.gradYear.defined) {
          writer.writeCustom("gradYear", CustomType.CONSTRAINTNUMBER, SubscriberInput.this.gradYear.value != null ? SubscriberInput.this.gradYear.value : null);
        }
        if (SubscriberInput.this.birthdate.defined) {
          writer.writeCustom("birthdate", CustomType.CONSTRAINTSTRING, SubscriberInput.this.birthdate.value != null ? SubscriberInput.this.birthdate.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= firstName.hashCode();
      h *= 1000003;
      h ^= lastName.hashCode();
      h *= 1000003;
      h ^= userType.hashCode();
      h *= 1000003;
      h ^= gradYear.hashCode();
      h *= 1000003;
      h ^= birthdate.hashCode();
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
    if (o instanceof SubscriberInput) {
      SubscriberInput that = (SubscriberInput) o;
      return this.firstName.equals(that.firstName)
       && this.lastName.equals(that.lastName)
       && this.userType.equals(that.userType)
       && this.gradYear.equals(that.gradYear)
       && this.birthdate.equals(that.birthdate);
    }
    return false;
  }

  /**
   * The plain setters store their argument as is; a null is caught only when build() runs.
   */
  public static final class Builder {
    private Object firstName;

    private Object lastName;

    private UserType userType;

    private Input<Object> gradYear = Input.absent();

    private Input<Object> birthdate = Input.absent();

    Builder() {
    }

    public Builder firstName(Object firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder lastName(Object lastName) {
      this.lastName = lastName;
      return this;
    }

    public Builder userType(UserType userType) {
      this.userType = userType;
      return this;
    }

    public Builder gradYear(Object gradYear) {
      this.gradYear = Input.fromNullable(gradYear);
      return this;
    }

    public Builder birthdate(Object birthdate) {
      this.birthdate = Input.fromNullable(birthdate);
      return this;
    }

    public Builder gradYearInput(Input<Object> gradYear) {
      this.gradYear = Utils.checkNotNull(gradYear, "gradYear == null");
      return this;
    }

    public Builder birthdateInput(Input<Object> birthdate) {
      this.birthdate = Utils.checkNotNull(birthdate, "birthdate == null");
      return this;
    }

    /**
     * Only the three plain fields need checking. The two wrappers are already non-null, because
     * they start absent and gradYearInput and birthdateInput reject null.
     */
    public SubscriberInput build() {
      Utils.checkNotNull(firstName, "firstName == null");
      Utils.checkNotNull(lastName, "lastName == null");
      Utils.checkNotNull(userType, "userType == null");
      return new SubscriberInput(firstName, lastName, userType, gradYear, birthdate);
    }
  }
}
