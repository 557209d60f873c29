/*
 * Finds the type list row's icon, type text and circle background in the row's root view and
 * stores them on its ViewHolder. unbind nulls the same three fields. A missing id or a view of the
 * wrong class makes the lookup throw.
 */
package com.zalratra.bnc.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class UserTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserTypeListAdapter.ViewHolder target;

    public UserTypeListAdapter$ViewHolder_ViewBinding(UserTypeListAdapter.ViewHolder target, View view) {
        this.target = target;
        target.iconView = Utils.findRequiredViewAsType(view, R.id.type_list_item_image, "field 'iconView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(view, R.id.type_list_item_type, "field 'mTextView'", TextView.class);
        target.backgroundView = Utils.findRequiredViewAsType(view, R.id.type_list_item_circle, "field 'backgroundView'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        UserTypeListAdapter.ViewHolder target = this.target;
        // The first unbind cleared target, so a second call ends here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iconView = null;
        target.mTextView = null;
        target.backgroundView = null;
    }
}
