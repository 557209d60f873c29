package com.zalratra.bnc.model;

/**
 * A general merchandise item of an order, as the feed lists it; TransactionsQuery.GmItem is one.
 */
public interface GmRentalItem {
    String getName();
}
