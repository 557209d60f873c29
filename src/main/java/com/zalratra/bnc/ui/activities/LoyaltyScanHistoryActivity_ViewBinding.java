/*
 * Looks up the history screen's toolbar, list and progress bar from the activity's decor view and
 * stores them in its fields, with no click handlers. unbind clears those fields once and throws if
 * it is called again.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class LoyaltyScanHistoryActivity_ViewBinding implements Unbinder {
  private LoyaltyScanHistoryActivity target;

  public LoyaltyScanHistoryActivity_ViewBinding(LoyaltyScanHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyScanHistoryActivity_ViewBinding(LoyaltyScanHistoryActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view has another type, so the layout
    // must contain all three.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoyaltyScanHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
