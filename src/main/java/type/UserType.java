package type;

/**
 * The kinds of user a subscriber can be
 */
public enum UserType {
  STUDENT("STUDENT"),

  PARENT("PARENT"),

  ALUMNI("ALUMNI"),

  FACULTY("FACULTY"),

  ATHLETICS_FAN("ATHLETICS_FAN"),

  OTHER("OTHER"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  UserType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static UserType safeValueOf(String rawValue) {
    for (UserType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
