/*
 * Binds OrderItemView's price and title to their required ids, throwing at bind time if either is
 * missing, and clears both on unbind.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class OrderItemView_ViewBinding implements Unbinder {
    private OrderItemView target;

    public OrderItemView_ViewBinding(OrderItemView target) {
        this(target, target);
    }

    public OrderItemView_ViewBinding(OrderItemView target, View source) {
        this.target = target;

        target.price = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'price'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'title'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, since target is already null.
     */
    @Override
    public void unbind() {
        OrderItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.price = null;
        target.title = null;
    }
}
