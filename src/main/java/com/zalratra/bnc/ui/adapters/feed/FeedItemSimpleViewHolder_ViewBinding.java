/*
 * Attaches the message and header TextViews of a simple feed holder from a given layout and
 * detaches them on unbind. The lookups throw if either id is missing or its view is not a
 * TextView. A second unbind throws IllegalStateException because the first one clears the target
 * reference.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

@SuppressWarnings({"checkstyle", "pmd"})
public class FeedItemSimpleViewHolder_ViewBinding implements Unbinder {
    private FeedItemSimpleViewHolder target;

    public FeedItemSimpleViewHolder_ViewBinding(FeedItemSimpleViewHolder target, View source) {
        this.target = target;

        target.messageView = Utils.findRequiredViewAsType(source, R.id.feed_order_msg, "field 'messageView'", TextView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.feed_order_type_header, "field 'headerView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be nulled after the shared reference has been cleared.
        FeedItemSimpleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageView = null;
        target.headerView = null;
    }
}
