package type;

/**
 * Loyalty card kinds; the raw values are the app's LoyaltyCardType names
 */
public enum LoyaltyCardType {
  BARISTA("barista"),

  SELFSERVED("selfServed"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  LoyaltyCardType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static LoyaltyCardType safeValueOf(String rawValue) {
    for (LoyaltyCardType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
