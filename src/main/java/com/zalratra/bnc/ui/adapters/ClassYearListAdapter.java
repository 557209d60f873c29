/*
 * Shows a fixed list of graduation years counting down from four years past the given current
 * year, followed by one "other" row. The constructor fixes the top year, and both the click
 * handler and the holder's bind turn a row position into a year with the same subtraction. Taps
 * are dropped if they come within one second of the last accepted tap, and are then reported to an
 * optional listener.
 */
package com.zalratra.bnc.ui.adapters;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.UiUtilsKt;

public class ClassYearListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of year rows; the "other" row sits at position YEAR_COUNT, which is why getItemCount
     * adds one.
     */
    private static final int YEAR_COUNT = 5;

    private final String schoolColor;
    private final int firstYear;
    private final OnItemTouchedListener itemTouchListener;
    /**
     * Time of the last accepted click on the elapsedRealtime clock. It is shared by all rows, so a
     * tap on any row within 1000 ms of the last accepted one is ignored.
     */
    private long lastClickTime = 0;

    public ClassYearListAdapter(int currentYear, String schoolColor,
                                OnItemTouchedListener itemTouchListener) {
        this.itemTouchListener = itemTouchListener;
        // Top year shown at position 0; each row shows firstYear - position. For currentYear Y
        // this gives Y+4, Y+3, Y+2, Y+1, Y at positions 0 to 4.
        this.firstYear = currentYear + YEAR_COUNT - 1;
        this.schoolColor = schoolColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.class_year_list_item, parent, false);
        return new GraduationYearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GraduationYearViewHolder vh = (GraduationYearViewHolder) holder;
        vh.itemView.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            // The click time is recorded before the null-listener check, so the one-second window
            // starts even when no listener is set.
            lastClickTime = SystemClock.elapsedRealtime();
            // The position is read when the click happens, not captured at bind time, so the
            // reported year follows the row's current place in the adapter.
            final int clickedPosition = holder.getAdapterPosition();
            if (itemTouchListener == null) {
                return;
            }
            if (clickedPosition == YEAR_COUNT) {
                itemTouchListener.onOtherTouched();
            } else {
                final int year = firstYear - clickedPosition;
                itemTouchListener.onYearItemTouched(year);
            }
        });
        vh.bind(position);
    }

    @Override
    public int getItemCount() {
        return YEAR_COUNT + 1;
    }

    /**
     * Interface on item clicked
     */
    public interface OnItemTouchedListener {
        void onYearItemTouched(int year);

        void onOtherTouched();
    }

    /**
     * Year item holder.
     */
    final class GraduationYearViewHolder extends RecyclerView.ViewHolder {

        final ImageView mImageView;
        final TextView mTextView;

        GraduationYearViewHolder(final View view) {
            super(view);
            view.setClickable(true);
            mImageView = view.findViewById(R.id.imageView);
            mTextView = view.findViewById(R.id.text);
        }

        void bind(final int position) {
            if (position == YEAR_COUNT) {
                mTextView.setText(mTextView.getResources().getString(R.string.other));
            } else {
                mTextView.setText(String.valueOf(firstYear - position));
            }
            // A new drawable is fetched and tinted with the school colour on each bind, then set
            // as the image view's background; if the drawable can't be loaded, the background is
            // left unchanged.
            Drawable mutableDrawable =
                ContextCompat.getDrawable(itemView.getContext(), R.drawable.gradient_tb_circle);
            if (mutableDrawable != null) {
                mutableDrawable = UiUtilsKt.setTintCompat(mutableDrawable, schoolColor);
                mImageView.setBackground(mutableDrawable);
            }
        }
    }
}
