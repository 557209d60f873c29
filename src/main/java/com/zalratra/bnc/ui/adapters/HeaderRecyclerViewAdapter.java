/*
 * Wraps a subclass's items with an optional header and footer by shifting positions and view
 * types. Every callback asks useHeader and useFooter again, so changing their answers changes
 * every position and needs a notify call on the adapter.
 */
package com.zalratra.bnc.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter with an optional header row before the items and an optional footer row
 * after them. Subclasses give the items ("basic items") by their own positions, 0..getBasicItemCount()-1,
 * and their own view types, which are kept apart from the header's and the footer's.
 */
public abstract class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and footer take the two lowest int values, and basic types are raised by 2. A
     * subclass type of 0 or more therefore never meets them.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_BASIC_OFFSET = 2;

    protected abstract boolean useHeader();

    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderView(RecyclerView.ViewHolder holder, int position);

    protected abstract boolean useFooter();

    protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFooterView(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindBasicItemView(RecyclerView.ViewHolder holder, int position);

    protected abstract int getBasicItemCount();

    protected abstract int getBasicItemType(int position);

    private int headerCount() {
        return useHeader() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        // This undoes the offset added in getItemViewType, so the subclass sees its own type
        // again; for example, 2 becomes 0.
        return onCreateBasicItemViewHolder(parent, viewType - TYPE_BASIC_OFFSET);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header and footer binders receive the adapter position: 0 for the header and
        // getItemCount()-1 for the footer, not a basic index.
        if (useHeader() && position == 0) {
            onBindHeaderView(holder, position);
        } else if (useFooter() && position == getItemCount() - 1) {
            onBindFooterView(holder, position);
        } else {
            // For example, with header and footer on and three items there are five rows, and
            // positions 1 to 3 map to basic positions 0 to 2.
            onBindBasicItemView(holder, position - headerCount());
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + getBasicItemCount() + (useFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (useHeader() && position == 0) {
            return TYPE_HEADER;
        } else if (useFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getBasicItemType(position - headerCount()) + TYPE_BASIC_OFFSET;
    }
}
