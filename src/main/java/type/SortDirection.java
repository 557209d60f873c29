package type;

/**
 * Sort direction of a search
 */
public enum SortDirection {
  ASC("ASC"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  SortDirection(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static SortDirection safeValueOf(String rawValue) {
    for (SortDirection enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
