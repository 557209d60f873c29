/*
 * Fills the shared order fields of a feed card from the first order detail: customer name,
 * delivery address, order number, box number, total, date and an item-count title. It extends
 * FeedRowView, whose populate is called first to store the feed and set the created date. The
 * static getCompleteAddress builds the multi-line address text from pickup or shipping fields,
 * using two helpers that drop empty parts.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.zalratra.bnc.R;
import com.zalratra.bnc.model.Delivery;

import java.util.Locale;

import query.TransactionsQuery;

public class FeedOrderView extends FeedRowView {

    @BindView(R.id.feed_order_title)
    TextView orderTitle;
    @BindView(R.id.feed_order_time)
    TextView orderDate;
    @BindView(R.id.feed_order_name_text)
    TextView userName;
    @BindView(R.id.feed_order_address_header)
    TextView addressHeader;
    @BindView(R.id.feed_order_address_text)
    TextView address;
    @BindView(R.id.feed_order_order_no_text)
    TextView orderNumber;
    @BindView(R.id.feed_order_box_no_text)
    TextView boxNumber;
    @BindView(R.id.feed_order_order_total_text)
    TextView orderTotal;

    public FeedOrderView(Context context) {
        this(context, null);
    }

    public FeedOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No layout is inflated here, so subclasses inflate their own layout and bind these fields.
     */
    public FeedOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unlike the subclass, this accepts an empty orderDetails list and null item lists or order.
     * In those cases only the name and a count of 0 are written, and the other text views keep
     * their earlier text. For example, 2 tb items and 1 gm item give "Purchase of 3 items".
     */
    @Override
    public void populate(TransactionsQuery.Result feed) {
        super.populate(feed);
        putPickupOrShippingAddress(feed);
        userName.setText(feed.customer().firstName() + " " + feed.customer().lastName());
        int itemsCount = 0;
        if (!feed.orderDetails().isEmpty()) {
            TransactionsQuery.OrderDetail orderDetail = feed.orderDetails().get(0);
            if (orderDetail.tbItems() != null) {
                itemsCount += orderDetail.tbItems().size();
            }
            if (orderDetail.gmItems() != null) {
                itemsCount += orderDetail.gmItems().size();
            }
            if (orderDetail.order() != null) {
                orderNumber.setText(orderDetail.order().orderNumber());
                boxNumber.setText(orderDetail.order().boxNumber());
                orderTotal.setText(String.format(Locale.US, "$%s", orderDetail.order().totalPrice()));
                orderDate.setText(orderDetail.order().orderDate());
            }
        }
        orderTitle.setText(String.format(Locale.getDefault(), "Purchase of %d items", itemsCount));
    }

    /**
     * The header and address change only when the first detail has a delivery with a non-null
     * delivery method; otherwise both keep their earlier text.
     */
    private void putPickupOrShippingAddress(TransactionsQuery.Result feed) {
        if (!feed.orderDetails().isEmpty()) {
            TransactionsQuery.OrderDetail orderDetail = feed.orderDetails().get(0);
            if (orderDetail.delivery() != null && orderDetail.delivery().deliveryMethod() != null) {
                if (orderDetail.delivery().deliveryMethod().equals(Delivery.DeliveryMethod.PICK_UP)) {
                    addressHeader.setText(R.string.feed_order_pickup);
                } else {
                    addressHeader.setText(R.string.feed_order_shipping);
                }
                address.setText(getCompleteAddress(orderDetail.delivery()));
            }
        }
    }

    /**
     * Callers must pass a delivery whose deliveryMethod is non-null, since equals is called on it.
     * For pickup with location "L", addr1 "A", empty addr2, city "C", state "S" and zip "Z", the
     * result is "L\nA\nC S Z " with a trailing space.
     */
    public static String getCompleteAddress(TransactionsQuery.Delivery delivery) {
        String address;
        if (delivery.deliveryMethod().equals(Delivery.DeliveryMethod.PICK_UP)) {
            address = addNewLineIfNotEmpty(delivery.pickLocation(), delivery.pickLocationAddr1(), delivery.pickLocationAddr2())
                    + addSpaceIfNotEmpty(delivery.pickLocationCity(), delivery.pickLocationState(), delivery.pickLocationZip());
        } else {
            // A newline between state/zip and phone is added only when both are present. When
            // state and zip are empty, the city line's own newline already separates the phone.
            String stateZip = addSpaceIfNotEmpty(delivery.shipState(), delivery.shipZip());
            address = addNewLineIfNotEmpty(delivery.shipAddress1(), delivery.shipAddress2(), delivery.shipCity())
                    + stateZip
                    + (stateZip.isEmpty() || TextUtils.isEmpty(delivery.shipPhone()) ? "" : "\n")
                    + addNewLineIfNotEmpty(delivery.shipPhone());
        }
        return address;
    }

    /**
     * Appends each non-null, non-empty text followed by a newline, so the result ends with a
     * newline when any text is kept and is "" when none is.
     */
    private static String addNewLineIfNotEmpty(String... texts) {
        StringBuilder allText = new StringBuilder();
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                allText.append(text).append("\n");
            }
        }
        return allText.toString();
    }

    /**
     * Works like addNewLineIfNotEmpty but separates kept texts with spaces, leaving a trailing
     * space.
     */
    private static String addSpaceIfNotEmpty(String... texts) {
        StringBuilder allText = new StringBuilder();
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                allText.append(text).append(" ");
            }
        }
        return allText.toString();
    }
}
