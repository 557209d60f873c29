/*
 * Finds StartupActivity's views in a given root, stores them on the activity and wires four
 * buttons to its tap methods through debouncing listeners. unbind reverses all of it. The clicked
 * views are also kept in this object's fields, because the browse-as-guest button has no activity
 * field and unbind still has to clear every listener. A binding serves one bind and one unbind,
 * and a second unbind throws.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rd.PageIndicatorView;

/**
 * Binds StartupActivity's walkthrough pager, its indicator and the four buttons with their click
 * handlers.
 */
public final class StartupActivity_ViewBinding implements Unbinder {
	private StartupActivity target;

	private View buttonLoginView;
	private View buttonBrowseAsGuestView;
	private View buttonSignUpView;
	private View sendEventsButtonView;

	public StartupActivity_ViewBinding(StartupActivity target) {
		// Without an explicit root, the decor view is searched, so setContentView must have run
		// before this constructor.
		this(target, target.getWindow().getDecorView());
	}

	public StartupActivity_ViewBinding(final StartupActivity target, View source) {
		this.target = target;

		View view;
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
		// findRequiredView throws if the id is absent, and the description names the field and
		// method in that error.
		view = Utils.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'onLoginTapped'");
		target.buttonLogin = Utils.castView(view, R.id.buttonLogin, "field 'buttonLogin'", AppCompatButton.class);
		buttonLoginView = view;
		// The debouncing listener ignores further clicks until the first is handled, so a quick
		// double tap calls onLoginTapped once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLoginTapped();
			}
		});
		view = Utils.findRequiredView(source, R.id.buttonSignUp, "field 'buttonSignUp' and method 'onSignUpTapped'");
		target.buttonSignUp = Utils.castView(view, R.id.buttonSignUp, "field 'buttonSignUp'", AppCompatButton.class);
		buttonSignUpView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSignUpTapped();
			}
		});
		view = Utils.findRequiredView(source, R.id.send_events_button, "field 'sendEventsButton' and method 'sendDebugEvents'");
		// The view is assigned uncast, so the activity's field holds it as a plain View.
		target.sendEventsButton = view;
		sendEventsButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.sendDebugEvents();
			}
		});
		// This button binds only a method. No activity field refers to it, so
		// buttonBrowseAsGuestView is unbind's only way to reach its listener.
		view = Utils.findRequiredView(source, R.id.buttonBrowseAsGuest, "method 'onBrowseAsGuestTapped'");
		buttonBrowseAsGuestView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBrowseAsGuestTapped();
			}
		});
	}

	@Override
	public void unbind() {
		StartupActivity target = this.target;
		// target is cleared first, so a repeated unbind fails at once instead of clearing fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.mPageIndicatorView = null;
		target.buttonLogin = null;
		target.buttonSignUp = null;
		target.sendEventsButton = null;

		// Each anonymous listener holds target, so a view left with its listener would keep the
		// activity reachable.
		buttonLoginView.setOnClickListener(null);
		buttonLoginView = null;
		buttonSignUpView.setOnClickListener(null);
		buttonSignUpView = null;
		sendEventsButtonView.setOnClickListener(null);
		sendEventsButtonView = null;
		buttonBrowseAsGuestView.setOnClickListener(null);
		buttonBrowseAsGuestView = null;
	}
}
