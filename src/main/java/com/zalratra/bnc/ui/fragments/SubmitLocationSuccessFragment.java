/*
 * Shows the screen after a location is submitted, with two outbound sites; tapping either button
 * or its picture sends an ACTION_VIEW intent for that site's web address to whichever app handles
 * it. ButterKnife binds the views and the two @OnClick handlers, while onCreateView routes the
 * image taps to the same handlers and tints the buttons. Both handlers read and write the same
 * lastClickTime, so one guard covers all four tap targets together.
 */
package com.zalratra.bnc.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.UiUtilsKt;

public class SubmitLocationSuccessFragment extends BNCFragment {

    @BindView(R.id.buttonTextbooks)
    AppCompatButton buttonTextbooks;

    @BindView(R.id.buttonCollegeJuice)
    AppCompatButton buttonCollegeJuice;

    @BindView(R.id.imageViewTextbooks)
    ImageView imageViewTextbooks;

    @BindView(R.id.imageViewCollegeJuice)
    ImageView imageViewCollegeJuice;

    public SubmitLocationSuccessFragment() {
    }

    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null for this fragment.
     */
    public static SubmitLocationSuccessFragment newInstance() {
        final SubmitLocationSuccessFragment fragment = new SubmitLocationSuccessFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_submit_location_success, container, false);
        ButterKnife.bind(this, view);

        imageViewTextbooks.setOnClickListener(v -> showTextbooksInBrowser());
        imageViewCollegeJuice.setOnClickListener(v -> showCollegeJuiceInBrowser());

        // getContext() is null when the fragment is not attached; the buttons then keep their
        // layout tint.
        if (getContext() != null) {
            UiUtilsKt.setAppCompatButtonTint(buttonTextbooks, ContextCompat.getColor(getContext(), R.color.logo_texbooks));
            UiUtilsKt.setAppCompatButtonTint(buttonCollegeJuice, ContextCompat.getColor(getContext(), R.color.logo_collegejuice));
        }

        return view;
    }

    @OnClick(R.id.buttonTextbooks)
    public void showTextbooksInBrowser() {
        // Ignores taps within 1000 ms of the last accepted tap on any of the four targets; e.g. a
        // tap at 5,400 ms after one accepted at 5,000 ms returns without opening anything.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Recorded only for accepted taps, so a run of ignored taps does not extend the wait.
        lastClickTime = SystemClock.elapsedRealtime();
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.textbooks.com"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.buttonCollegeJuice)
    public void showCollegeJuiceInBrowser() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.thecollegejuice.com"));
        startActivity(browserIntent);
    }

}
