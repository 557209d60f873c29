/*
 * Base fragment that gives its subclasses one shared timestamp, which the tutorial pages compare
 * against SystemClock.elapsedRealtime to throttle taps.
 */
package com.zalratra.bnc.ui.fragments;

import androidx.fragment.app.Fragment;

public class BNCFragment extends Fragment {
    protected long lastClickTime = 0;
}
