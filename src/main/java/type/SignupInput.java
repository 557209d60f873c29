/*
 * Carries the required sign-up data as a GraphQL input object: an email, a password, and nested
 * subscriber and preferences inputs. Builder collects the four values, and build() rejects any
 * that is null, so marshal, equals and hashCode can dereference every field without checks.
 * Marshalling writes all four keys every time and hands the two nested objects to their own
 * marshallers.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class SignupInput implements InputType {
  /**
   * email is an untyped Object written as the CONSTRAINTSTRING custom scalar. How it is encoded is
   * left to the writer's handling of that scalar.
   */
  private final Object email;

  private final String password;

  private final SubscriberInput subscriber;

  private final SubscriberPreferencesInput preferences;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  SignupInput(Object email, String password, SubscriberInput subscriber,
      SubscriberPreferencesInput preferences) {
    this.email = email;
    this.password = password;
    this.subscriber = subscriber;
    this.preferences = preferences;
  }

  public Object email() {
    return this.email;
  }

  public String password() {
    return this.password;
  }

  public SubscriberInput subscriber() {
    return this.subscriber;
  }

  public SubscriberPreferencesInput preferences() {
    return this.preferences;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // There is no defined check here: each of the four keys is always written.
        writer.writeCustom("email", CustomType.CONSTRAINTSTRING, SignupInput.this.email);
        writer.writeString("password", SignupInput.this.password);
        // The nested inputs are written through their own marshallers. Their optional fields
        // therefore follow their own absent and defined rules, not this class's.
        writer.writeObject("subscriber", SignupInput.this.subscriber.marshaller());
        writer.writeObject("preferences", SignupInput.this.preferences.marshaller());
      }
    };
  }

  /**
   * Uses the same fold as the other inputs. h starts at 1; for each of the four fields it is
   * multiplied by 1000003 and XORed with that field's hash. The result is cached after the first
   * call.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= email.hashCode();
      h *= 1000003;
      h ^= password.hashCode();
      h *= 1000003;
      h ^= subscriber.hashCode();
      h *= 1000003;
      h ^= preferences.hashCode();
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
    if (o instanceof SignupInput) {
      SignupInput that = (SignupInput) o;
      return this.email.equals(that.email)
       && this.password.equals(that.password)
       && this.subscriber.equals(that.subscriber)
       && this.preferences.equals(that.preferences);
    }
    return false;
  }

  public static final class Builder {
    private Object email;

    private String password;

    private SubscriberInput subscriber;

    private SubscriberPreferencesInput preferences;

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

    public Builder subscriber(SubscriberInput subscriber) {
      this.subscriber = subscriber;
      return this;
    }

    public Builder preferences(SubscriberPreferencesInput preferences) {
      this.preferences = preferences;
      return this;
    }

    /**
     * The checks run before construction. A missing value throws NullPointerException with a
     * message naming it, for example "password == null", and no half-filled instance is created.
     */
    public SignupInput build() {
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(password, "password == null");
      Utils.checkNotNull(subscriber, "subscriber == null");
      Utils.checkNotNull(preferences, "preferences == null");
      return new SignupInput(email, password, subscriber, preferences);
    }
  }
}
