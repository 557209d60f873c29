package com.zalratra.bnc.events;

/**
 * Asks the full-screen order view to close.
 */
public class HideFullscreenOrderEvent {
}
