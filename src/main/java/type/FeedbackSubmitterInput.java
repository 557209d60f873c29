/*
 * Describes the person submitting feedback as an immutable value with three optional fields. Each
 * field is an Input wrapper, so an unset field can be told apart from an explicit null. The
 * Builder requires nothing, so build() can produce an object with every field absent, which
 * marshals to an empty object. marshal writes only defined fields, converting the UserType enum to
 * its raw string.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Attributes of feedback submitter
 */
@SuppressWarnings("all")
public final class FeedbackSubmitterInput implements InputType {
  private final Input<String> email;

  private final Input<UserType> userType;

  private final Input<Integer> gradYear;

  /**
   * Memoized hash; hashCode explains how the volatile pair is published.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  FeedbackSubmitterInput(Input<String> email, Input<UserType> userType, Input<Integer> gradYear) {
    this.email = email;
    this.userType = userType;
    this.gradYear = gradYear;
  }

  public String email() {
    return this.email.value;
  }

  public UserType userType() {
    return this.userType.value;
  }

  public Integer gradYear() {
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
        if (email.defined) {
          writer.writeString("email", email.value);
        }
        if (userType.defined) {
          // Enum values are sent as their raw strings; an explicit null user type is written as
          // null.
          writer.writeString("userType", userType.value != null ? userType.value.rawValue() : null);
        }
        if (gradYear.defined) {
          // Sent as an integer field; an explicit null is written as null.
          writer.writeInt("gradYear", gradYear.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash; from h = 1 the first step is 1000003 ^
    // email.hashCode(). $hashCode is stored before the flag, so a reader that sees the flag true
    // also sees the hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= email.hashCode();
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
    if (o instanceof FeedbackSubmitterInput) {
      FeedbackSubmitterInput that = (FeedbackSubmitterInput) o;
      // Wrappers are compared whole, so an absent email differs from an email explicitly set to
      // null.
      return this.email.equals(that.email)
       && this.userType.equals(that.userType)
       && this.gradYear.equals(that.gradYear);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> email = Input.absent();

    private Input<UserType> userType = Input.absent();

    private Input<Integer> gradYear = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the field defined even for null, so email(null) sends an explicit null.
     */
    public Builder email(String email) {
      this.email = Input.fromNullable(email);
      return this;
    }

    public Builder userType(UserType userType) {
      this.userType = Input.fromNullable(userType);
      return this;
    }

    public Builder gradYear(Integer gradYear) {
      this.gradYear = Input.fromNullable(gradYear);
      return this;
    }

    /**
     * Takes a prepared wrapper, for example Input.absent() to clear an earlier value; a null
     * wrapper is rejected.
     */
    public Builder emailInput(Input<String> email) {
      this.email = Utils.checkNotNull(email, "email == null");
      return this;
    }

    public Builder userTypeInput(Input<UserType> userType) {
      this.userType = Utils.checkNotNull(userType, "userType == null");
      return this;
    }

    public Builder gradYearInput(Input<Integer> gradYear) {
      this.gradYear = Utils.checkNotNull(gradYear, "gradYear == null");
      return this;
    }

    /**
     * No field is required, so this performs no checks.
     */
    public FeedbackSubmitterInput build() {
      return new FeedbackSubmitterInput(email, userType, gradYear);
    }
  }
}
