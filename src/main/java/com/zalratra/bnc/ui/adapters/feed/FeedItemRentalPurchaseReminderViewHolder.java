/*
 * Fills a feed card for a rental purchase reminder from the first order detail of a transactions
 * query result: the due date, the order number, and an offer line whose "buy it" phrase is a
 * tappable link. bind reads the result and passes the offer line to the static setRentalOffer,
 * which the rental reminder card also calls. setRentalOffer builds the linked text through
 * getSpannableMessage and blanks the view if building it throws.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.feed.AnalyticsUrlSpan;

import java.util.Locale;

import query.TransactionsQuery.Order;
import query.TransactionsQuery.OrderDetail;
import query.TransactionsQuery.RentalItem;
import query.TransactionsQuery.Result;

@SuppressWarnings("PMD")
public final class FeedItemRentalPurchaseReminderViewHolder extends FeedItemViewHolder {

    @BindView(R.id.feed_rental_title)
    TextView rentalTitle;
    @BindView(R.id.feed_rental_date)
    TextView rentalDate;
    @BindView(R.id.feed_rental_order_no)
    TextView rentalOrderNumber;
    @BindView(R.id.feed_rental_offer)
    TextView rentalOffer;

    /**
     * The content view is added to the root's content container before ButterKnife binds to it, so
     * the fields are found in this card's own layout.
     */
    public FeedItemRentalPurchaseReminderViewHolder(Context context, View root, View content, OnFeedItemListener listener) {
        super(context, root, listener);
        getRootContentView().addView(content);
        ButterKnife.bind(this, content);
    }

    @Override
    public void bind(Result result) {
        super.bind(result);

        // Only the first order detail is shown, and an empty list makes get(0) throw here because
        // bind catches nothing.
        final OrderDetail orderDetail = result.orderDetails().get(0);
        final Order order = orderDetail.order();

        rentalDate.setText(FeedItemRentalOverdueViewHolder.getDueDateOfFirst(orderDetail));
        rentalOrderNumber.setText(order.orderNumber());
        setRentalOffer(orderDetail, rentalOffer, getContext());

    }

    public static void setRentalOffer(final OrderDetail orderDetail, TextView textView, Context context) {

        try{
            SpannableString string = getSpannableMessage(context, orderDetail);
            // The link movement method lets taps reach the clickable span; without it the link
            // text would show but not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(string, TextView.BufferType.SPANNABLE);
        }catch (Exception e) {
            textView.setText("");
        }
    }

    private static SpannableString getSpannableMessage(Context context, OrderDetail orderDetail) throws NullPointerException, IllegalArgumentException{
        Resources resources = context.getResources();
        String format = resources.getString(R.string.feed_rental_offer_formatter);
        String text = resources.getString(R.string.feed_rental_offer_buy_it);

        RentalItem rentalItem = orderDetail.rentalItems().get(0);
        // The format gets the link text first and the buyout price second; with a format such as
        // "%s now for %s", the text "Buy it" and a price of 9.99, msg is "Buy it now for 9.99",
        // iBuyIt is 0 and the span covers 0 to 6.
        String msg = String.format(Locale.US, format, text, rentalItem.buyoutPrice());
        // indexOf finds only the first occurrence, and if the text is absent it returns -1, so
        // setSpan throws and setRentalOffer catches it.
        int iBuyIt = msg.indexOf(text);

        // --------- Create Span ---------------//
        SpannableString ss = new SpannableString(msg);
        AnalyticsUrlSpan clickableUrl = new AnalyticsUrlSpan(rentalItem.buyoutURL());
        ss.setSpan(clickableUrl, iBuyIt, iBuyIt+text.length(), 0);
        return ss;
    }
}
