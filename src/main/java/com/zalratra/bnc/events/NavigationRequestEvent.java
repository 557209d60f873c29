/*
 * Carries a requested destination, one of three enum values, fixed at construction and read back
 * by getDestination.
 */
package com.zalratra.bnc.events;

public class NavigationRequestEvent {

    public enum Destination {
        Homepage,
        Textbooks,
        Apparel
    }

    private Destination destination;

    public NavigationRequestEvent(Destination dest){
        this.destination = dest;
    }

    public Destination getDestination() {
        return destination;
    }
}
