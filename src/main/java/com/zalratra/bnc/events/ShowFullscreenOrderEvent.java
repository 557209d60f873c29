package com.zalratra.bnc.events;

import android.view.View;

import query.TransactionsQuery;

/**
 * Asks for the details of one feed item, opened from the view that was tapped.
 */
public class ShowFullscreenOrderEvent {

    private TransactionsQuery.Result feed;
    private View sourceView;

    public ShowFullscreenOrderEvent(TransactionsQuery.Result feed, View sourceView) {
        this.feed = feed;
        this.sourceView = sourceView;
    }

    public TransactionsQuery.Result getFeed() {
        return feed;
    }

    public View getSourceView() {
        return sourceView;
    }
}
