/*
 * Lists product categories, each paired with the exact string used on the wire, and maps incoming
 * strings back to constants.
 */
package type;

/**
 * Enum defining possible categories for products
 */
public enum Category {
  MENS("MENS"),
  WOMENS("WOMENS"),
  KIDS("KIDS"),
  FITNESS("FITNESS"),
  FAN_GEAR("FAN_GEAR"),
  NEW_ARRIVALS("NEW_ARRIVALS"),
  TEXTBOOKS("TEXTBOOKS"),
  SUPPLIES("SUPPLIES"),
  TECH("TECH"),
  ACCESSORIES("ACCESSORIES"),
  STORE_EVENTS("STORE_EVENTS"),
  STUDY_TOOLS("STUDY_TOOLS"),
  GREEK_LIFE("GREEK_LIFE"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Category(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Scans every constant and compares case-sensitively, so "WOMENS" gives WOMENS while "womens",
   * null or any unlisted string gives $UNKNOWN.
   */
  public static Category safeValueOf(String rawValue) {
    for (Category enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
