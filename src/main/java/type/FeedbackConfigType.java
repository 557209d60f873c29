package type;

/**
 * Type of feedback config this is
 */
public enum FeedbackConfigType {
  /**
   * Raw values are lowercase and differ from the constant names. Use rawValue and safeValueOf for
   * wire conversion.
   */
  IN_STORE("in_store"),
  MOBILE("mobile"),
  RENTAL("rental"),
  USER("user"),
  DYNAMIC("dynamic"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  FeedbackConfigType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * A null or unmatched string maps to $UNKNOWN instead of throwing.
   */
  public static FeedbackConfigType safeValueOf(String rawValue) {
    for (FeedbackConfigType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
