package com.zalratra.bnc.events;

/**
 * Tells that the server has new content, so the geofencing promotions are refreshed.
 */
public class NewRemoteContentAvailableEvent {
}
