/*
 * Maps brand strings from the schema to constants: rawValue gives a constant's string, and
 * safeValueOf scans values() for an exact, case-sensitive match and falls back to $UNKNOWN.
 */
package type;

/**
 * Apparel brands a subscriber can prefer
 */
public enum Brand {
  ADIDAS("ADIDAS"),

  CHAMPION("CHAMPION"),

  COLUMBIA("COLUMBIA"),

  EXCLUSIVES("EXCLUSIVES"),

  LEAGUE("LEAGUE"),

  NIKE("NIKE"),

  RETROBRAND("RETROBRAND"),

  SPIRIT_JERSEY("SPIRIT_JERSEY"),

  UNDER_ARMOR("UNDER_ARMOR"),

  VINEYARD("VINEYARD"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Brand(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static Brand safeValueOf(String rawValue) {
    for (Brand enumValue : values()) {
      // A null input matches no constant, so it also yields $UNKNOWN and does not throw.
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
