package com.zalratra.bnc.model;

/**
 * A textbook item of an order, as the feed lists it; TransactionsQuery.TbItem is one.
 */
public interface TbRentalItem {
    String getName();
}
