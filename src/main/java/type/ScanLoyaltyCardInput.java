/*
 * Describes one loyalty card scan as a card id plus a purchase count and serializes both as a
 * GraphQL input object. The Builder requires both values before build() succeeds. marshaller()
 * writes the id as a string and hands the count to the client's custom scalar handling. equals and
 * a once-computed hashCode cover both fields.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Input for scanning a loyalty card
 */
public final class ScanLoyaltyCardInput implements InputType {
  private final String cardId;

  /**
   * Typed as Object because the count is a custom scalar. Its Java type is whatever the adapter
   * registered for CustomType.CONSTRAINTNUMBER accepts, and nothing here checks it.
   */
  private final Object purchaseCount;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  ScanLoyaltyCardInput(String cardId, Object purchaseCount) {
    this.cardId = cardId;
    this.purchaseCount = purchaseCount;
  }

  public String cardId() {
    return this.cardId;
  }

  public Object purchaseCount() {
    return this.purchaseCount;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("cardId", cardId);
        // writeCustom passes the raw object to the adapter that the client maps to
        // CONSTRAINTNUMBER. A value that adapter cannot encode fails only at marshal time, not in
        // build().
        writer.writeCustom("purchaseCount", CustomType.CONSTRAINTNUMBER, purchaseCount);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Two rounds: h = (1000003 ^ cardId.hashCode()) * 1000003 ^ purchaseCount.hashCode(). The
      // Object's own hashCode is used, so two counts that are numerically equal but of different
      // classes may hash and compare differently.
      int h = 1;
      h *= 1000003;
      h ^= cardId.hashCode();
      h *= 1000003;
      h ^= purchaseCount.hashCode();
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
    if (o instanceof ScanLoyaltyCardInput) {
      ScanLoyaltyCardInput that = (ScanLoyaltyCardInput) o;
      return this.cardId.equals(that.cardId)
       && this.purchaseCount.equals(that.purchaseCount);
    }
    return false;
  }

  /**
   * Prepares a {@link ScanLoyaltyCardInput} instance.
   */
  public static final class Builder {
    private String cardId;

    private Object purchaseCount;

    Builder() {
    }

    public Builder cardId(String cardId) {
      this.cardId = cardId;
      return this;
    }

    public Builder purchaseCount(Object purchaseCount) {
      this.purchaseCount = purchaseCount;
      return this;
    }

    public ScanLoyaltyCardInput build() {
      // Both checks must pass, in this order, so a missing cardId is reported first. Either null
      // throws a NullPointerException naming the field.
      Utils.checkNotNull(cardId, "cardId == null");
      Utils.checkNotNull(purchaseCount, "purchaseCount == null");
      return new ScanLoyaltyCardInput(cardId, purchaseCount);
    }
  }
}
