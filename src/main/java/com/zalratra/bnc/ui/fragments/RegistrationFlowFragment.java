/*
 * Base class for the screens of the registration flow. In onCreate it reads shared display options
 * and school details from its arguments. Each time it resumes, it records a screen view under the
 * subclass's getScreenName and posts a FragmentShown event carrying itself on the default
 * EventBus. Subscribers can then read the title and bottom toolbar flags through the public
 * getters.
 */
package com.zalratra.bnc.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.model.event.RegistrationFlowEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class RegistrationFlowFragment extends Fragment {

    static final String PARAM_SCHOOL_NAME = "school_name";
    static final String PARAM_SCHOOL_LOGO = "school_logor";
    static final String PARAM_SCHOOL_COLOR = "school_color";
    static final String PARAM_IS_GUEST = "PARAM_IS_GUEST";
    static final String PARAM_TITLE = "title";
    static final String PARAM_SHOW_BOTTOM_TOOLBAR = "showBottomToolbar";
    static final String PARAM_SHOW_BOTTOM_TOOLBAR_BUTTONS = "showBottomToolbarButtons";
    static final String PARAM_SET_COLORS = "setSchoolColors";
    protected String schoolName;
    protected String schoolColor;
    private String title;
    /**
     * These are the defaults when no arguments are set: the toolbar is shown and its buttons are
     * hidden. The title and school fields stay null and the colour flag stays false.
     */
    private boolean showBottomToolbar = true;
    private boolean showBottomToolbarButtons = false;
    private boolean setSchoolColors;

    public boolean isShowBottomToolbarButtons() {
        return showBottomToolbarButtons;
    }

    private void setShowBottomToolbarButtons(boolean showBottomToolbarButtons) {
        this.showBottomToolbarButtons = showBottomToolbarButtons;
    }

    public boolean isSetSchoolColors() {
        return setSchoolColors;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public boolean showBottomToolbar() {
        return showBottomToolbar;
    }

    private void setShowBottomToolbar(boolean showBottomToolbar) {
        this.showBottomToolbar = showBottomToolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each boolean is read with the same default as its field, so a missing key and missing
        // arguments give the same result.
        if (getArguments() != null) {
            setTitle(getArguments().getString(PARAM_TITLE));
            setShowBottomToolbar(getArguments().getBoolean(PARAM_SHOW_BOTTOM_TOOLBAR, true));
            setShowBottomToolbarButtons(getArguments().getBoolean(PARAM_SHOW_BOTTOM_TOOLBAR_BUTTONS, false));
            setSchoolColors = getArguments().getBoolean(PARAM_SET_COLORS, false);
            schoolName = getArguments().getString(PARAM_SCHOOL_NAME);
            schoolColor = getArguments().getString(PARAM_SCHOOL_COLOR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // requireActivity throws if the fragment is not attached. onResume runs only while it is
        // attached, so the analytics call gets a non-null activity.
        BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), getScreenName());
        EventBus.getDefault().post(new RegistrationFlowEvent.FragmentShown(this));
    }

    public abstract String getScreenName();
}
