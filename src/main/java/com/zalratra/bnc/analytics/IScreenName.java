package com.zalratra.bnc.analytics;

/**
 * A screen that reports itself to analytics under a name.
 */
public interface IScreenName {
    String getScreenName();
}
