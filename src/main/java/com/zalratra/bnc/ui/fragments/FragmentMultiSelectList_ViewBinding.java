/*
 * Finds recycler_view in the root view of a FragmentMultiSelectList of any item type and stores it
 * on the fragment. unbind clears it and throws if called again.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

/**
 * Binds the grid of the multi-select list.
 */
public final class FragmentMultiSelectList_ViewBinding implements Unbinder {
  /**
   * The wildcard lets one binding class serve every type argument, since only the recyclerView
   * field is touched.
   */
  private FragmentMultiSelectList<?> target;

  public FragmentMultiSelectList_ViewBinding(FragmentMultiSelectList<?> target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentMultiSelectList<?> target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
