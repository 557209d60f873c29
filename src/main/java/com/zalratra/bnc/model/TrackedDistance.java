package com.zalratra.bnc.model;

import java.util.Date;

/**
 * One recorded distance from the user to the school, in metres, and when it was taken.
 * TrackedSchoolDistanceStore keeps a list of them as JSON.
 */
public class TrackedDistance {

    private final Date timestamp;
    private final int distance;

    public TrackedDistance(Date timestamp, int distance) {
        this.timestamp = timestamp;
        this.distance = distance;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public int getDistance() {
        return distance;
    }
}
