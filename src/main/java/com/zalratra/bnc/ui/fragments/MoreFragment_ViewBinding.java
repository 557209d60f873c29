/*
 * Binds a MoreFragment's views to its fields: the constructor finds nine views by id, all
 * required, and unbind sets each field back to null.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing from the inflated layout,
    // naming the quoted field in the error message.
    target.viewProfile = Utils.findRequiredView(source, R.id.view_profile, "field 'viewProfile'");
    target.viewFeedback = Utils.findRequiredView(source, R.id.view_feedback, "field 'viewFeedback'");
    target.viewSubmitFeedback = Utils.findRequiredView(source, R.id.view_submit_feedback, "field 'viewSubmitFeedback'");
    target.viewDebugFeedback = Utils.findRequiredView(source, R.id.view_debug_feedback, "field 'viewDebugFeedback'");
    target.viewAbout = Utils.findRequiredView(source, R.id.view_about, "field 'viewAbout'");
    target.viewTerms = Utils.findRequiredView(source, R.id.view_terms, "field 'viewTerms'");
    target.viewPrivacyPolicy = Utils.findRequiredView(source, R.id.view_privacy_policy, "field 'viewPrivacyPolicy'");
    target.viewVersion = Utils.findRequiredView(source, R.id.view_version, "field 'viewVersion'");
    // The one typed lookup: the view is also cast to TextView, failing if the view with this id is
    // another type.
    target.textViewVersionNumber = Utils.findRequiredViewAsType(source, R.id.textViewVersionNumber, "field 'textViewVersionNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // Calling unbind twice throws, since the first call set target to null; the check comes before
    // any field is cleared, so a failed call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewProfile = null;
    target.viewFeedback = null;
    target.viewSubmitFeedback = null;
    target.viewDebugFeedback = null;
    target.viewAbout = null;
    target.viewTerms = null;
    target.viewPrivacyPolicy = null;
    target.viewVersion = null;
    target.textViewVersionNumber = null;
  }
}
