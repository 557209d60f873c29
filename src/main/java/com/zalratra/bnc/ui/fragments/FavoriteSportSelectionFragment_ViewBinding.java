/*
 * Binds FavoriteSportSelectionFragment's title, subtitle, continue button and list from the
 * multi_select_* ids, the same ids the other multi-select screens use, and clears them in unbind.
 * No listeners are attached here, so any handling of the continue button lies with the fragment.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FavoriteSportSelectionFragment_ViewBinding implements Unbinder {
  private FavoriteSportSelectionFragment target;

  public FavoriteSportSelectionFragment_ViewBinding(FavoriteSportSelectionFragment target,
      View source) {
    this.target = target;

    // A missing id or wrong view type throws when the binding is created, and the message names
    // the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.multi_select_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.multi_select_subtitle, "field 'subtitle'", TextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.multi_select_continue_button, "field 'continueButton'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.multi_select_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavoriteSportSelectionFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.continueButton = null;
    target.recyclerView = null;
  }
}
