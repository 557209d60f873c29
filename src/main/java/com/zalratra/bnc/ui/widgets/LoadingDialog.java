/*
 * Puts a full-window loading overlay on an activity by attaching one LoadingLayer instance to the
 * window's decor view. show first removes any attached copy, so the layer is attached at most
 * once, then starts its animation. dismiss stops the animation and detaches the layer, and
 * isVisible scans the decor children for it.
 */
package com.zalratra.bnc.ui.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class LoadingDialog {

  private final ViewGroup decorView;
  private final LoadingLayer loadingLayer;

  public LoadingDialog(Activity activity) {
    decorView = (ViewGroup) activity.getWindow().getDecorView();
    loadingLayer = new LoadingLayer(activity);
  }

  /**
   * Adds the layer without first removing an existing copy and without starting the animation.
   */
  public void showLoadingLayer() {
    decorView.addView(loadingLayer);
  }

  public void show() {
    removeAnyPrevDialog();
    decorView.addView(loadingLayer);
    loadingLayer.startAnimation();
  }

  public void dismiss() {
    loadingLayer.stopAnimation();
    decorView.removeView(loadingLayer);
  }

  private void removeAnyPrevDialog() {
    final int childrenCount = decorView.getChildCount();
    for (int i = 0; i < childrenCount; i++) {
      final View child = decorView.getChildAt(i);
      if (child.equals(loadingLayer)) {
        decorView.removeViewAt(i);
        break;
      }
    }
  }

  public boolean isVisible() {
    final int childrenCount = decorView.getChildCount();
    for (int i = 0; i < childrenCount; i++) {
      final View child = decorView.getChildAt(i);
      if (child.equals(loadingLayer)) {
        return true;
      }
    }
    return false;
  }
}
