package com.zalratra.bnc.model;

import com.zalratra.bnc.helpers.DateHelper;

import java.util.Date;

/**
 * An account activity item as the legacy REST transaction call returns it (Gson). It has the keys of
 * the GraphQL feed item (TransactionsQuery.Result) the app reads here.
 */
public class Feed {

    private String _id;
    private String notificationName;
    /**
     * ISO 8601.
     */
    private String createdAt;

    /**
     * Null for a notification this app does not show.
     */
    public FeedType getFeedType() {
        return notificationName == null ? null : FeedType.getTypeFor(notificationName);
    }

    public Date getCreationTime() {
        return createdAt == null ? null : DateHelper.parseServerDate(createdAt);
    }
}
