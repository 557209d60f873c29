// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview is not served here): draws one dot a page,
// the selected page's dot in the selected colour and the others in the unselected colour. Tied to a ViewPager it
// follows the pager's page and takes its page count from the pager's adapter (again on each adapter change when
// the count is dynamic). With auto visibility (the default) it is hidden while there is at most one page.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    /** Dot radius in dp. */
    private int radius = 6;
    private int selectedColor = Color.DKGRAY;
    private int unselectedColor = Color.LTGRAY;
    private boolean autoVisibility = true;
    private boolean dynamicCount;
    private PagerAdapter observedAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (dynamicCount && observedAdapter != null) {
                setCount(observedAdapter.getCount());
            }
        }
    };

    /**
     * The library's piv_ layout attributes, such as radius, colours, auto visibility and dynamic
     * count, are not read here; only the setters change them.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = Math.max(0, this.count - 1);
        }
        if (autoVisibility) {
            setVisibility(this.count > 1 ? VISIBLE : INVISIBLE);
        }
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = Math.max(0, Math.min(selection, count - 1));
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radiusDp) {
        this.radius = radiusDp;
        requestLayout();
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int color) {
        this.unselectedColor = color;
        invalidate();
    }

    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
        if (autoVisibility) {
            setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        }
    }

    public void setDynamicCount(boolean dynamicCount) {
        this.dynamicCount = dynamicCount;
        if (dynamicCount && observedAdapter != null) {
            setCount(observedAdapter.getCount());
        }
    }

    public void setViewPager(ViewPager pager) {
        // Listeners added to a pager given earlier are never removed, so that pager goes on moving
        // the selection after another is set. The library releases the previous pager first. Only
        // onPageSelected is followed here, with no animation while the pages are dragged.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
        pager.addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> observe(newAdapter));
        observe(pager.getAdapter());
        setSelection(pager.getCurrentItem());
    }

    private void observe(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
            setCount(adapter.getCount());
        }
    }

    private float radiusPx() {
        return radius * getResources().getDisplayMetrics().density;
    }

    private float spacingPx() {
        return radiusPx() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float diameter = radiusPx() * 2;
        int width = Math.round(count * diameter + Math.max(0, count - 1) * spacingPx()) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(diameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radiusPx();
        float step = r * 2 + spacingPx();
        float contentWidth = count * r * 2 + Math.max(0, count - 1) * spacingPx();
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(left + r + i * step, cy, r, paint);
        }
    }
}
