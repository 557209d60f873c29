/*
 * Binds TransactionsFragment's views from its layout: two buttons whose clicks call onSignUpTapped
 * and onLoginTapped, the logged-out, unverified and root containers, the list, its pull-to-refresh
 * wrapper and the empty-results view. Each lookup throws if its id is missing, so the layout must
 * contain all eight ids. unbind nulls every field on the fragment, then removes both click
 * listeners through the views held here.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class TransactionsFragment_ViewBinding implements Unbinder {
  private TransactionsFragment target;

  /**
   * Sign-up button, kept so unbind can detach its listener.
   */
  private View view7f080082;

  /**
   * Login button, kept for the same reason.
   */
  private View view7f080070;

  public TransactionsFragment_ViewBinding(final TransactionsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonSignUp, "field 'buttonSignUp' and method 'onSignUpTapped'");
    target.buttonSignUp = Utils.castView(view, R.id.buttonSignUp, "field 'buttonSignUp'", AppCompatButton.class);
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'onLoginTapped'");
    // Cast to Button rather than AppCompatButton, matching the fragment field's type; castView
    // throws if the inflated view is not a Button.
    target.buttonLogin = Utils.castView(view, R.id.buttonLogin, "field 'buttonLogin'", Button.class);
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginTapped();
      }
    });
    target.viewLoggedOut = Utils.findRequiredViewAsType(source, R.id.view_logged_out, "field 'viewLoggedOut'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feed_swipe_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Kept as a plain View, so no cast is done and any view type is accepted.
    target.viewNoResults = Utils.findRequiredView(source, R.id.feed_empty_view, "field 'viewNoResults'");
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", ViewGroup.class);
    target.viewUnverified = Utils.findRequiredViewAsType(source, R.id.view_unverified_pending, "field 'viewUnverified'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TransactionsFragment target = this.target;
    // Fails on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSignUp = null;
    target.buttonLogin = null;
    target.viewLoggedOut = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewNoResults = null;
    target.viewRoot = null;
    target.viewUnverified = null;

    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
  }
}
