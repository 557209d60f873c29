/*
 * Shows one of three loyalty scan tutorial pages, chosen by an int argument that newInstance
 * stores and onCreate turns back into a TutorialScreen. onCreateView inflates the matching layout,
 * binds the optional views and makes "Contact us" a tappable, themed link. Becoming visible logs a
 * screen-name analytics event, and the action button on the first two pages logs a skip and posts
 * OnDismissEvent on the default EventBus.
 */
package com.zalratra.bnc.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.helpers.ThemeHelper;

import org.greenrobot.eventbus.EventBus;

public class LoyaltyTutorialFragment extends BNCFragment {
    private static final String ARG_SCREEN_TYPE = "screenType";
    @BindView(R.id.viewContent)
    ViewGroup viewContent;

    @Nullable
    @BindView(R.id.textViewContactUs)
    TextView textViewContactUs;

    @Nullable
    @BindView(R.id.buttonAction)
    Button buttonAction;

    private TutorialScreen screenType;

    public LoyaltyTutorialFragment() {
    }

    /**
     * Inverse of TutorialScreen.getValue for the three real pages; any other int, such as -1 from
     * Invalid, maps to Invalid.
     */
    private static TutorialScreen screenTypeFromValue(int value) {
        switch (value) {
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

    /**
     * The enum is stored as its int value so onCreate can rebuild it from the arguments; Invalid
     * stores -1 and reads back as Invalid.
     */
    public static LoyaltyTutorialFragment newInstance(TutorialScreen screenType) {
        LoyaltyTutorialFragment fragment = new LoyaltyTutorialFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCREEN_TYPE, screenType.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments screenType stays null, and setUserVisibleHint then returns early.
        if (getArguments() != null) {
            screenType = screenTypeFromValue(getArguments().getInt(ARG_SCREEN_TYPE));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible case with a known page logs a screen name; a null or Invalid screenType
        // logs nothing.
        if (isVisibleToUser) {
            if (screenType == null) return;
            switch (screenType) {
                case First:
                    BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), "Loyalty Scan Tutorial Screen 1");
                    break;
                case Second:
                    BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), "Loyalty Scan Tutorial Screen 2");
                    break;
                case Third:
                    BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), "Loyalty Scan Tutorial Screen 3");
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Second and Third get their own layouts; First and Invalid both fall back to the screen 1
        // layout.
        switch (screenType) {
            case Second:
                view = inflater.inflate(R.layout.fragment_loyalty_tutorial_screen2, container, false);
                break;
            case Third:
                view = inflater.inflate(R.layout.fragment_loyalty_tutorial_screen3, container, false);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_loyalty_tutorial_screen1, container, false);
        }
        ButterKnife.bind(this, view);

        // buttonAction and textViewContactUs are bound as optional, so they are null when the
        // inflated layout lacks them.
        if (buttonAction != null)
            buttonAction.setTextColor(ThemeHelper.getInstance().getPrimaryColor());

        if (textViewContactUs != null) {
            final String baseText = "Having trouble with our app? Contact us";
            SpannableString spannedText = new SpannableString(baseText);

            addSpannableLink(spannedText, baseText, new Pair<>("Contact us",  "mailto:help@support.example"));
            // LinkMovementMethod forwards taps on the text to the ClickableSpan; without it the
            // span would draw but not respond.
            textViewContactUs.setMovementMethod(LinkMovementMethod.getInstance());
            textViewContactUs.setText(spannedText);
        }

        return view;
    }

    /**
     * Marks the first occurrence of span.first in baseText as a link that opens span.second.
     * Example: in "Having trouble with our app? Contact us", "Contact us" starts at 29, so indices
     * 29 to 39 are spanned; if the text is absent, nothing is added.
     */
    private void addSpannableLink(SpannableString spannedText, String baseText, final Pair<String, String> span) {
        final int startIdx = baseText.indexOf(span.first);
        if (startIdx < 0) return;
        spannedText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                BNCAnalytics.Companion.getInstance().trackEventWithCategory("Loyalty", "Click", "Contact Us");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(span.second));
                // startActivity throws ActivityNotFoundException when no app handles the Uri;
                // catching it keeps the tap from crashing.
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; nothing to open.
                }
            }
        }, startIdx, startIdx + span.first.length(), 0);
        spannedText.setSpan(new ForegroundColorSpan(ThemeHelper.getInstance().getPrimaryColor()), baseText.indexOf(span.first), baseText.indexOf(span.first) + span.first.length(), 0);
    }

    @Optional
    @OnClick(R.id.buttonAction)
    public void onActionTapped() {
        // Taps within 1000 ms of the last accepted tap are dropped: with lastClickTime 4500 and a
        // tap at 5000, the gap is 500 and the method returns without updating lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Only the first two pages act; on Third the tap updates lastClickTime but does nothing
        // else.
        if (this.screenType == TutorialScreen.First || this.screenType == TutorialScreen.Second) {
            BNCAnalytics.Companion.getInstance().trackEventWithCategory("Loyalty", "Click", "Skip");

            EventBus.getDefault().post(new OnDismissEvent());
        }
    }

    public class OnTutorialScreenTappedEvent {
        private final TutorialScreen screenType;

        public OnTutorialScreenTappedEvent(TutorialScreen screenType) {
            this.screenType = screenType;
        }

        public TutorialScreen getScreenType() {
            return this.screenType;
        }
    }

    public class OnDismissEvent {
    }

    /**
     * Each constant carries the int stored in the fragment arguments; screenTypeFromValue must
     * stay in step with these ids.
     */
    public enum TutorialScreen {
        Invalid(-1),
        First(0),
        Second(1),
        Third(2);

        private final int id;

        TutorialScreen(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }
}
