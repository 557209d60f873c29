/*
 * Connects the contact-us button in the school list footer row to the holder's onContactUsClicked
 * handler, and removes that connection again on unbind.
 */
package com.zalratra.bnc.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class SchoolListAdapter$SchoolFooterViewHolder_ViewBinding implements Unbinder {
    private SchoolListAdapter.SchoolFooterViewHolder target;
    private View contactUsButton;

    public SchoolListAdapter$SchoolFooterViewHolder_ViewBinding(final SchoolListAdapter.SchoolFooterViewHolder target,
            View view) {
        this.target = target;
        // The lookup fails at once if the row layout has no view with this id; the quoted text
        // names the handler for that error.
        contactUsButton = Utils.findRequiredView(view, R.id.contact_us_button, "method 'onContactUsClicked'");
        contactUsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContactUsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Dropping the listener keeps a recycled button from calling into a holder that is no
        // longer bound.
        contactUsButton.setOnClickListener(null);
        contactUsButton = null;
    }
}
