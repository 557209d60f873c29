/*
 * Looks up the title text view of a letter section header row, stores it in the holder's
 * textViewTitle field, and clears it on unbind.
 */
package com.zalratra.bnc.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class SchoolListAdapter$SectionHeaderViewHolder_ViewBinding implements Unbinder {
    private SchoolListAdapter.SectionHeaderViewHolder target;

    public SchoolListAdapter$SectionHeaderViewHolder_ViewBinding(SchoolListAdapter.SectionHeaderViewHolder target,
            View view) {
        this.target = target;
        // Header rows use the same text id as school rows, so each holder type binds its own field
        // from its own inflated layout.
        target.textViewTitle = Utils.findRequiredViewAsType(view, R.id.text, "field 'textViewTitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so its field can still be cleared after target is nulled;
        // a second unbind throws.
        SchoolListAdapter.SectionHeaderViewHolder boundTarget = this.target;
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        boundTarget.textViewTitle = null;
    }
}
