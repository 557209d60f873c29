/*
 * Connects SignUpPromptFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field type and stores it on the fragment, then wires the two buttons to
 * onSignupTapped and loginTapped. unbind undoes all of this and can run only once per binding.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SignUpPromptFragment_ViewBinding implements Unbinder {
    private SignUpPromptFragment target;

    private View buttonSignUpView;

    private View buttonLoginView;

    /**
     * Each required lookup throws if the id is missing from the layout, using the quoted
     * description in its message.
     */
    public SignUpPromptFragment_ViewBinding(final SignUpPromptFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", ViewGroup.class);
        target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", MaterialEditText.class);
        target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", MaterialEditText.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", MaterialEditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", MaterialEditText.class);
        View view;
        // The sign-up button is both a field and a click target, so it is found once and then
        // cast; the view is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.buttonSignUp, "field 'buttonSignUp' and method 'onSignupTapped'");
        target.buttonSignUp = Utils.castView(view, R.id.buttonSignUp, "field 'buttonSignUp'", AppCompatButton.class);
        buttonSignUpView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // onSignupTapped once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignupTapped();
            }
        });
        target.viewLogin = Utils.findRequiredViewAsType(source, R.id.viewLogin, "field 'viewLogin'", ViewGroup.class);
        target.textViewPasswordPolicy = Utils.findRequiredViewAsType(source, R.id.textViewPasswordPolicy, "field 'textViewPasswordPolicy'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // The login button has no field; only its view is held, so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.buttonLogin, "method 'loginTapped'");
        buttonLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginTapped();
            }
        });
    }

    @Override
    public void unbind() {
        SignUpPromptFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.toolbar = null;
            target.viewRoot = null;
            target.editFirstName = null;
            target.editLastName = null;
            target.editEmail = null;
            target.editPassword = null;
            target.buttonSignUp = null;
            target.viewLogin = null;
            target.textViewPasswordPolicy = null;
            target.scrollView = null;

            // Removing the listeners stops the views from referencing the fragment.
            buttonSignUpView.setOnClickListener(null);
            buttonSignUpView = null;
            buttonLoginView.setOnClickListener(null);
            buttonLoginView = null;
        }
    }
}
