/*
 * Assigns six views of the change-password layout to fields on the activity, each found and cast
 * to its declared type in one call. No click handlers are bound, so the binder keeps no view
 * references of its own, and unbind only clears the activity fields. After unbind, target is null
 * and a further unbind throws IllegalStateException.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ChangePasswordActivity_ViewBinding implements Unbinder {

    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // The decor view is the search root, so all six ids must be in the activity's content when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, and the fields after it stay
        // unassigned.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", ViewGroup.class);
        target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.editNewPassword, "field 'editNewPassword'", MaterialEditText.class);
        target.editPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.editPasswordConfirm, "field 'editPasswordConfirm'", MaterialEditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // The field name differs from the layout id; changePasswordRoot is what must exist in the
        // layout.
        target.coordinatorRoot = Utils.findRequiredViewAsType(source, R.id.changePasswordRoot, "field 'coordinatorRoot'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // target is null only after a previous unbind, so this guards against clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these stops the activity from holding the layout's views; the activity must not
        // use them after unbind.
        target.toolbar = null;
        target.viewRoot = null;
        target.editNewPassword = null;
        target.editPasswordConfirm = null;
        target.scrollView = null;
        target.coordinatorRoot = null;
    }
}
