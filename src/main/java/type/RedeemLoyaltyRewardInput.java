/*
 * Carries the card type for a loyalty reward redemption and serializes it as a one-key GraphQL
 * input object. The Builder collects the type and refuses to build without it. marshaller() writes
 * the enum's raw string, while equals and a cached hashCode compare and hash that single field.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Input for redeeming a loyalty card reward
 */
public final class RedeemLoyaltyRewardInput implements InputType {
  private final LoyaltyCardType type;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  RedeemLoyaltyRewardInput(LoyaltyCardType type) {
    this.type = type;
  }

  public LoyaltyCardType type() {
    return this.type;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Unlike the optional fields of a search input, type is always written. It has no null
        // guard, so it relies on build() having rejected a null type.
        writer.writeString("type", type.rawValue());
      }
    };
  }

  @Override
  public int hashCode() {
    // With one field the hash is 1000003 XOR type.hashCode(). Enum hash codes are identity-based,
    // so this value can differ between JVM runs.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= type.hashCode();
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
    if (o instanceof RedeemLoyaltyRewardInput) {
      RedeemLoyaltyRewardInput that = (RedeemLoyaltyRewardInput) o;
      return this.type.equals(that.type);
    }
    return false;
  }

  /**
   * Prepares a {@link RedeemLoyaltyRewardInput} instance.
   */
  public static final class Builder {
    private LoyaltyCardType type;

    Builder() {
    }

    public Builder type(LoyaltyCardType type) {
      this.type = type;
      return this;
    }

    public RedeemLoyaltyRewardInput build() {
      // Utils.checkNotNull throws a NullPointerException with this message when type() was never
      // called or was given null.
      Utils.checkNotNull(type, "type == null");
      return new RedeemLoyaltyRewardInput(type);
    }
  }
}
