/*
 * Looks up the text view of a school row, stores it in the holder's textViewName field, and clears
 * that field on unbind.
 */
package com.zalratra.bnc.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class SchoolListAdapter$SchoolViewHolder_ViewBinding implements Unbinder {
    private SchoolListAdapter.SchoolViewHolder target;

    public SchoolListAdapter$SchoolViewHolder_ViewBinding(SchoolListAdapter.SchoolViewHolder target, View view) {
        this.target = target;
        // The row layout must contain a TextView with id text, or binding fails when the holder is
        // created.
        target.textViewName = Utils.findRequiredViewAsType(view, R.id.text, "field 'textViewName'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before it is nulled, so its field can still be cleared
        // after the guard; a repeated call throws.
        SchoolListAdapter.SchoolViewHolder boundTarget = this.target;
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        boundTarget.textViewName = null;
    }
}
