/*
 * Connects FeedOrderFullScreenView's fields to views in its layout and clears them again on
 * unbind. The parent binding runs first for the inherited fields, then this class fills its own.
 * unbind reverses the order, clearing its own fields before delegating up.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.CallbackScrollView;

public class FeedOrderFullScreenView_ViewBinding extends FeedOrderView_ViewBinding {
    private FeedOrderFullScreenView target;

    /**
     * The single-argument form searches the target view itself for the bound children.
     */
    public FeedOrderFullScreenView_ViewBinding(FeedOrderFullScreenView target) {
        this(target, target);
    }

    public FeedOrderFullScreenView_ViewBinding(FeedOrderFullScreenView target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from source or its view is not of the
        // given type, so the layout must contain all nine views.
        target.subTotal = Utils.findRequiredViewAsType(source, R.id.feed_order_sub_total, "field 'subTotal'", TextView.class);
        target.taxes = Utils.findRequiredViewAsType(source, R.id.feed_order_taxes, "field 'taxes'", TextView.class);
        target.shipping = Utils.findRequiredViewAsType(source, R.id.feed_order_shipping, "field 'shipping'", TextView.class);
        target.itemsView = Utils.findRequiredViewAsType(source, R.id.feed_order_items, "field 'itemsView'", TextView.class);
        target.scrollChild = Utils.findRequiredViewAsType(source, R.id.feed_order_scroll_child, "field 'scrollChild'", LinearLayout.class);
        target.itemBottomDivider = Utils.findRequiredView(source, R.id.items_divider_bottom, "field 'itemBottomDivider'");
        target.feedScrollView = Utils.findRequiredViewAsType(source, R.id.feed_scroll_view, "field 'feedScrollView'", CallbackScrollView.class);
        target.scrollDivider = Utils.findRequiredView(source, R.id.feed_scroll_divider, "field 'scrollDivider'");
        target.headerView = Utils.findRequiredViewAsType(source, R.id.feed_order_type_header, "field 'headerView'", TextView.class);
    }

    /**
     * A second call throws, because the first one set target to null, and the check happens before
     * any field is touched.
     */
    @Override
    public void unbind() {
        FeedOrderFullScreenView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subTotal = null;
        target.taxes = null;
        target.shipping = null;
        target.itemsView = null;
        target.scrollChild = null;
        target.itemBottomDivider = null;
        target.feedScrollView = null;
        target.scrollDivider = null;
        target.headerView = null;

        super.unbind();
    }
}
