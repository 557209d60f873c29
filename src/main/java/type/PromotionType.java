/*
 * Pairs each promotion kind with its raw string; safeValueOf finds a kind by exact, case-sensitive
 * match of that string.
 */
package type;

/**
 * Kinds of promotion
 */
public enum PromotionType {
  LINK_ONLY("link_only"),
  DETAILED("detailed"),
  GEOFENCING("geofencing"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PromotionType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Unmatched or null input, e.g. "DETAILED", yields $UNKNOWN.
   */
  public static PromotionType safeValueOf(String rawValue) {
    for (PromotionType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
