/*
 * Carries a new password for a password change and writes it as the single string field
 * "password". build() rejects a null password, so equals and hashCode on every built instance can
 * dereference it directly, and the hash is computed once and then cached.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * This is used to represent user input for changing passwords
 */
public final class ChangePasswordInput implements InputType {
  private final String password;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  ChangePasswordInput(String password) {
    this.password = password;
  }

  /**
   * new password
   */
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
        writer.writeString("password", password);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // With one field the hash works out to 1000003 XOR the password's own hash, so equal
      // passwords always give equal hashes, matching equals.
      h$ ^= password.hashCode();
      // Writing the hash before raising the volatile flag means any thread that sees the flag set
      // also sees the stored value.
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
    if (o instanceof ChangePasswordInput) {
      ChangePasswordInput that = (ChangePasswordInput) o;
      return this.password.equals(that.password);
    }
    return false;
  }

  public static final class Builder {
    private String password;

    Builder() {
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public ChangePasswordInput build() {
      Utils.checkNotNull(password, "password == null");
      return new ChangePasswordInput(password);
    }
  }
}
