/*
 * Binds EventDetailsActivity's annotated view fields to the views under a root and wires the three
 * buttons to its performAction, close and share handlers. The constructor keeps the clickable
 * views in fields of its own, so that unbind can detach their listeners after clearing the
 * activity's fields. unbind works once per binding.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  private EventDetailsActivity target;

  /**
   * This view and the two below are kept only so unbind can remove their click listeners.
   */
  private View buttonActionView;

  private View closeButtonView;

  /**
   * The share button is bound as a listener only; the activity has no field for it.
   */
  private View shareButtonView;

  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
    this.target = target;

    // Reused in turn for each of the three clickable views.
    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageViewSuccess = Utils.findRequiredViewAsType(source, R.id.imageViewSuccess, "field 'imageViewSuccess'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewSummary = Utils.findRequiredViewAsType(source, R.id.textViewSummary, "field 'textViewSummary'", TextView.class);
    // Clickable views are first found as plain View, so one reference serves both the typed field
    // and the listener; the message names the field and the method in any missing-view error.
    view = Utils.findRequiredView(source, R.id.buttonAction, "field 'buttonAction' and method 'performAction'");
    target.buttonAction = Utils.castView(view, R.id.buttonAction, "field 'buttonAction'", AppCompatButton.class);
    buttonActionView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, in addition to the
    // one-second check inside the activity's handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performAction();
      }
    });
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDateTime, "field 'textViewDate'", TextView.class);
    target.viewAction = Utils.findRequiredViewAsType(source, R.id.viewAction, "field 'viewAction'", ViewGroup.class);
    target.viewDate = Utils.findRequiredViewAsType(source, R.id.viewDate, "field 'viewDate'", ViewGroup.class);
    target.viewScrim = Utils.findRequiredViewAsType(source, R.id.viewScrim, "field 'viewScrim'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'close'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", Button.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'share'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    EventDetailsActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageViewSuccess = null;
    target.toolbar = null;
    target.textViewTitle = null;
    target.textViewSummary = null;
    target.buttonAction = null;
    target.textViewDate = null;
    target.viewAction = null;
    target.viewDate = null;
    target.viewScrim = null;
    target.closeButton = null;

    // The anonymous listeners capture target, so removing them breaks the link from these views
    // back to the activity.
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
