/*
 * Finds the activity's subtitle and body text views and assigns them to its fields, throwing if
 * either id is missing or is not a TextView. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    // The field names differ from the ids: textViewSubTitle comes from R.id.textSubtitle and
    // textViewBody from R.id.textBody.
    target.textViewSubTitle = Utils.findRequiredViewAsType(source, R.id.textSubtitle, "field 'textViewSubTitle'", TextView.class);
    target.textViewBody = Utils.findRequiredViewAsType(source, R.id.textBody, "field 'textViewBody'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSubTitle = null;
    target.textViewBody = null;
  }
}
