package com.zalratra.bnc.events;

/**
 * Posted when a new account has signed up.
 */
public class UserSignedUpEvent {
}
