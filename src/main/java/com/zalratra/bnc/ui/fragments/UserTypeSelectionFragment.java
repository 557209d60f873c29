/*
 * Onboarding step that shows a grid of user types for the chosen school and reports the pick. The
 * subtitle fills the for_university_format string with schoolName, the adapter gets schoolColor
 * and this fragment as its touch listener, and a touch logs an analytics event, then posts
 * RegistrationFlowEvent.UserTypeSelected on the default EventBus for its subscribers.
 */
package com.zalratra.bnc.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvotix.user.UserType;
import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.model.event.RegistrationFlowEvent;
import com.zalratra.bnc.ui.adapters.UserTypeListAdapter;

import org.greenrobot.eventbus.EventBus;

public class UserTypeSelectionFragment extends RegistrationFlowFragment implements UserTypeListAdapter.OnItemTouchedListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public UserTypeSelectionFragment() {

    }

    /**
     * Stores both values as String arguments under the keys school_name and school_color.
     */
    public static UserTypeSelectionFragment newInstance(String schoolName, String schoolColor) {
        final UserTypeSelectionFragment fragment = new UserTypeSelectionFragment();
        final Bundle args = new Bundle();
        args.putString("school_name", schoolName);
        args.putString("school_color", schoolColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemTouched(final UserType userType) {
        // The event label is the user type's display value, so each type is counted separately in
        // analytics.
        BNCAnalytics.Companion.getInstance().trackEventWithCategory("Onboarding", "Select", userType.getDisplayValue());
        // Posted after the analytics call, so the event is logged even if a subscriber moves the
        // flow on at once.
        EventBus.getDefault().post(new RegistrationFlowEvent.UserTypeSelected(userType));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user_type_selection, container, false);
        ButterKnife.bind(this, view);

        // Found with findViewById, since ButterKnife binds only the grid here.
        TextView userTypeSubtitle = view.findViewById(R.id.user_type_subtitle);
        String schoolTitleFormatString = getResources().getString(R.string.for_university_format);
        userTypeSubtitle.setText(String.format(schoolTitleFormatString, schoolName));

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final UserTypeListAdapter adapter = new UserTypeListAdapter(schoolColor, this);
        // Three user-type cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getScreenName() {
        return "Select User Type Screen";
    }
}
