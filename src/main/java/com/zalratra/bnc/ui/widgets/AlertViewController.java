/*
 * Shows success and error messages as Snackbars on a given root view, with each Snackbar's own
 * text replaced by an inflated custom layout. Every public show method inflates its layout, gets a
 * Snackbar from getBaseSnackbarWithAction, writes the message into the layout's textView and shows
 * it. The Snackbar built last is kept in currentSnackbar so that dismissSnackBar can close it.
 */
package com.zalratra.bnc.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zalratra.bnc.R;
import com.google.android.material.snackbar.Snackbar;

public class AlertViewController {

  public interface Callback {
    void onDismissed();
  }

  private final ViewGroup rootView;
  private final LayoutInflater layoutInflater;
  /**
   * Set each time getBaseSnackbarWithAction builds a Snackbar, before it is shown; null until the
   * first one is built.
   */
  private Snackbar currentSnackbar;

  public AlertViewController(Context context, ViewGroup mRootView) {
    this.rootView = mRootView;
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void showSuccessSnackbar(String message, boolean showLong) {
    showSuccessSnackbar(message, showLong, null);
  }

  /**
   * showLong is passed as the invisible flag, so true gives LENGTH_LONG and false gives
   * LENGTH_INDEFINITE. A non-null callback runs on every dismissal, whatever the dismiss event;
   * null adds no listener.
   */
  public void showSuccessSnackbar(String message, boolean showLong, final Callback callback) {
    // Inflated with no parent so it can be inserted into the Snackbar's own layout later.
    final ViewGroup alertLayout =
        (ViewGroup) layoutInflater.inflate(R.layout.view_alert_success, null);
    TextView textView = alertLayout.findViewById(R.id.textView);
    Snackbar snackbar = getBaseSnackbar(alertLayout, showLong);
    if (callback != null) {
      snackbar.addCallback(new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar transientBottomBar, int event) {
          callback.onDismissed();
        }
      });
    }

    textView.setText(message);
    snackbar.show();
  }

  /**
   * invisible true shows the error for LENGTH_LONG; false keeps it up until it is dismissed.
   */
  public void showErrorSnackbar(String message, boolean invisible) {
    final ViewGroup alertLayout =
        (ViewGroup) layoutInflater.inflate(R.layout.view_alert_error, null);
    TextView textView = alertLayout.findViewById(R.id.textView);
    Snackbar snackbar = getBaseSnackbar(alertLayout, invisible);

    textView.setText(message);
    snackbar.show();
  }

  public void showErrorSnackbarWithAction(String message, @StringRes int actionTextRes,
      View.OnClickListener actionClickListener) {
    showErrorSnackbarWithAction(message, false, actionTextRes, actionClickListener);
  }

  public void showErrorSnackbarWithAction(String message, boolean invisible,
      @StringRes int actionTextRes, View.OnClickListener actionClickListener) {
    final ViewGroup alertLayout =
        (ViewGroup) layoutInflater.inflate(R.layout.view_alert_error, null);
    TextView textView = alertLayout.findViewById(R.id.textView);
    // Only this variant aligns the message to the start; the other variants keep the layout's own
    // gravity.
    textView.setGravity(Gravity.START);

    Snackbar snackbar = getBaseSnackbarWithAction(alertLayout, invisible, actionTextRes, actionClickListener);

    textView.setText(message);
    snackbar.show();
  }

  private Snackbar getBaseSnackbar(ViewGroup alertLayout, boolean invisible) {
    // An id of 0 and a null listener fail the action check, so no action button is set.
    return getBaseSnackbarWithAction(alertLayout, invisible, 0, null);
  }

  private Snackbar getBaseSnackbarWithAction(ViewGroup alertLayout, boolean invisible,
      @StringRes int actionTextRes, View.OnClickListener actionClickListener) {
    // true maps to LENGTH_LONG; false maps to LENGTH_INDEFINITE, which stays until dismiss is
    // called.
    int duration = invisible ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE;
    // The text is empty because the built-in text view is hidden below, and the custom layout
    // shows the message.
    final Snackbar snackbar = Snackbar.make(rootView, "", duration);
    // An action is added only when both a positive resource id and a listener are given.
    if (actionTextRes > 0 && actionClickListener != null) {
      snackbar.setAction(actionTextRes, actionClickListener);
      snackbar.setActionTextColor(Color.WHITE);
    }

    Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
    TextView textViewTransparent =
        snackbarLayout.findViewById(com.zalratra.bnc.R.id.snackbar_text);
    // INVISIBLE hides the built-in text but, unlike GONE, keeps its layout space.
    textViewTransparent.setVisibility(View.INVISIBLE);
    snackbarLayout.setPadding(0, 0, 0, 0);
    // Index 0 places the custom layout before the Snackbar's existing children.
    snackbarLayout.addView(alertLayout, 0);
    currentSnackbar = snackbar;
    return snackbar;
  }

  /**
   * Only the most recently built Snackbar can be dismissed; with none built yet this does nothing.
   */
  public void dismissSnackBar() {
    if (currentSnackbar != null) {
      currentSnackbar.dismiss();
    }
  }
}
