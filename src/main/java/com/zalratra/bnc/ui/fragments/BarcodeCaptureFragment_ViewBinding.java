/*
 * Binds the camera preview and graphic overlay of BarcodeCaptureFragment to the fields of the same
 * names, and clears both in unbind. No click handlers are attached, so unbind only nulls fields;
 * calling it twice throws IllegalStateException.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.zalratra.bnc.camera.CameraSourcePreview;
import com.zalratra.bnc.camera.GraphicOverlay;

public final class BarcodeCaptureFragment_ViewBinding implements Unbinder {
  private BarcodeCaptureFragment target;

  public BarcodeCaptureFragment_ViewBinding(BarcodeCaptureFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.preview view or if that view is not a CameraSourcePreview.
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", CameraSourcePreview.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
  }

  @Override
  public void unbind() {
    BarcodeCaptureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
    target.graphicOverlay = null;
  }
}
