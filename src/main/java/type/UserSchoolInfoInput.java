/*
 * Builds an immutable GraphQL input object holding three required flags: feedback, push and
 * geofencing. A Builder collects the flags, and build() passes them to the package-private
 * constructor. The marshaller() method always writes all three flags as booleans. The equals and
 * hashCode methods compare the flags one by one, and the hash is cached after its first
 * computation.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

public final class UserSchoolInfoInput implements InputType {
  private final boolean feedbackEnabled;

  private final boolean pushEnabled;

  private final boolean geofencingEnabled;

  /**
   * Cached hashCode() result, valid only after $hashCodeMemoized becomes true; the final fields
   * keep it stable.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  UserSchoolInfoInput(boolean feedbackEnabled, boolean pushEnabled, boolean geofencingEnabled) {
    this.feedbackEnabled = feedbackEnabled;
    this.pushEnabled = pushEnabled;
    this.geofencingEnabled = geofencingEnabled;
  }

  public boolean feedbackEnabled() {
    return this.feedbackEnabled;
  }

  public boolean pushEnabled() {
    return this.pushEnabled;
  }

  public boolean geofencingEnabled() {
    return this.geofencingEnabled;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Every flag is written on every call, because a primitive boolean has no absent state to
        // skip.
        writer.writeBoolean("feedbackEnabled", feedbackEnabled);
        writer.writeBoolean("pushEnabled", pushEnabled);
        writer.writeBoolean("geofencingEnabled", geofencingEnabled);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // Boolean.hashCode gives 1231 for true and 1237 for false, and that value is XORed in after
      // each multiply by 1000003, so the same flags in a different order hash differently.
      h ^= Boolean.valueOf(feedbackEnabled).hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(pushEnabled).hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(geofencingEnabled).hashCode();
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
    if (o instanceof UserSchoolInfoInput) {
      UserSchoolInfoInput that = (UserSchoolInfoInput) o;
      // Primitive comparison is enough here, since none of the fields can be null.
      return this.feedbackEnabled == that.feedbackEnabled
       && this.pushEnabled == that.pushEnabled
       && this.geofencingEnabled == that.geofencingEnabled;
    }
    return false;
  }

  public static final class Builder {
    /**
     * Flags default to false, so build() without any setter calls yields all three false, which
     * marshaller() sends as explicit false values.
     */
    private boolean feedbackEnabled;

    private boolean pushEnabled;

    private boolean geofencingEnabled;

    Builder() {
    }

    public Builder feedbackEnabled(boolean feedbackEnabled) {
      this.feedbackEnabled = feedbackEnabled;
      return this;
    }

    public Builder pushEnabled(boolean pushEnabled) {
      this.pushEnabled = pushEnabled;
      return this;
    }

    public Builder geofencingEnabled(boolean geofencingEnabled) {
      this.geofencingEnabled = geofencingEnabled;
      return this;
    }

    public UserSchoolInfoInput build() {
      return new UserSchoolInfoInput(feedbackEnabled, pushEnabled, geofencingEnabled);
    }
  }
}
