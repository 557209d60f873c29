/*
 * Implements every TransactionManagerListener callback as a no-op, so a listener can extend this
 * class and override only the refresh or delete callbacks it needs.
 */
package com.zalratra.bnc.controller.listener;

import com.zalratra.bnc.model.Feed;

import java.util.List;

public class DefaultTransactionManagerListener implements TransactionManagerListener {
    @Override public void onRefreshTransactionsStarted() {
        // ignore
    }

    @Override public void onRefreshTransactionsSuccess(List<Feed> transactions, boolean hasMore) {
        // ignore
    }

    @Override public void onRefreshTransactionsFailure() {
        // ignore
    }

    @Override public void onDeleteTransactionStarted() {
        // ignore
    }

    @Override public void onDeleteTransactionSuccess() {
        // ignore
    }

    /**
     * The delete failure's exception is dropped here as well; a subclass that has to report or
     * handle the error must override this method.
     */
    @Override public void onDeleteTransactionFailure(RuntimeException exception) {
        // ignore
    }
}
