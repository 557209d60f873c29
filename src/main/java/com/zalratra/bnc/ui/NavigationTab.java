/*
 * Maps bottom-navigation tab ids to enum constants and back. tabFromValue turns a stored int into
 * a tab, and getValue returns the int the constant was declared with, so the two round-trip for 0
 * through 4.
 */
package com.zalratra.bnc.ui;

public enum NavigationTab {
    Invalid(-1),
    Promotions(0),
    Loyalty(1),
    ShopOnline(2),
    Activity(3),
    More(4);

    private final int id;

    NavigationTab(int id) {
        this.id = id;
    }

    /**
     * Any value outside 0–4 falls to Promotions, including -1, so Invalid is never returned here;
     * for example, tabFromValue(7) gives Promotions.
     */
    public static NavigationTab tabFromValue(int tabId) {
        switch (tabId) {
            case 0:
                return Promotions;
            case 1:
                return Loyalty;
            case 2:
                return ShopOnline;
            case 3:
                return Activity;
            case 4:
                return More;
            default:
                return Promotions;
        }
    }

    public int getValue() {
        return id;
    }
}
