package type;

/**
 * Platform of a registered device
 */
public enum DevicePlatform {
  ANDROID("ANDROID"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  DevicePlatform(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static DevicePlatform safeValueOf(String rawValue) {
    for (DevicePlatform enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
