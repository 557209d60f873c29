/*
 * Connects the three TextView fields of FeedItemNonSaleableViewHolder to views in a source layout
 * and later clears them. The constructor looks up each view by resource id and fails if one is
 * missing or is not a TextView. unbind can run only once: it drops the target reference first, so
 * a second call throws.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemNonSaleableViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private FeedItemNonSaleableViewHolder target;

  public FeedItemNonSaleableViewHolder_ViewBinding(FeedItemNonSaleableViewHolder target,
      View source) {
    this.target = target;

    target.nonSaleableItems = Utils.findRequiredViewAsType(source, R.id.feed_non_saleable_item_text, "field 'nonSaleableItems'", TextView.class);
    target.nonSaleableReason = Utils.findRequiredViewAsType(source, R.id.feed_non_saleable_reason_text, "field 'nonSaleableReason'", TextView.class);
    target.nonSaleableOrderNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_order_no_text, "field 'nonSaleableOrderNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemNonSaleableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nonSaleableItems = null;
    target.nonSaleableReason = null;
    target.nonSaleableOrderNumber = null;
  }
}
