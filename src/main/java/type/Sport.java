/*
 * Maps sport strings from the schema to constants: rawValue gives a constant's string, and
 * safeValueOf looks for an exact, case-sensitive match among values() and falls back to $UNKNOWN.
 */
package type;

/**
 * Sports a subscriber can follow
 */
public enum Sport {
  FOOTBALL("FOOTBALL"),

  BASKETBALL("BASKETBALL"),

  BASEBALL("BASEBALL"),

  SOCCER("SOCCER"),

  HOCKEY("HOCKEY"),

  LACROSSE("LACROSSE"),

  SWIMMING("SWIMMING"),

  CROSS_COUNTRY("CROSS_COUNTRY"),

  OTHER("OTHER"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Sport(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static Sport safeValueOf(String rawValue) {
    for (Sport enumValue : values()) {
      // A null or unlisted input matches nothing, so the result is $UNKNOWN and no exception is
      // thrown.
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
