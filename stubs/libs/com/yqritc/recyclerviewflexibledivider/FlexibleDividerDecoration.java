// Stand-in for recyclerview-flexibledivider's FlexibleDividerDecoration (com.yqritc:recyclerview-flexibledivider
// is not served here): the divider drawable, its size and which positions have none. No divider follows the last
// item; a hidden divider takes no space.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    public interface VisibilityProvider {
        /** True when the item at this adapter position gets no divider. */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Drawable drawable;
    protected final int size;
    protected final VisibilityProvider visibilityProvider;

    protected FlexibleDividerDecoration(Context context, int size, VisibilityProvider visibilityProvider) {
        // The theme's list divider, as a list would draw it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable themed = a.getDrawable(0);
        a.recycle();
        this.drawable = themed != null ? themed : new ColorDrawable(Color.LTGRAY);
        this.size = size >= 0 ? size : Math.max(1, drawable.getIntrinsicHeight());
        this.visibilityProvider = visibilityProvider != null ? visibilityProvider : (position, parent) -> false;
    }

    /** Whether the item at this adapter position is followed by a divider. */
    protected boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1) {
            return false;
        }
        return !visibilityProvider.shouldHideDivider(position, parent);
    }
}
