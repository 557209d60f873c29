package com.zalratra.bnc.events;

/**
 * Posted when Firebase hands the app a new messaging token.
 */
public class FirebaseTokenUpdatedEvent {

    private final String token;

    public FirebaseTokenUpdatedEvent(String token) {
        this.token = token;
    }
}
