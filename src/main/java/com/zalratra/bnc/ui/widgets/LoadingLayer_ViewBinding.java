/*
 * Assigns LoadingLayer.loadingView from the view tree on construction and sets it back to null on
 * unbind.
 */
package com.zalratra.bnc.ui.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class LoadingLayer_ViewBinding implements Unbinder {
  private LoadingLayer target;

  @UiThread
  public LoadingLayer_ViewBinding(LoadingLayer target) {
    // The layer serves as its own source view.
    this(target, target);
  }

  @UiThread
  public LoadingLayer_ViewBinding(LoadingLayer target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingLayer target = this.target;
    // target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
  }
}
