/*
 * Binds FeedRowView's date and overflow views and routes overflow clicks to onOverFlowClick. The
 * order view bindings extend it. Unlike theirs, both views here may be missing from the layout.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class FeedRowView_ViewBinding implements Unbinder {

    private FeedRowView target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View overflowButtonView;

    public FeedRowView_ViewBinding(FeedRowView target) {
        this(target, target);
    }

    public FeedRowView_ViewBinding(FeedRowView target, View source) {
        this.target = target;

        // This optional lookup leaves date null when the id is absent instead of throwing.
        target.date = Utils.findOptionalViewAsType(source, R.id.feed_order_date, "field 'date'", TextView.class);
        View view = source.findViewById(R.id.feed_overflow_button);
        target.overflow = Utils.castView(view, R.id.feed_overflow_button, "field 'overflow'", ImageView.class);
        // The listener is attached only when the button exists. The debouncing listener drops
        // repeated clicks that arrive before it re-enables itself on the main thread.
        if (view != null) {
            overflowButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onOverFlowClick(clickedView);
                }
            });
        }
    }

    /**
     * Unlike the subclass unbinds, this calls no parent unbind. It also removes the click listener
     * so the button no longer calls into the cleared target.
     */
    @Override
    public void unbind() {
        FeedRowView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.overflow = null;

        if (overflowButtonView != null) {
            overflowButtonView.setOnClickListener(null);
            overflowButtonView = null;
        }
    }
}
