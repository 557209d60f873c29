/*
 * Binds FeedCategorySelectionFragment's title, subtitle, continue button and list to the
 * fragment's fields, and nulls them in unbind, which throws if the binding has already been
 * cleared. No click listeners are attached, so unbind has only fields to clear.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedCategorySelectionFragment_ViewBinding implements Unbinder {
  private FeedCategorySelectionFragment target;

  public FeedCategorySelectionFragment_ViewBinding(FeedCategorySelectionFragment target,
      View source) {
    this.target = target;

    // These are the same multi_select ids as on the apparel and sport screens, so one layout shape
    // serves all three, and each lookup throws if its view is missing or of the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.multi_select_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.multi_select_subtitle, "field 'subtitle'", TextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.multi_select_continue_button, "field 'continueButton'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.multi_select_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedCategorySelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.continueButton = null;
    target.recyclerView = null;
  }
}
