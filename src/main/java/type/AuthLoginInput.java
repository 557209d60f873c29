/*
 * Holds the email and password sent to log in and turns them into GraphQL input fields. A caller
 * fills a Builder, whose build() rejects a null email or password, so every built instance has
 * both fields set and equals and hashCode can use them without null checks. marshaller() returns a
 * callback that writes the email through writeCustom with CONSTRAINTSTRING and the password as a
 * plain string. The hash is computed on first use and cached in two volatile fields.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * auth login input
 */
public final class AuthLoginInput implements InputType {
  private final Object email;

  private final String password;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  AuthLoginInput(Object email, String password) {
    this.email = email;
    this.password = password;
  }

  /**
   * valid email address
   */
  public Object email() {
    return this.email;
  }

  public String password() {
    return this.password;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeCustom("email", CustomType.CONSTRAINTSTRING, email);
        writer.writeString("password", password);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= email.hashCode();
      h$ *= 1000003;
      h$ ^= password.hashCode();
      // The hash is stored before the volatile flag is raised, so a thread that reads the flag as
      // true also sees the finished value; two threads racing through here compute the same
      // number.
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
    if (o instanceof AuthLoginInput) {
      AuthLoginInput that = (AuthLoginInput) o;
      return this.email.equals(that.email)
       && this.password.equals(that.password);
    }
    return false;
  }

  public static final class Builder {
    private Object email;

    private String password;

    Builder() {
    }

    public Builder email(Object email) {
      this.email = email;
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public AuthLoginInput build() {
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(password, "password == null");
      return new AuthLoginInput(email, password);
    }
  }
}
