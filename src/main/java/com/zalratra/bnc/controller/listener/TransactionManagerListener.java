package com.zalratra.bnc.controller.listener;

import com.zalratra.bnc.model.Feed;

import java.util.List;

/**
 * Progress of TransactionManager's refresh and delete calls.
 */
public interface TransactionManagerListener {
    void onRefreshTransactionsStarted();

    /**
     * @param hasMore whether the last page was full, so another may follow
     */
    void onRefreshTransactionsSuccess(List<Feed> transactions, boolean hasMore);

    void onRefreshTransactionsFailure();

    void onDeleteTransactionStarted();

    void onDeleteTransactionSuccess();

    void onDeleteTransactionFailure(RuntimeException exception);
}
