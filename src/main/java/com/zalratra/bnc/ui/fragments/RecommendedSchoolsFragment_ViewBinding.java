/*
 * Binds a RecommendedSchoolsFragment's recycler, progress, root, search message and search input
 * views into its fields, and routes taps on the browse-all button to onBrowseClicked. unbind
 * reverses both.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class RecommendedSchoolsFragment_ViewBinding implements Unbinder {
  private RecommendedSchoolsFragment target;

  /**
   * Kept so unbind can remove the click listener from the same button it was set on.
   */
  private View view7f080066;

  public RecommendedSchoolsFragment_ViewBinding(final RecommendedSchoolsFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.schoolsRootView, "field 'rootView'", ViewGroup.class);
    target.searchMessagesView = Utils.findRequiredView(source, R.id.search_messages_container, "field 'searchMessagesView'");
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    view7f080066 = Utils.findRequiredView(source, R.id.browse_all_schools_button, "method 'onBrowseClicked'");
    // DebouncingOnClickListener drops clicks that arrive before a posted main-thread task
    // re-enables clicks, so a fast double tap calls onBrowseClicked once.
    view7f080066.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBrowseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendedSchoolsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressView = null;
    target.rootView = null;
    target.searchMessagesView = null;
    target.searchInput = null;

    // The listener is removed before the reference is dropped, so the button no longer holds a
    // handler that refers to the fragment.
    view7f080066.setOnClickListener(null);
    view7f080066 = null;
  }
}
