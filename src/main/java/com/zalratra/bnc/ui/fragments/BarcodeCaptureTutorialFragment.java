/*
 * One page of a three-page barcode scanning tutorial. newInstance stores the page as an int
 * argument, onCreate maps it back to a TutorialScreen, and onCreateView inflates the matching
 * layout. When the page becomes visible it reports a screen view to analytics. Taps on the content
 * area or the scan button are throttled to one per second through the lastClickTime inherited from
 * BNCFragment, then posted as EventBus events for subscribers to act on.
 */
package com.zalratra.bnc.ui.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.helpers.ThemeHelper;

import org.greenrobot.eventbus.EventBus;

public class BarcodeCaptureTutorialFragment extends BNCFragment {

    private static final String ARG_SCREEN_TYPE = "screenType";

    @BindView(R.id.viewContent)
    ViewGroup viewContent;

    @BindView(R.id.buttonScan)
    Button buttonScan;

    private TutorialScreen screenType;

    public static BarcodeCaptureTutorialFragment newInstance(TutorialScreen screenType){
        BarcodeCaptureTutorialFragment fragment = new BarcodeCaptureTutorialFragment();
        Bundle args = new Bundle();
        // The enum is stored by its int value and screenTypeFromValue turns it back, so the two
        // mappings must stay in step.
        args.putInt(ARG_SCREEN_TYPE, screenType.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments screenType stays null, which the visibility handler treats as nothing
        // to track.
        if(getArguments() != null) {
            screenType = screenTypeFromValue(getArguments().getInt(ARG_SCREEN_TYPE));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // screenType is null until onCreate has read the arguments, so a visibility hint arriving
        // before that records no screen view.
        if(isVisibleToUser) {
            if (screenType == null) {
                return;
            }
            // Invalid has no case here, so it records nothing.
            switch (screenType) {
                case First:
                    BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), "Barcode Tutorial 1 Screen");
                    break;
                case Second:
                    BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), "Barcode Tutorial 2 Screen");
                    break;
                case Third:
                    BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), "Barcode Tutorial 3 Screen");
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId;
        switch (screenType) {
            // default shares the First branch, so Invalid, or any other value, inflates the first
            // page layout.
            default:
            case First:
                layoutId = R.layout.fragment_barcode_capture_tutorial_screen1;
                break;
            case Second:
                layoutId = R.layout.fragment_barcode_capture_tutorial_screen2;
                break;
            case Third:
                layoutId = R.layout.fragment_barcode_capture_tutorial_screen3;
                break;
        }
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);

        // Applied after ButterKnife.bind, because buttonScan is null until the binding fills it.
        buttonScan.setTextColor(ThemeHelper.getInstance().getPrimaryColor());

        return view;
    }

    @OnClick(R.id.viewContent)
    public void onContentTapped() {
        // Both handlers share lastClickTime, so any tap within 1000 ms of the last accepted tap on
        // this page is ignored; after an accepted tap at 4500 ms, a tap at 5200 ms is dropped and
        // one at 5600 ms passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        EventBus.getDefault().post(new OnTutorialScreenTappedEvent(screenType));
    }

    @OnClick(R.id.buttonScan)
    public void onScanNowTapped() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // On the first page the scan button posts the same tapped event as the content area; on
        // later pages it posts OnStartScanningEvent.
        if (screenType == TutorialScreen.First) {
            EventBus.getDefault().post(new OnTutorialScreenTappedEvent(screenType));
        } else {
            EventBus.getDefault().post(new OnStartScanningEvent());
        }
    }

    /**
     * Inverse of getValue for 0, 1 and 2; any other number maps to Invalid.
     */
    private static TutorialScreen screenTypeFromValue(int i) {
        switch (i) {
            case 0:
                return TutorialScreen.First;
            case 1:
                return TutorialScreen.Second;
            case 2:
                return TutorialScreen.Third;
            default:
                return TutorialScreen.Invalid;
        }
    }

    public enum TutorialScreen {
        /**
         * Invalid's -1 falls into the default branch of screenTypeFromValue, so it still comes
         * back as Invalid after a round trip.
         */
        Invalid(-1),
        First(0),
        Second(1),
        Third(2);

        private final int id;

        TutorialScreen(int id) { this.id = id; }

        public int getValue() { return id; }
    }

    /**
     * Carries the page that was tapped, so a subscriber can tell which page posted it.
     */
    public class OnTutorialScreenTappedEvent {

        private final TutorialScreen screenType;

        public OnTutorialScreenTappedEvent(TutorialScreen screenType) {
            this.screenType = screenType;
        }

        public TutorialScreen getScreenType() {
            return screenType;
        }
    }

    public class OnStartScanningEvent {
    }
}
