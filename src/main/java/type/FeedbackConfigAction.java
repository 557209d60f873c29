package type;

/**
 * What a feedback question's answer does
 */
public enum FeedbackConfigAction {
  DISMISS("DISMISS"),

  APPSTORE("APPSTORE"),

  FEEDBACK("FEEDBACK"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  FeedbackConfigAction(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static FeedbackConfigAction safeValueOf(String rawValue) {
    for (FeedbackConfigAction enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
