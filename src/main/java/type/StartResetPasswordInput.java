/*
 * Wraps the single required email used to start a password reset and writes it as the
 * CONSTRAINTSTRING custom scalar. build() rejects a null email, and both equality and the cached
 * hash depend on that one value.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class StartResetPasswordInput implements InputType {
  private final Object email;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  StartResetPasswordInput(Object email) {
    this.email = email;
  }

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
        writer.writeCustom("email", CustomType.CONSTRAINTSTRING, StartResetPasswordInput.this.email);
      }
    };
  }

  /**
   * With only one field, the hash is (1 * 1000003) ^ email.hashCode(), that is, 1000003 XOR the
   * email's hash. For an email whose hash is 0, the result is 1000003.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= email.hashCode();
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
    if (o instanceof StartResetPasswordInput) {
      StartResetPasswordInput that = (StartResetPasswordInput) o;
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

    /**
     * A null email fails here with "email == null" rather than later in marshal, equals or
     * hashCode.
     */
    public StartResetPasswordInput build() {
      Utils.checkNotNull(email, "email == null");
      return new StartResetPasswordInput(email);
    }
  }
}
