package type;

/**
 * Push service a device is registered with
 */
public enum DeviceSns {
  AIRSHIP("AIRSHIP"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  DeviceSns(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static DeviceSns safeValueOf(String rawValue) {
    for (DeviceSns enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
