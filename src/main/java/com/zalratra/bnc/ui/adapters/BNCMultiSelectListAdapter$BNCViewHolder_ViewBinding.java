/*
 * Binds the view holder's text, background and icon fields to children of its item view, and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which throws
 * when a view is missing or of another type. unbind nulls the fields once and throws if it is
 * called a second time.
 */
package com.zalratra.bnc.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class BNCMultiSelectListAdapter$BNCViewHolder_ViewBinding implements Unbinder {
    private BNCMultiSelectListAdapter.BNCViewHolder target;

    public BNCMultiSelectListAdapter$BNCViewHolder_ViewBinding(BNCMultiSelectListAdapter.BNCViewHolder target,
            View view) {
        this.target = target;
        target.textView = Utils.findRequiredViewAsType(view, R.id.item_text, "field 'textView'", TextView.class);
        target.backgroundImage = Utils.findRequiredViewAsType(view, R.id.item_background_image,
                "field 'backgroundImage'", ImageView.class);
        target.foregroundImage = Utils.findRequiredViewAsType(view, R.id.item_icon, "field 'foregroundImage'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        BNCMultiSelectListAdapter.BNCViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes any later unbind call hit the exception
        // above.
        this.target = null;

        target.textView = null;
        target.backgroundImage = null;
        target.foregroundImage = null;
    }
}
