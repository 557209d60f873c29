/*
 * Feeds a list of transaction query results into a RecyclerView, choosing one of thirteen row
 * layouts for each item from the position of its notification type in FeedType. Each row holder is
 * built from a shared parent layout plus a type-specific layout, and all holders get the same
 * delete listener. When a holder reports an item, that listener shows a blocking progress dialog,
 * asks TransactionManager to delete the item's transaction, and removes the item from the list
 * only if the delete succeeds. No header is used, and a loading-more footer appears only while its
 * flag is set.
 */
package com.zalratra.bnc.ui.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratra.bnc.R;
import com.zalratra.bnc.controller.TransactionManager;
import com.zalratra.bnc.controller.listener.DefaultTransactionManagerListener;
import com.zalratra.bnc.model.FeedType;
import com.zalratra.bnc.ui.UiUtilsKt;
import com.zalratra.bnc.ui.adapters.feed.FeedItemBackOrderConfirmationViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemBuyoutConfirmationViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemBuyoutProcessedViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemDigitalAccessCodeViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemExpressCheckInViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemNonSaleableViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemOrderConfirmationViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemPickUpViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemRentalCheckinViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemRentalOverdueViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemRentalPurchaseReminderViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemRentalReminderViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemSimpleViewHolder;
import com.zalratra.bnc.ui.adapters.feed.FeedItemViewHolder;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.List;

import query.TransactionsQuery;

import timber.log.Timber;

public class FeedAdapter extends HeaderRecyclerViewAdapter {

    /**
     * View type ids returned by getBasicItemType and switched on in onCreateBasicItemViewHolder,
     * so each value must stay distinct and appear in both places.
     */
    private static final int VIEW_TYPE_ORDER_CONFIRMATION = 0;
    private static final int VIEW_TYPE_PICK_UP = 1;
    private static final int VIEW_TYPE_RENTAL_OVERDUE = 2;
    private static final int VIEW_TYPE_RENTAL_REMINDER = 3;
    private static final int VIEW_TYPE_DIGITAL_ACCESS_CODE = 4;
    private static final int VIEW_TYPE_EXPRESS_CHECK_IN = 5;
    private static final int VIEW_TYPE_SIMPLE = 6;
    private static final int VIEW_TYPE_NON_SALEABLE = 7;
    private static final int VIEW_TYPE_RENTAL_CHECKIN = 8;
    private static final int VIEW_TYPE_BUYOUT_CONFIRMATION = 9;
    private static final int VIEW_TYPE_BACKORDER_CONFIRMATION = 10;
    private static final int VIEW_TYPE_BUYOUT_PROCESSED = 11;
    private static final int VIEW_TYPE_RENTAL_PURCHASE_REMINDER = 12;
    private final FeedItemViewHolder.OnFeedItemListener innerListener;
    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so deleting an item here also removes it
     * from the caller's list.
     */
    private List<TransactionsQuery.Result> items;
    private boolean showLoadingMoreFooter = false;

    /**
     * Feed adapters.
     */
    public FeedAdapter(final Context context, final List<TransactionsQuery.Result> items) {
        this.context = context;
        this.items = items;
        // Called by a row holder with its feed item. The dialog can't be cancelled, so the user is
        // blocked until the delete listener dismisses it on either success or failure.
        innerListener = feedItem -> {
            // show progress
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Deleting...");
            progressDialog.show();

            // listener on how our delete request goes
            DefaultTransactionManagerListener deleteListener =
                new DefaultTransactionManagerListener() {
                    @Override
                    public void onDeleteTransactionSuccess() {
                        // The index must be looked up before the remove, because afterwards
                        // indexOf would return -1 and notifyItemRemoved would target the wrong
                        // row.
                        final int index = FeedAdapter.this.items.indexOf(feedItem);
                        FeedAdapter.this.items.remove(feedItem);
                        FeedAdapter.this.notifyItemRemoved(index);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDeleteTransactionFailure(final RuntimeException exception) {
                        progressDialog.dismiss();
                    }
                };

            // request delete this feed item's transaction
            TransactionManager.getInstance().deleteTransaction(feedItem._id(),
                deleteListener);
        };
        setShowLoadingMoreFooter(false);
    }

    private Context getContext() {
        return context;
    }

    /**
     * Only stores the flag that useFooter returns; it makes no notify call itself.
     */
    public void setShowLoadingMoreFooter(final boolean show) {
        showLoadingMoreFooter = show;
    }

    /**
     * No header is used, so the header bind and create hooks below are left empty.
     */
    @Override
    protected boolean useHeader() {
        return false;
    }

    @Override
    protected void onBindHeaderView(final RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent,
                                                               final int viewType) {
        return null;
    }

    @Override
    public boolean useFooter() {
        return showLoadingMoreFooter;
    }

    @Override
    protected void onBindFooterView(final RecyclerView.ViewHolder holder, final int position) {
    }

    /**
     * RecyclerView.ViewHolder is abstract, so the loading-more view is wrapped in an empty
     * anonymous subclass. Its progress bar is tinted dark gray, and onBindFooterView has nothing
     * to bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(final ViewGroup parent,
                                                            final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_loading_more, parent, false);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        UiUtilsKt.setIndeterminateDrawable(getContext(), progressBar, android.R.color.darker_gray);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Each view type inflates the shared row_feed_common_parent layout and its own content layout,
     * then passes both to the matching holder along with the context and the shared delete
     * listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateBasicItemViewHolder(final ViewGroup parent,
                                                               final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View parentView =
            inflater.inflate(R.layout.row_feed_common_parent, parent, false);
        View itemView;

        switch (viewType) {
            case VIEW_TYPE_ORDER_CONFIRMATION:
                itemView =
                    inflater.inflate(R.layout.row_feed_order_confirmation, parent, false);
                return new FeedItemOrderConfirmationViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_PICK_UP:
                itemView =
                    inflater.inflate(R.layout.row_feed_pick_up, parent, false);
                return new FeedItemPickUpViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_RENTAL_OVERDUE:
                itemView =
                    inflater.inflate(R.layout.row_feed_rental_overdue, parent, false);
                return new FeedItemRentalOverdueViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_RENTAL_REMINDER:
                itemView =
                    inflater.inflate(R.layout.row_feed_rental_reminder, parent, false);
                return new FeedItemRentalReminderViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_DIGITAL_ACCESS_CODE:
                itemView =
                    inflater.inflate(R.layout.row_feed_digital_access_code, parent, false);
                return new FeedItemDigitalAccessCodeViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_EXPRESS_CHECK_IN:
                itemView =
                    inflater.inflate(R.layout.row_feed_express_checkin, parent, false);
                return new FeedItemExpressCheckInViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_SIMPLE:
                itemView =
                    inflater.inflate(R.layout.row_feed_simple, parent, false);
                return new FeedItemSimpleViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_NON_SALEABLE:
                itemView =
                    inflater.inflate(R.layout.row_feed_non_saleable_rental_check, parent, false);
                return new FeedItemNonSaleableViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_RENTAL_CHECKIN:
                itemView =
                    inflater.inflate(R.layout.row_feed_rental_checkin, parent, false);
                return new FeedItemRentalCheckinViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_BUYOUT_CONFIRMATION:
                itemView =
                    inflater.inflate(R.layout.row_feed_order_buyout_confirmation, parent, false);
                return new FeedItemBuyoutConfirmationViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_BACKORDER_CONFIRMATION:
                itemView =
                    inflater.inflate(R.layout.row_feed_backorder_confirmation, parent, false);
                return new FeedItemBackOrderConfirmationViewHolder(getContext(), parentView,
                    itemView,
                    innerListener);

            case VIEW_TYPE_BUYOUT_PROCESSED:
                itemView =
                    inflater.inflate(R.layout.row_feed_order_buyout_processed, parent, false);
                return new FeedItemBuyoutProcessedViewHolder(getContext(), parentView, itemView,
                    innerListener);

            case VIEW_TYPE_RENTAL_PURCHASE_REMINDER:
                itemView =
                    inflater.inflate(R.layout.row_feed_rental_purchase_reminder, parent, false);
                return new FeedItemRentalPurchaseReminderViewHolder(getContext(), parentView,
                    itemView, innerListener);

            default:
                return null;
        }
    }

    @Override
    public void onBindBasicItemView(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder made by onCreateBasicItemViewHolder is a FeedItemViewHolder, so the cast
        // relies on each of the thirteen view types mapping to such a holder.
        final FeedItemViewHolder feedItemViewHolder = (FeedItemViewHolder) holder;
        feedItemViewHolder.bind(items.get(position));
    }

    @Override
    public int getBasicItemCount() {
        return items.size();
    }

    @Override
    public int getBasicItemType(final int position) {
        final TransactionsQuery.Result feed = items.get(position);
        // A null item is logged with the Firebase instance id, the position and the list size,
        // then drawn with the simple layout so binding can go on.
        if (feed == null) {
            final HashMap<String, String> errorMap = new HashMap<>();
            errorMap.put("X-UNIQUE-ID", FirebaseInstanceId.getInstance().getId());
            errorMap.put("ERROR", "getItemViewType() feed == null");
            errorMap.put("POS", String.valueOf(position));
            errorMap.put("COUNT", String.valueOf(items.size()));
            Timber.e("APP_ERROR %s", errorMap);

            // fall back to the simple layout
            return VIEW_TYPE_SIMPLE;
        }
        // mapped by the position of the feed type in FeedType
        final int typeIndex = FeedType.getTypeFor(feed.notificationName()).ordinal();
        switch (typeIndex) {
            case 0:
                return VIEW_TYPE_ORDER_CONFIRMATION;

            case 1:
                return VIEW_TYPE_BUYOUT_CONFIRMATION;

            case 2:
                return VIEW_TYPE_BUYOUT_PROCESSED;

            case 3:
            case 4:
                return VIEW_TYPE_PICK_UP;

            case 5:
                return VIEW_TYPE_RENTAL_OVERDUE;

            case 6:
                return VIEW_TYPE_RENTAL_REMINDER;

            case 7:
                return VIEW_TYPE_RENTAL_PURCHASE_REMINDER;

            case 8:
                return VIEW_TYPE_DIGITAL_ACCESS_CODE;

            case 9:
                return VIEW_TYPE_EXPRESS_CHECK_IN;

            case 13:
                return VIEW_TYPE_BACKORDER_CONFIRMATION;

            case 15:
                return VIEW_TYPE_NON_SALEABLE;

            case 18:
                return VIEW_TYPE_RENTAL_CHECKIN;

            default:
                return VIEW_TYPE_SIMPLE;
        }
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }
}
