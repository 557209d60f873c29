/*
 * One horizontal row showing an order item's name and price, filled from either a tb or gm item
 * through matching populate overloads.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;

import java.util.Locale;

import query.TransactionsQuery;

public class OrderItemView extends LinearLayout {

    @BindView(R.id.order_price)
    TextView price;
    @BindView(R.id.order_title)
    TextView title;

    public OrderItemView(Context context) {
        this(context, null);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates its layout into itself and binds at once, so populate can be called right after
     * construction.
     */
    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.feed_order_item, this);
        ButterKnife.bind(this, this);
        setOrientation(HORIZONTAL);
    }

    /**
     * The price is shown as "$" plus the value's own string form, with no rounding or padding
     * applied.
     */
    public void populate(TransactionsQuery.TbItem item) {
        price.setText(String.format(Locale.US, "$%s", item.price()));
        title.setText(item.name());
    }

    public void populate(TransactionsQuery.GmItem item) {
        price.setText(String.format(Locale.US, "$%s", item.price()));
        title.setText(item.name());
    }
}
