package com.zalratra.bnc.events;

/**
 * Posted when a push notification has arrived, so the feeds reload.
 */
public class NewNotificationEvent {
}
