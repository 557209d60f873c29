/*
 * Shows a three-page tutorial in a ViewPager with a page indicator and Previous/Next buttons, and
 * closes itself after the last page. Navigation comes from three sources: the buttons, page
 * selections reported to onPageSelected, and EventBus events posted by the tutorial fragments,
 * which arrive only between onStart and onStop. Both button handlers share the inherited
 * lastClickTime through a one-second guard. refreshButtonVisibility keeps the buttons in step with
 * the page, so Previous is hidden on the first page and Next reads "Finish" on the last.
 */
package com.zalratra.bnc.ui.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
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
import com.zalratra.bnc.helpers.ThemeHelper;
import com.zalratra.bnc.ui.fragments.LoyaltyTutorialFragment;
import com.zalratra.bnc.ui.fragments.LoyaltyTutorialFragment.TutorialScreen;
import com.rd.PageIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoyaltyTutorialActivity extends BNCActivity implements ViewPager.OnPageChangeListener {
  @BindView(R.id.buttonPrevious)
  Button buttonPrevious;

  @BindView(R.id.buttonNext)
  Button buttonNext;

  @BindView(R.id.pager)
  ViewPager viewPager;

  @BindView(R.id.pageIndicatorView)
  PageIndicatorView pageIndicatorView;

  private TutorialPagerAdapter pagerAdapter;

  /**
   * The pages are fixed by mScreens, and getCount and the last-page checks derive from its length,
   * but onEvent's hard-coded page indices 1 and 2 assume exactly this order.
   */
  private class TutorialPagerAdapter extends FragmentPagerAdapter {
    private final TutorialScreen[] mScreens = {
        TutorialScreen.First,
        TutorialScreen.Second,
        TutorialScreen.Third
    };

    public TutorialPagerAdapter(final FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
      // FragmentPagerAdapter calls this only when the fragment manager does not already hold a
      // fragment for the position, so each page is built on its first display.
      return LoyaltyTutorialFragment.newInstance(mScreens[position]);
    }

    @Override
    public int getCount() {
      return mScreens.length;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_barcode_capture_tutorial);
    ButterKnife.bind(this);

    // Makes the window full width but only as tall as its content.
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    pageIndicatorView.setUnselectedColor(ContextCompat.getColor(this, R.color.settings_divider));
    pageIndicatorView.setSelectedColor(ThemeHelper.getInstance().getPrimaryColor());
    pageIndicatorView.setRadius(5);
    pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // The activity itself receives page selections, including those caused by the buttons and
    // events, and uses them to refresh the buttons.
    viewPager.addOnPageChangeListener(this);
    pageIndicatorView.setViewPager(viewPager);

    buttonNext.setTextColor(ThemeHelper.getInstance().getPrimaryColor());
    buttonPrevious.setTextColor(ThemeHelper.getInstance().getPrimaryColor());

    // The initial page is not reported through onPageSelected, so the starting state is set here:
    // Previous is hidden and, with three pages, Next reads "Next".
    refreshButtonVisibility(0);
  }

  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @SuppressWarnings({"unused", "WeakerAccess"})
  @OnClick(R.id.buttonPrevious)
  public void showPreviousPage() {
    // A click within one second of the last accepted click on either button is ignored, because
    // showNextPage shares the timestamp; Next pressed 0.5 s after Previous does nothing.
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
      return;
    }

    lastClickTime = SystemClock.elapsedRealtime();

    final int currentScreen = viewPager.getCurrentItem();

    // On the first page nothing happens, and the button is invisible there anyway.
    if (currentScreen > 0) {
      viewPager.setCurrentItem(currentScreen - 1, true);
    }
  }

  @SuppressWarnings({"unused", "WeakerAccess"})
  @OnClick(R.id.buttonNext)
  public void showNextPage() {
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
      return;
    }

    lastClickTime = SystemClock.elapsedRealtime();

    final int screensCount = pagerAdapter.getCount();
    final int currentScreen = viewPager.getCurrentItem();

    // With 3 screens the last index is 2, so pressing Next on page 2 finishes the activity instead
    // of advancing.
    if (currentScreen >= (screensCount - 1)) {
      finish();
    } else {
      viewPager.setCurrentItem(currentScreen + 1, true);
    }
  }

  @Override
  public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(final int position) {
    refreshButtonVisibility(position);
  }

  @Subscribe
  public void onEvent(final LoyaltyTutorialFragment.OnTutorialScreenTappedEvent event) {
    final LoyaltyTutorialFragment.TutorialScreen screenType = event.getScreenType();

    // Tapping a screen advances like Next but skips the one-second guard: First goes to page 1,
    // Second to page 2, and Third closes the tutorial.
    switch (screenType) {
      case First:
        viewPager.setCurrentItem(1, true);
        break;

      case Second:
        viewPager.setCurrentItem(2, true);
        break;

      case Third:
        finish();
        break;
    }
  }

  @Subscribe
  public void onEvent(final LoyaltyTutorialFragment.OnDismissEvent event) {
    // A dismiss event from any page closes the tutorial at once.
    finish();
  }

  @Override
  public void onPageScrollStateChanged(final int state) {
  }

  private void refreshButtonVisibility(final int position) {
    // INVISIBLE rather than GONE keeps the button's space, so Next does not shift position on the
    // first page.
    buttonPrevious.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

    // For position 2 of 3 pages the label becomes "Finish", which matches showNextPage finishing
    // on that page.
    if (position == pagerAdapter.getCount() - 1) {
      buttonNext.setText("Finish");
    } else {
      buttonNext.setText("Next");
    }
  }
}
