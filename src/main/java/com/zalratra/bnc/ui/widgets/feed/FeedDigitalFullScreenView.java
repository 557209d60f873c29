/*
 * Full-screen variant of the digital order row that adds sub total, taxes and total lines below
 * the shared order fields. init inflates its own layout, binds views, runs the parent's init and
 * labels the three price rows. populate fills the shared fields through the parent and then the
 * three prices from the first order detail. A click anywhere on the view or its scroll content
 * posts a HideFullscreenOrderEvent, and scrolling fades in a divider.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.events.HideFullscreenOrderEvent;
import com.zalratra.bnc.ui.widgets.CallbackScrollView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import query.TransactionsQuery;

public class FeedDigitalFullScreenView extends FeedDigitalRow implements View.OnClickListener {

    @BindView(R.id.feed_digital_sub_total) OrderItemView subTotalView;
    @BindView(R.id.feed_digital_taxes) OrderItemView taxesView;
    @BindView(R.id.feed_digital_order_total) OrderItemView orderTotalView;
    @BindView(R.id.feed_order_scroll_child) LinearLayout scrollChild;
    @BindView(R.id.feed_scroll_view) CallbackScrollView feedScrollView;
    @BindView(R.id.feed_scroll_divider) View scrollDivider;

    /**
     * Divider alpha rises with the first scroll argument, e.g. 25 gives 0.5 and 50 gives 1.
     */
    private final CallbackScrollView.CallBack scrollCallback = new CallbackScrollView.CallBack() {
        @Override
        public void onScrollChanged(int l, int t) {
            scrollDivider.setAlpha((float)l / 50f);
        }
    };

    public FeedDigitalFullScreenView(Context context) {
        this(context, null);
    }

    public FeedDigitalFullScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedDigitalFullScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.feed_digital_full_screen, this);
        // Binding must follow the inflate and come before any use of the bound fields below.
        ButterKnife.bind(this, this);
        super.init();
        setOnClickListener(this);
        subTotalView.title.setText("Sub total:");
        taxesView.title.setText("Taxes:");
        orderTotalView.title.setText("Total:");
        // The scroll child gets the same listener, so clicks on the scroll content also hide the
        // view.
        scrollChild.setOnClickListener(this);
        feedScrollView.setCallBack(scrollCallback);
    }

    @Override
    public void populate(TransactionsQuery.Result data) {
        super.populate(data);
        // Uses the first order detail; an empty orderDetails list throws here.
        TransactionsQuery.Order order = data.orderDetails().get(0).order();
        // Locale.US keeps the format fixed; a subTotal of 12.50 shows as "$12.50".
        subTotalView.price.setText(String.format(Locale.US, "$%s", order.subTotal()));
        taxesView.price.setText(String.format(Locale.US, "$%s", order.tax()));
        orderTotalView.price.setText(String.format(Locale.US, "$%s", order.totalPrice()));
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new HideFullscreenOrderEvent());
    }
}
