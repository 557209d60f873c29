/*
 * Fetches the signed-in user's transaction feed page by page, keeps the pages received so far in
 * one in-memory list, and mirrors that list to a private JSON cache file whose write time is kept
 * in shared preferences. refreshTransactions replaces the list on page 1 and appends later pages.
 * Each non-empty result is saved, which stamps the time and posts a cache-updated event. Deletion
 * goes straight to the transaction service and posts OnTransactionDeletedEvent on success. On
 * logout the cache file is deleted and the list reset to null, so paging has to restart from page
 * 1.
 */
package com.zalratra.bnc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.controller.listener.TransactionManagerListener;
import com.zalratra.bnc.model.Feed;
import com.zalratra.bnc.model.event.UserManagementEvent;
import com.zalratra.bnc.user.User;
import com.zalratra.bnc.util.KotlinUtilsKt;
import com.zalratra.bnc.webservice.Services;
import com.zalratra.bnc.webservice.base.ServiceFactory;
import com.zalratra.bnc.webservice.base.ServiceResult;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class TransactionManager {
    /**
     * Built during class initialisation while INSTANCE is still null, so any later construction
     * throws.
     */
    private static final TransactionManager INSTANCE = new TransactionManager();

    private static final String PREFERNCE_KEY_TRANSACTIONS_TIMESTAMP_CACHE = "PREFERNCE_KEY_TRANSACTIONS_TIMESTAMP_CACHE";
    private static final String FILENAME_CACHE = "cached_transaction.json";

    private ArrayList<Feed> transactions;

    private TransactionManager() {
        if (INSTANCE != null) {
            throw new IllegalStateException("Already instantiated");
        }
    }

    public static TransactionManager getInstance(){
        return INSTANCE;
    }

    /**
     * The listener is optional. onDeleteTransactionStarted fires before the request, and on
     * failure the service's error code is not passed on: the listener receives null. The in-memory
     * list is left unchanged either way.
     */
    public void deleteTransaction(String transactionId, TransactionManagerListener listener) {
        if (listener != null) {
            listener.onDeleteTransactionStarted();
        }
        ServiceFactory.getTransactionService().deleteTransaction(transactionId, new ServiceResult<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (listener != null) {
                    listener.onDeleteTransactionSuccess();
                }
                EventBus.getDefault().post(new OnTransactionDeletedEvent());
            }

            @Override
            public void onFailure(Integer error) {
                if (listener != null) {
                    listener.onDeleteTransactionFailure(null);
                }
            }
        });
    }

    /**
     * Does nothing and calls no listener method when no user information is available. pageIndex
     * and pageSize are unboxed for numeric comparison, so both must be non-null.
     */
    public void refreshTransactions(final Integer pageIndex, final Integer pageSize, final TransactionManagerListener listener) {
        User user = Services.INSTANCE.getUserRepository().getUserInformationSync();

        if (user != null) {
            if (listener != null) {
                listener.onRefreshTransactionsStarted();
            }
            ServiceFactory.getTransactionService().transactions(user.getEmail(), pageIndex, pageSize, new ServiceResult<List<Feed>>() {
                @Override
                public void onSuccess(List<Feed> serverTransactions) {
                    Collection<Feed> filteredServerTransactions = KotlinUtilsKt.filterNullsFromFeed(serverTransactions);

                    // Page 1 starts a fresh list. A later page is appended only if an earlier page
                    // left a list; otherwise the listener is told of failure and nothing is
                    // cached.
                    if (pageIndex == 1) {
                        transactions = new ArrayList<>(filteredServerTransactions); // Copy all
                    } else if (transactions == null) {
                        if (listener != null) {
                            listener.onRefreshTransactionsFailure();
                        }
                        return;
                    } else {
                        transactions.addAll(filteredServerTransactions);
                    }

                    // An empty result is not saved, so the previous cache file and its timestamp
                    // stay as they were.
                    if (!transactions.isEmpty()) {
                        saveCachedData(transactions);
                    }

                    if (listener != null) {
                        // The flag is true when the raw server page, counted before nulls are
                        // filtered out, is exactly pageSize long. With pageSize 20, a page of 20
                        // items gives true and a page of 15 gives false.
                        listener.onRefreshTransactionsSuccess(transactions, !(serverTransactions.size() != pageSize));
                    }
                }

                @Override
                public void onFailure(Integer error) {
                    if (listener != null) {
                        listener.onRefreshTransactionsFailure();
                    }
                }
            });
        }
    }

    /**
     * Repairs the in-memory list, if one exists, before subscribing to logout events.
     */
    public void init() {
        fixCacheIntegrity();
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the live list, not a copy, or a new empty list when nothing has been loaded.
     */
    public ArrayList<Feed> getTransactions() {
        if (transactions == null) {
            return new ArrayList<>();
        }
        return transactions;
    }

    /**
     * Returns cached store's date. In case of Date is not found in shared preference,
     * the default date (date with no time), instead of new Date to give a sense that
     * there is no cache available.
     */
    public Date getCacheTimestamp() {
        BNCApplication application = BNCApplication.getApplication();
        SharedPreferences sP = application.getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE);
        // A missing key yields 0 milliseconds, the epoch instant.
        return new Date(sP.getLong(PREFERNCE_KEY_TRANSACTIONS_TIMESTAMP_CACHE, 0));
    }

    private void updateCacheTimestamp() {
        BNCApplication application = BNCApplication.getApplication();
        SharedPreferences sP = application.getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE);
        sP.edit()
                .putLong(PREFERNCE_KEY_TRANSACTIONS_TIMESTAMP_CACHE, new Date().getTime())
                .apply();
    }

    /**
     * The timestamp update and event happen only after a successful write. If opening or writing
     * throws IOException, the error is logged and neither happens.
     */
    private void saveCachedData(ArrayList<Feed> transactions) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(transactions);

        FileOutputStream outputStream;
        try {
            outputStream = BNCApplication.getApplication().getApplicationContext().openFileOutput(FILENAME_CACHE, Context.MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            try {
                outputStreamWriter.write(jsonString);
            } finally {
                outputStreamWriter.close();
            }

            updateCacheTimestamp();
            EventBus.getDefault().post(new OnTransactionCacheUpdatedEvent());
        } catch (IOException e) {
            Timber.e(e, "Unable to save transactions to cache");
        }
    }

    /**
     * Drops null entries and rewrites the cache. When the list is null it returns without touching
     * the file.
     */
    private void fixCacheIntegrity() {
        if (transactions == null) {
            return;
        }
        transactions = new ArrayList<>(KotlinUtilsKt.filterNullsFromFeed(transactions));
        saveCachedData(transactions);
    }

    /**
     * Deletes the cache file and then nulls the list, so a following request for a page beyond 1
     * reports failure.
     */
    @Subscribe
    public void onEvent(UserManagementEvent.OnUserLoggedOutEvent event) {
        clearCache();
        transactions = null;
    }

    private void clearCache() {
        BNCApplication.getApplication().getApplicationContext().deleteFile(FILENAME_CACHE);
    }

    /**
     * Posted by saveCachedData after each successful write.
     */
    private class OnTransactionCacheUpdatedEvent {}

    public class OnTransactionDeletedEvent {}
}
