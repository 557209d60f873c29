/*
 * Binds the three loading dot image views of an OnboardingCompleteFragment from its inflated
 * layout into the fragment's fields. unbind clears those fields again, so the fragment stops
 * holding views after its layout is gone.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class OnboardingCompleteFragment_ViewBinding implements Unbinder {
  private OnboardingCompleteFragment target;

  public OnboardingCompleteFragment_ViewBinding(OnboardingCompleteFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or is not an AppCompatImageView; the
    // quoted text names the field in that error.
    target.loadingDot1 = Utils.findRequiredViewAsType(source, R.id.loading_complete_dot_1, "field 'loadingDot1'", AppCompatImageView.class);
    target.loadingDot2 = Utils.findRequiredViewAsType(source, R.id.loading_complete_dot_2, "field 'loadingDot2'", AppCompatImageView.class);
    target.loadingDot3 = Utils.findRequiredViewAsType(source, R.id.loading_complete_dot_3, "field 'loadingDot3'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    OnboardingCompleteFragment target = this.target;
    // A second unbind fails here, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingDot1 = null;
    target.loadingDot2 = null;
    target.loadingDot3 = null;
  }
}
