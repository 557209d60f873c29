/*
 * Wires a LoyaltyScanFragment to its inflated layout: the constructor looks up the preview and
 * overlay views by id and stores them in the fragment's fields, and unbind clears those fields
 * again.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.zalratra.bnc.camera.CameraSourcePreview;
import com.zalratra.bnc.camera.GraphicOverlay;

public class LoyaltyScanFragment_ViewBinding implements Unbinder {
  private LoyaltyScanFragment target;

  @UiThread
  public LoyaltyScanFragment_ViewBinding(LoyaltyScanFragment target, View source) {
    this.target = target;

    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", CameraSourcePreview.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
  }

  @Override
  public void unbind() {
    LoyaltyScanFragment target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
    target.graphicOverlay = null;
  }
}
