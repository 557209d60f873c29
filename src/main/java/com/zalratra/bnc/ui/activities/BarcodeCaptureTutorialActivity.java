/*
 * Shows a three-page scanner tutorial in a ViewPager and returns RESULT_START_SCAN when the user
 * proceeds to scanning. Pages change through the Previous and Next buttons, by tapping a tutorial
 * screen, or through a start-scanning event from a page. The last two arrive over EventBus, which
 * the activity listens to only between onStart and onStop. Every page change calls
 * refreshButtonVisibility, so Previous hides on the first page and Next reads Finish on the last.
 * The button handlers share the inherited lastClickTime to ignore clicks within 1000 ms of an
 * accepted one.
 */
package com.zalratra.bnc.ui.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.helpers.ThemeHelper;
import com.zalratra.bnc.ui.fragments.BarcodeCaptureTutorialFragment;
import com.rd.PageIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BarcodeCaptureTutorialActivity extends BNCActivity implements ViewPager.OnPageChangeListener {

    /**
     * Result code passed to setResult when the tutorial ends by moving on to scanning.
     */
    public static final int RESULT_START_SCAN = 1;

    @OnClick(R.id.buttonPrevious)
    public void showPreviousPage() {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Only accepted clicks update the timestamp, so taps at 0, 600 and 1100 ms accept the
        // first and third. The Next handler uses the same field, so Previous then Next within a
        // second drops the Next tap.
        lastClickTime = SystemClock.elapsedRealtime();

        int currentPage = viewPager.getCurrentItem();
        // Nothing happens on the first page, where the Previous button is also invisible.
        if (currentPage > 0)
            viewPager.setCurrentItem(currentPage - 1, true);
    }

    @OnClick(R.id.buttonNext)
    public void showNextPage() {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        int count = pagerAdapter.getCount();
        int currentPage = viewPager.getCurrentItem();
        // With three screens count is 3, so Next on page 2, which is labelled Finish, ends the
        // tutorial instead of moving.
        if (currentPage >= count - 1) {
            // Finish tutorial
            startScan();
            return;
        }

        viewPager.setCurrentItem(currentPage + 1, true);
    }

    /**
     * The ViewPager calls this for each newly selected page, whether reached by button, swipe or
     * event handler, which keeps the button labels in step.
     */
    @Override
    public void onPageSelected(int position) {
        refreshButtonVisibility(position);
    }

    /**
     * A tap moves to the page after the tapped screen by fixed index, so this depends on the
     * First, Second, Third order in the adapter. Taps skip the 1000 ms click check, and tapping
     * Third finishes just as Finish does.
     */
    @Subscribe
    public void onEvent(BarcodeCaptureTutorialFragment.OnTutorialScreenTappedEvent event) {
        BarcodeCaptureTutorialFragment.TutorialScreen screenType = event.getScreenType();

        switch (screenType) {
            case First:
                viewPager.setCurrentItem(1, true);
                break;
            case Second:
                viewPager.setCurrentItem(2, true);
                break;
            case Third:
                startScan();
                break;
            default:
                break;
        }
    }

    /**
     * Lets a tutorial page start scanning directly, skipping any remaining pages.
     */
    @Subscribe
    public void onEvent(BarcodeCaptureTutorialFragment.OnStartScanningEvent event) {
        startScan();
    }

    /**
     * These fields are package-private so that the binding class in this package can assign them
     * during ButterKnife.bind.
     */
    @BindView(R.id.buttonPrevious)
    Button buttonPrevious;
    @BindView(R.id.buttonNext)
    Button buttonNext;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    /**
     * Created in onCreate before the first refreshButtonVisibility call, which reads its count.
     */
    private TutorialPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture_tutorial);
        // Binding must come after setContentView so the views exist; every view field used below
        // depends on it.
        ButterKnife.bind(this);

        // Set the width to fill screen and height to auto
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Set page indicator colors
        pageIndicatorView.setUnselectedColor(ContextCompat.getColor(this, R.color.settings_divider));
        pageIndicatorView.setSelectedColor(ThemeHelper.getInstance().getPrimaryColor());
        pageIndicatorView.setRadius(5);

        // The adapter is created before the pager and indicator are wired, since both read pages
        // from it.
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        pageIndicatorView.setViewPager(viewPager);

        buttonNext.setTextColor(ThemeHelper.getInstance().getPrimaryColor());
        buttonPrevious.setTextColor(ThemeHelper.getInstance().getPrimaryColor());

        // The page listener was added after the adapter, so the first page's button state is
        // applied here directly.
        refreshButtonVisibility(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering only while started means fragment events reach this activity only while it
        // is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop mirrors onStart, where registration follows super.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void startScan() {
        // The event is tracked before finishing, whichever of the three paths led here.
        BNCAnalytics.Companion.getInstance().trackEventWithCategory("Scanner", "Click", "Ready to Scan");

        // No Intent is passed, so the caller receives only the result code.
        setResult(BarcodeCaptureTutorialActivity.RESULT_START_SCAN);
        finish();
    }

    private void refreshButtonVisibility(int position) {
        // INVISIBLE keeps the button's space in the layout, so Next does not shift position
        // between pages.
        buttonPrevious.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        // The last index comes from the adapter, so with three screens position 2 shows Finish and
        // positions 0 and 1 show Next.
        if (position == pagerAdapter.getCount() - 1) {
            buttonNext.setText("Finish");
        } else {
            buttonNext.setText("Next");
        }
    }

    private class TutorialPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order of this array sets the page order; the fixed indices 1 and 2 in onEvent rely
         * on it.
         */
        private final BarcodeCaptureTutorialFragment.TutorialScreen[] mScreens = new BarcodeCaptureTutorialFragment.TutorialScreen[]{
                BarcodeCaptureTutorialFragment.TutorialScreen.First,
                BarcodeCaptureTutorialFragment.TutorialScreen.Second,
                BarcodeCaptureTutorialFragment.TutorialScreen.Third
        };

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the ViewPager and stays within 0 to getCount() - 1, so the array
            // index is in range.
            return BarcodeCaptureTutorialFragment.newInstance(mScreens[position]);
        }

        @Override
        public int getCount() {
            return mScreens.length;
        }
    }

    /**
     * Only onPageSelected is needed, so the other listener callbacks are left empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
