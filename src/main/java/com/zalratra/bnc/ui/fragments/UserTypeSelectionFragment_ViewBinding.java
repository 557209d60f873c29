/*
 * Binds the layout's RecyclerView to the fragment's recyclerView field when built from an inflated
 * view, and releases it on unbind.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class UserTypeSelectionFragment_ViewBinding implements Unbinder {
    private UserTypeSelectionFragment target;

    public UserTypeSelectionFragment_ViewBinding(UserTypeSelectionFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserTypeSelectionFragment target = this.target;
        // Because target is cleared on the first call, a second unbind finds it null and throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
