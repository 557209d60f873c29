/*
 * Wires the tutorial screen: the Previous and Next buttons get debounced listeners that call
 * showPreviousPage and showNextPage, and the pager and page indicator are assigned without
 * listeners. The two button views are kept so unbind can strip their listeners after clearing all
 * four activity fields. The activity calls ButterKnife.bind in onCreate, so these fields are
 * filled before it configures the pager.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rd.PageIndicatorView;

public class BarcodeCaptureTutorialActivity_ViewBinding implements Unbinder {

    private BarcodeCaptureTutorialActivity target;

    /**
     * Only the button views are stored; the pager and indicator get no listener here.
     */
    private View previousView;
    private View nextView;

    public BarcodeCaptureTutorialActivity_ViewBinding(BarcodeCaptureTutorialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BarcodeCaptureTutorialActivity_ViewBinding(final BarcodeCaptureTutorialActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.buttonPrevious, "field 'buttonPrevious' and method 'showPreviousPage'");
        target.buttonPrevious = Utils.castView(view, R.id.buttonPrevious, "field 'buttonPrevious'", Button.class);
        previousView = view;
        // The debounce here drops only rapid repeat clicks; the 1000 ms window is applied inside
        // the activity's handlers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPreviousPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'showNextPage'");
        target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showNextPage();
            }
        });
        // The activity only reads these two, so each is looked up and cast without storing a
        // separate view.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    }

    @Override
    public void unbind() {
        BarcodeCaptureTutorialActivity target = this.target;
        // A second unbind throws here instead of failing later on the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonPrevious = null;
        target.buttonNext = null;
        target.viewPager = null;
        target.pageIndicatorView = null;

        // Detaching the listeners drops the anonymous classes that hold the activity.
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
