/*
 * Lists the build flavors. ThemeHelper applies a school's own color only for BNC, STAGING and DEV.
 */
package com.zalratra.bnc.helpers;

public enum Flavor {
    BNC,
    BOSTON,
    CHAPELHILL,
    GEORGEMASON,
    GEORGIATECH,
    HARVARD,
    HARVARDLAW,
    MIT,
    PENNSTATE,
    SANTACLARA,
    TEXAS,
    TULANE,
    VANDERBILT,
    CONNECTICUT,
    KENTUCKY,
    STAGING,
    DEV,
    BOSTONDEV,
    BOSTONSTAGING
}
