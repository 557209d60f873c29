/*
 * Wraps the id of a promotion to redeem and serializes it as a one-key GraphQL input object. The
 * Builder collects the id and build() fails if it is missing. marshaller() always writes it, while
 * equals and a cached hashCode work on that id alone.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Input for redeeming a promotion
 */
public final class RedeemPromotionInput implements InputType {
  private final String promotionId;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  RedeemPromotionInput(String promotionId) {
    this.promotionId = promotionId;
  }

  public String promotionId() {
    return this.promotionId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Always written with no null check, relying on build() having refused a null id. An empty
        // string passes through unchanged.
        writer.writeString("promotionId", promotionId);
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed once: h = 1 * 1000003, then XOR with the id's hash. For promotionId "a" (String
    // hash 97) that gives 1000003 ^ 97 = 999970, which is cached for later calls.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= promotionId.hashCode();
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
    if (o instanceof RedeemPromotionInput) {
      RedeemPromotionInput that = (RedeemPromotionInput) o;
      return this.promotionId.equals(that.promotionId);
    }
    return false;
  }

  /**
   * Prepares a {@link RedeemPromotionInput} instance.
   */
  public static final class Builder {
    private String promotionId;

    Builder() {
    }

    public Builder promotionId(String promotionId) {
      this.promotionId = promotionId;
      return this;
    }

    public RedeemPromotionInput build() {
      // The only validation: a missing or null id throws a NullPointerException with this message,
      // and no other format or length check is made.
      Utils.checkNotNull(promotionId, "promotionId == null");
      return new RedeemPromotionInput(promotionId);
    }
  }
}
