/*
 * Shows a generic order notification card with a header title and a message line, and the header
 * also gets an icon for shipping notifications. Each of the three helpers switches on the FeedType
 * that FeedType.getTypeFor returns for the result's notification name. setTitle and setMessage
 * choose string resources, and messageTexContainFormatter decides whether the message resource is
 * shown as it stands or filled in with the first order's number. Types that match no case show
 * "NA" in the header or the message.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.model.FeedType;

import java.util.Locale;

import query.TransactionsQuery.Order;
import query.TransactionsQuery.Result;

public class FeedItemSimpleViewHolder extends FeedItemViewHolder {

    @BindView(R.id.feed_order_msg)
    TextView messageView;

    @BindView(R.id.feed_order_type_header)
    TextView headerView;


    /**
     * The content layout is added to the root's content container before binding, so both fields
     * are looked up inside it.
     */
    public FeedItemSimpleViewHolder(Context context, View root, View content, OnFeedItemListener listener) {
        super(context, root, listener);

        getRootContentView().addView(content);
        ButterKnife.bind(this, content);
    }

    @Override
    public void bind(final Result result) {
        super.bind(result);

        final Resources res = getContext().getResources();
        setTitle(result);
        setMessage(result, res);
    }

    private void setTitle(Result result) {
        // Zero means "no resource" for both ids, and it stays zero for any type not listed below.
        int iconId = 0;
        int stringId = 0;
        switch (FeedType.getTypeFor(result.notificationName())) {
            case SHIPPING_NOTIFICATION:
                iconId = R.drawable.shipping_notification;
                stringId = R.string.feed_shipping_title;
                break;

            case ORDER_CANCEL_NOTIFICATION:
                stringId = R.string.feed_cancel_title;
                break;

            case REFUND_CONFIRMATION:
                stringId = R.string.feed_refund_title;
                break;

            case PAYMENT_FAILURE:
                stringId = R.string.feed_payment_failure;
                break;

            case BACK_ORDER_CONFIRMATION:
                stringId = R.string.feed_backorder_title;
                break;

            case RENTAL_CHARGE_NOTIFICATION:
            case RENTAL_CHARGE_COLLECTED:
                stringId = R.string.feed_charged_title;
                break;

            case RENTAL_CHARGE_FIRST_RETRY:
                stringId = R.string.feed_rental_charge_first_retry;
                break;

            case RENTAL_CHARGE_SECOND_RETRY:
                stringId = R.string.feed_rental_charge_second_retry;
                break;

            case RENTAL_CHARGE_THIRD_RETRY:
                stringId = R.string.feed_rental_charge_third_retry;
                break;

            case RENTAL_CHARGE_FOURTH_RETRY:
                stringId = R.string.feed_rental_charge_fourth_retry;
                break;

            default:
                break;
        }

        // Only shipping sets an icon, and passing 0 for the other sides and for a missing icon
        // clears them, so a reused holder loses a shipping icon left by an earlier bind.
        headerView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        if (stringId != 0) {
            headerView.setText(stringId);
        } else {
            headerView.setText("NA");
        }
    }

    private void setMessage(Result result, Resources res) {
        int stringId = 0;
        switch (FeedType.getTypeFor(result.notificationName())) {

            case SHIPPING_NOTIFICATION:
                stringId = R.string.feed_shipping_message;
                break;

            case ORDER_CANCEL_NOTIFICATION:
                stringId = R.string.feed_cancel_msg;
                break;

            case REFUND_CONFIRMATION:
                stringId = R.string.feed_refund_confirmation_msg;
                break;

            case PAYMENT_FAILURE:
                stringId = R.string.feed_payment_failure_msg;
                break;

            case BACK_ORDER_CONFIRMATION:
                stringId = R.string.feed_backorder_confirmation_msg;
                break;

            case RENTAL_CHARGE_NOTIFICATION:
            case RENTAL_CHARGE_COLLECTED:
                stringId = R.string.feed_charged_msg;
                break;

            case RENTAL_CHARGE_FIRST_RETRY:
            case RENTAL_CHARGE_SECOND_RETRY:
            case RENTAL_CHARGE_THIRD_RETRY:
            case RENTAL_CHARGE_FOURTH_RETRY:
                stringId = R.string.feed_rental_charge_retry_subtitle;
                break;

            default:
                break;
        }

        // The zero check comes first, so a type with no message never reads the order details.
        if (stringId != 0) {
            // For the six rental charge types the resource is set as it stands, and for the other
            // types it is used as a format and filled with the first order's number. For example,
            // SHIPPING_NOTIFICATION formats feed_shipping_message, while RENTAL_CHARGE_THIRD_RETRY
            // shows feed_rental_charge_retry_subtitle unchanged.
            if (messageTexContainFormatter(result)) {
                messageView.setText(stringId);
            } else {
                String format = res.getString(stringId);
                // Formatting assumes at least one order detail, and an empty list throws here.
                Order order = result.orderDetails().get(0).order();
                messageView.setText(String.format(Locale.US, format, order.orderNumber()));
            }
        } else {
            messageView.setText("NA");
        }
    }

    /**
     * Returns true only for the rental charge notification, charge collected and four retry types,
     * and false for every other type, including types that have no message.
     */
    private boolean messageTexContainFormatter(Result result) {
        boolean isCompletelyFormatted;
        switch (FeedType.getTypeFor(result.notificationName())) {
            case RENTAL_CHARGE_NOTIFICATION:
            case RENTAL_CHARGE_COLLECTED:
            case RENTAL_CHARGE_FIRST_RETRY:
            case RENTAL_CHARGE_SECOND_RETRY:
            case RENTAL_CHARGE_THIRD_RETRY:
            case RENTAL_CHARGE_FOURTH_RETRY:
                isCompletelyFormatted = true;
                break;

            default:
                isCompletelyFormatted = false;
                break;
        }
        return isCompletelyFormatted;
    }

}
