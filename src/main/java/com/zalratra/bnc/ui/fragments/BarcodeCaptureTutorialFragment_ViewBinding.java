/*
 * Connects BarcodeCaptureTutorialFragment to whichever tutorial page layout it inflated: the
 * content area and the scan button are stored in the fragment, and their taps go to
 * onContentTapped and onScanNowTapped. Each of the three page layouts therefore has to contain
 * both ids. unbind clears the fields and listeners once; a second call throws.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class BarcodeCaptureTutorialFragment_ViewBinding implements Unbinder {
  private BarcodeCaptureTutorialFragment target;

  private View viewContentView;

  private View buttonScanView;

  public BarcodeCaptureTutorialFragment_ViewBinding(final BarcodeCaptureTutorialFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent' and method 'onContentTapped'");
    target.viewContent = Utils.castView(view, R.id.viewContent, "field 'viewContent'", ViewGroup.class);
    viewContentView = view;
    // The library's debouncing runs before the fragment's own one-second throttle, so a tap must
    // get past both to have an effect.
    viewContentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonScan, "field 'buttonScan' and method 'onScanNowTapped'");
    target.buttonScan = Utils.castView(view, R.id.buttonScan, "field 'buttonScan'", Button.class);
    buttonScanView = view;
    buttonScanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanNowTapped();
      }
    });
  }

  @Override
  public void unbind() {
    BarcodeCaptureTutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewContent = null;
    target.buttonScan = null;

    // Detaching the listeners drops the views' references to them and so to the fragment, using
    // the views saved in this binding because the fragment fields are already null.
    viewContentView.setOnClickListener(null);
    viewContentView = null;
    buttonScanView.setOnClickListener(null);
    buttonScanView = null;
  }
}
