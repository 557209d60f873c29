/*
 * Carries one IntroductionPageItem as a serialized string argument, set by newInstance and read
 * back in onCreateView. It shows that page's image, mask, title and subtitle.
 */
package com.zalratra.bnc.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratra.bnc.R;
import com.zalratra.bnc.model.ActivityObjectSerializer;
import com.zalratra.bnc.model.IntroductionPageItem;

/**
 * One page of the startup walkthrough: the page's picture under its mask, its title and subtitle.
 */
public class IntroductionPageFragment extends BNCFragment {
    private static final String ARG_PAGE = "page";

    public static IntroductionPageFragment newInstance(IntroductionPageItem page) {
        IntroductionPageFragment fragment = new IntroductionPageFragment();
        Bundle args = new Bundle();
        // The page is stored in the arguments as a string, so the fragment manager can rebuild the
        // fragment with the same page after a recreation.
        args.putString(ARG_PAGE, ActivityObjectSerializer.serializeIntroductionPageItem(page));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_page, container, false);
        // The page is deserialized on every view creation, so each new view reads it from the
        // arguments rather than from a field.
        IntroductionPageItem page = ActivityObjectSerializer.deserializeIntroductionPageItem(getArguments().getString(ARG_PAGE));

        ((ImageView) view.findViewById(R.id.imageView)).setImageResource(page.image);
        ((ImageView) view.findViewById(R.id.imageViewMask)).setImageResource(page.maskImage);
        ((TextView) view.findViewById(R.id.textViewTitle)).setText(page.title);
        ((TextView) view.findViewById(R.id.textViewSubtitle)).setText(page.subtitle);
        // page.image and page.maskImage were passed to setImageResource, so they are drawable
        // resource ids.
        return view;
    }
}
