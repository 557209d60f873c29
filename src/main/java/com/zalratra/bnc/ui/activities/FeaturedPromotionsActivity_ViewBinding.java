/*
 * Connects FeaturedPromotionsActivity's list and its pull-to-refresh container to the views under
 * a root, and clears both fields on a single allowed unbind.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeaturedPromotionsActivity_ViewBinding implements Unbinder {
  private FeaturedPromotionsActivity target;

  public FeaturedPromotionsActivity_ViewBinding(FeaturedPromotionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeaturedPromotionsActivity_ViewBinding(FeaturedPromotionsActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view has another type, so
    // both views must exist in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feed_swipe_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FeaturedPromotionsActivity target = this.target;
    // Fails on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
