/*
 * Binds FeedOrderView's eight order fields to their layout ids after the FeedRowView binding has
 * bound date and overflow. On unbind it clears them before the parent binding clears its own.
 * Every id here is required, so a layout missing any of them fails at bind time.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class FeedOrderView_ViewBinding extends FeedRowView_ViewBinding {
    private FeedOrderView target;

    /**
     * The target itself is also the view searched for children.
     */
    public FeedOrderView_ViewBinding(FeedOrderView target) {
        this(target, target);
    }

    public FeedOrderView_ViewBinding(FeedOrderView target, View source) {
        super(target, source);

        this.target = target;

        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.feed_order_title, "field 'orderTitle'", TextView.class);
        target.orderDate = Utils.findRequiredViewAsType(source, R.id.feed_order_time, "field 'orderDate'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.feed_order_name_text, "field 'userName'", TextView.class);
        target.addressHeader = Utils.findRequiredViewAsType(source, R.id.feed_order_address_header, "field 'addressHeader'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.feed_order_address_text, "field 'address'", TextView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_order_no_text, "field 'orderNumber'", TextView.class);
        target.boxNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_box_no_text, "field 'boxNumber'", TextView.class);
        target.orderTotal = Utils.findRequiredViewAsType(source, R.id.feed_order_order_total_text, "field 'orderTotal'", TextView.class);
    }

    /**
     * Throws IllegalStateException if called twice, because target is nulled before the fields are
     * cleared and the second call fails at the check.
     */
    @Override
    public void unbind() {
        FeedOrderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTitle = null;
        target.orderDate = null;
        target.userName = null;
        target.addressHeader = null;
        target.address = null;
        target.orderNumber = null;
        target.boxNumber = null;
        target.orderTotal = null;

        super.unbind();
    }
}
