/*
 * Routes clicks on three views of the can't-find-school screen to the activity. The close and
 * not-now buttons both call onCloseClicked, and the contact-us button calls onContactUsClicked. No
 * activity fields are assigned, so the constructor only stores each view for later listener
 * removal. unbind detaches the three listeners and throws on a second call.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class CantFindSchoolActivity_ViewBinding implements Unbinder {

    private CantFindSchoolActivity target;

    /**
     * These references exist only so unbind can detach the listeners; the activity itself gets no
     * view fields.
     */
    private View closeButtonView;
    private View notNowButtonView;
    private View contactUsButtonView;

    public CantFindSchoolActivity_ViewBinding(CantFindSchoolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CantFindSchoolActivity_ViewBinding(final CantFindSchoolActivity target, View source) {
        this.target = target;

        View view;
        // The description names only the method because no field is bound to this view; it appears
        // in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        // Uses the same handler as the close button, so both dismiss paths behave the same.
        view = Utils.findRequiredView(source, R.id.not_now_button, "method 'onCloseClicked'");
        notNowButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        // The three lookups share one local, and each view is saved to its own field before the
        // next overwrites it.
        view = Utils.findRequiredView(source, R.id.contact_us_button, "method 'onContactUsClicked'");
        contactUsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactUsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // No local copy of target is needed, since no activity fields are cleared here.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners releases the anonymous classes that capture the activity.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        notNowButtonView.setOnClickListener(null);
        notNowButtonView = null;
        contactUsButtonView.setOnClickListener(null);
        contactUsButtonView = null;
    }
}
