/*
 * Carries one email address for an existence check, held as Object and written through writeCustom
 * with the custom scalar CONSTRAINTSTRING. build() rejects a null email, which lets equals and
 * hashCode use it without checks, and the hash is computed once and cached in two volatile fields.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Submission for an email Address
 */
public final class EmailExistsInput implements InputType {
  private final Object email;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  EmailExistsInput(Object email) {
    this.email = email;
  }

  /**
   * valid email address
   */
  public Object email() {
    return this.email;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The value goes to writeCustom tagged CONSTRAINTSTRING, so the writer, not this class,
        // decides how the Object is serialized.
        writer.writeCustom("email", CustomType.CONSTRAINTSTRING, email);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= email.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmailExistsInput) {
      EmailExistsInput that = (EmailExistsInput) o;
      // Equality delegates to the email object's own equals, so two instances match only if that
      // type considers the values equal.
      return this.email.equals(that.email);
    }
    return false;
  }

  public static final class Builder {
    private Object email;

    Builder() {
    }

    public Builder email(Object email) {
      this.email = email;
      return this;
    }

    public EmailExistsInput build() {
      Utils.checkNotNull(email, "email == null");
      return new EmailExistsInput(email);
    }
  }
}
