package com.zalratra.bnc.events;

import com.zalratra.bnc.ui.NavigationTab;

/**
 * Asks the screen of one bottom-bar tab to reload.
 */
public class RequestTabRefreshEvent {

    private final NavigationTab tab;

    public RequestTabRefreshEvent(NavigationTab tab) {
        this.tab = tab;
    }
}
