/*
 * Sends an analytics screen view when the tab is both visible to the user and resumed, from
 * whichever of onResume or setUserVisibleHint completes that pair. wasPaused starts true, so a
 * visible hint that arrives before the first resume is reported by onResume instead.
 */
package com.zalratra.bnc.ui.fragments;

import androidx.fragment.app.Fragment;

import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.analytics.IScreenName;

public class TabFragment extends Fragment implements IScreenName {

    private boolean isVisible = false;
    private boolean wasPaused = true;

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), getScreenName());
        }
        wasPaused = false;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible && !wasPaused) {
            BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), getScreenName());
        }
        this.isVisible = isVisible;
    }

    /**
     * Returns null unless a subclass overrides it; the value is what trackScreenWithName receives.
     */
    @Override
    public String getScreenName() {
        return null;
    }
}
