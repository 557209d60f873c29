/*
 * Binds LoginActivity's form views from a root view and routes four buttons' clicks to matching
 * activity methods. Each button view is also kept in a field of this binding so unbind can still
 * remove its listener after the activity's fields are nulled. unbind may run only once and throws
 * on a second call.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	private View buttonLoginView;
	private View buttonForgotPasswordView;
	private View buttonSignupView;
	private View buttonNeedHelpView;

	public LoginActivity_ViewBinding(LoginActivity target) {
		// Defaults the root to the window's decor view, so setContentView must have run first.
		this(target, target.getWindow().getDecorView());
	}

	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// viewRoot is looked up by R.id.viewLoginForm, so the field holds the form container
		// rather than the window root.
		target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewLoginForm, "field 'viewRoot'", ViewGroup.class);
		target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", MaterialEditText.class);
		target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", MaterialEditText.class);
		// Fetched as a plain View first, so one lookup serves both the typed field and the click
		// listener.
		view = Utils.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'loginTapped'");
		target.buttonLogin = Utils.castView(view, R.id.buttonLogin, "field 'buttonLogin'", AppCompatButton.class);
		buttonLoginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.loginTapped();
			}
		});
		view = Utils.findRequiredView(source, R.id.buttonForgotPassword, "field 'buttonForgotPassword' and method 'forgotPasswordTapped'");
		target.buttonForgotPassword = Utils.castView(view, R.id.buttonForgotPassword, "field 'buttonForgotPassword'", Button.class);
		buttonForgotPasswordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.forgotPasswordTapped();
			}
		});
		view = Utils.findRequiredView(source, R.id.buttonSignup, "field 'buttonSignup' and method 'signupTapped'");
		target.buttonSignup = Utils.castView(view, R.id.buttonSignup, "field 'buttonSignup'", AppCompatButton.class);
		buttonSignupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.signupTapped();
			}
		});
		target.viewWarning = Utils.findRequiredViewAsType(source, R.id.viewWarning, "field 'viewWarning'", ViewGroup.class);
		// The help button has a handler but no field in the activity, so only this binding holds
		// its view; its lookup message names just the method.
		view = Utils.findRequiredView(source, R.id.buttonNeedHelp, "method 'needHelp'");
		buttonNeedHelpView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.needHelp();
			}
		});
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		// target is nulled right after this check, so a second unbind fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.viewRoot = null;
		target.editEmail = null;
		target.editPassword = null;
		target.buttonLogin = null;
		target.buttonForgotPassword = null;
		target.buttonSignup = null;
		target.viewWarning = null;

		// Listeners can be removed after the activity fields are nulled because these views are
		// held by the binding itself.
		buttonLoginView.setOnClickListener(null);
		buttonLoginView = null;
		buttonForgotPasswordView.setOnClickListener(null);
		buttonForgotPasswordView = null;
		buttonSignupView.setOnClickListener(null);
		buttonSignupView = null;
		buttonNeedHelpView.setOnClickListener(null);
		buttonNeedHelpView = null;
	}
}
