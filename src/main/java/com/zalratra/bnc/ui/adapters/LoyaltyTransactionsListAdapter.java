/*
 * Lists loyalty card activity with one row layout. Each row is filled as either a purchase scan or
 * a redemption, depending on the transaction's activity type. The holder's two bind methods set
 * the summary text, the formatted creation date, the purchase count and a mug icon chosen by card
 * type.
 */
package com.zalratra.bnc.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratra.bnc.R;
import com.zalratra.bnc.helpers.DateHelper;
import com.zalratra.bnc.loyalty.LoyaltyCardType;
import com.zalratra.bnc.loyalty.LoyaltyTransaction;
import com.zalratra.bnc.loyalty.LoyaltyTransactionType;

import java.util.List;
import java.util.Locale;

public class LoyaltyTransactionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_CONTENT = 0;
    /**
     * Held by reference; the adapter only reads it, and getItemCount reflects its current size.
     */
    private final List<LoyaltyTransaction> transactions;

    /**
     * Constructor.
     *
     * @param transactions Transactions.
     */
    public LoyaltyTransactionsListAdapter(final List<LoyaltyTransaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.row_purchase_scan, parent, false);
        return new PurchaseScanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PurchaseScanViewHolder purchaseScanViewHolder = (PurchaseScanViewHolder) holder;
        LoyaltyTransaction transaction = transactions.get(position);
        // Only the scan type gets the purchase layout; every other activity type is shown as a
        // redemption.
        if (transaction.getActivityType() == LoyaltyTransactionType.scan) {
            purchaseScanViewHolder.bindScan(transaction);
        } else {
            purchaseScanViewHolder.bindRedemption(transaction);
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Every row uses the same layout, so the view type is always VIEW_TYPE_CONTENT.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_CONTENT;
    }

    /**
     * View holder.
     */
    public final class PurchaseScanViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final TextView textViewSummary;
        final TextView textViewTimestamp;
        final TextView textViewPurchaseCount;

        PurchaseScanViewHolder(final View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            textViewSummary = view.findViewById(R.id.textSummary);
            textViewTimestamp = view.findViewById(R.id.textTimestamp);
            textViewPurchaseCount = view.findViewById(R.id.textPurchaseCount);
        }

        void bindScan(final LoyaltyTransaction transaction) {
            // A count of exactly 1 selects the singular string; any other value, including 0,
            // selects the plural.
            if (transaction.getPurchaseCount() == 1) {
                textViewSummary.setText(R.string.loyalty_drink_purchased);
            } else {
                textViewSummary.setText(R.string.loyalty_drinks_purchased);
            }

            textViewTimestamp.setText(DateHelper.getPurchaseHistoryDate(
                transaction.getCreatedAt()));
            // Formatted with %d in the device locale, so digits follow that locale's numbering
            // system.
            textViewPurchaseCount.setText(
                String.format(Locale.getDefault(), "%d", transaction.getPurchaseCount()));
            // Only the barista and selfServed card types set an icon here; for any other card type
            // the image view is not touched.
            if (transaction.getCardType() == LoyaltyCardType.barista) {
                imageView.setImageResource(R.drawable.ic_mug);
            } else if (transaction.getCardType() == LoyaltyCardType.selfServed) {
                imageView.setImageResource(R.drawable.ic_mug_selfserve);
            }
        }

        void bindRedemption(final LoyaltyTransaction transaction) {
            textViewSummary.setText(R.string.loyalty_drink_redeemed);
            textViewTimestamp.setText(
                DateHelper.getPurchaseHistoryDate(transaction.getCreatedAt()));
            // The count is cleared because holders are reused: a holder last bound to a scan row
            // would otherwise still show that row's purchase count.
            textViewPurchaseCount.setText("");
            if (transaction.getCardType() == LoyaltyCardType.barista) {
                imageView.setImageResource(R.drawable.ic_mug_final);
            } else if (transaction.getCardType() == LoyaltyCardType.selfServed) {
                imageView.setImageResource(R.drawable.ic_mug_final_selfserve);
            }
        }
    }
}
