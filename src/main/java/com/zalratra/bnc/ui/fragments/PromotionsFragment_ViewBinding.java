/*
 * Connects a PromotionsFragment to its layout. The constructor looks up five views in source and
 * stores them in the fragment's fields, and unbind nulls those fields and forgets the fragment.
 * unbind is meant to follow the constructor exactly once.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class PromotionsFragment_ViewBinding implements Unbinder {
  private PromotionsFragment target;

  public PromotionsFragment_ViewBinding(PromotionsFragment target, View source) {
    this.target = target;

    // emptyView and loadingView are taken as plain View, so any widget type with these ids is
    // accepted. The other three lookups also check the type and throw on a mismatch or a missing
    // id.
    target.emptyView = Utils.findRequiredView(source, R.id.promotions_empty_view, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, R.id.promotions_loading_view, "field 'loadingView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feed_swipe_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PromotionsFragment target = this.target;
    // Guards against a repeated unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.loadingView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.loadingProgressBar = null;
  }
}
