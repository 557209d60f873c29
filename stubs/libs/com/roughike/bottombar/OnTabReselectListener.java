// Stand-in for BottomBar's OnTabReselectListener (see BottomBar.java): told the id of a tab selected again.
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
