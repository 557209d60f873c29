/*
 * Names the apps a device can report, each with a camel-case wire string, and converts wire
 * strings back to constants.
 */
package type;

/**
 * device app identifiers
 */
public enum DeviceApp {
  GENERIC("generic"),
  BOSTON("boston"),
  CHAPELHILL("chapelHill"),
  CONNECTICUT("connecticut"),
  GEORGEMASON("georgeMason"),
  GEORGIATECH("georgiaTech"),
  KENTUCKY("kentucky"),
  PENNSTATE("pennState"),
  SANTACLARA("santaClara"),
  TEXAS("texas"),
  TULANE("tulane"),
  VANDERBILT("vanderbilt"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  DeviceApp(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matches on the wire string, not the constant name: "chapelHill" gives CHAPELHILL, while
   * "CHAPELHILL" or null gives $UNKNOWN.
   */
  public static DeviceApp safeValueOf(String rawValue) {
    for (DeviceApp enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
