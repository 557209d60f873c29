/*
 * Puts the layout's ViewPager into the fragment's viewPager field when built from an inflated
 * view, and nulls it on unbind. A second unbind throws because the target is already cleared.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

/**
 * Binds the pager of café cards. There are no click handlers.
 */
public final class LoyaltyRootFragment_ViewBinding implements Unbinder {
  private LoyaltyRootFragment target;

  public LoyaltyRootFragment_ViewBinding(LoyaltyRootFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LoyaltyRootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
