/*
 * Registration step in which the user picks a class year. onCreateView inflates the layout and
 * fills the subtitle with the school name; onActivityCreated sets up a three-column grid whose
 * adapter gets the current year and school colour and calls back into this fragment. A year tapped
 * in the grid, or chosen from the dialog opened by onOtherTouched, is tracked in analytics and
 * posted as RegistrationFlowEvent.ClassYearSelected on EventBus. schoolName and schoolColor are
 * fields inherited from RegistrationFlowFragment.
 */
package com.zalratra.bnc.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.model.event.RegistrationFlowEvent;
import com.zalratra.bnc.ui.adapters.ClassYearListAdapter;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class ClassYearFragment extends RegistrationFlowFragment implements ClassYearListAdapter.OnItemTouchedListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The name and colour are stored as arguments under the keys "school_name" and "school_color".
     */
    public static ClassYearFragment newInstance(String schoolName, String schoolColor) {
        ClassYearFragment fragment = new ClassYearFragment();
        Bundle args = new Bundle();
        args.putString("school_name", schoolName);
        args.putString("school_color", schoolColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_year, container, false);
        ButterKnife.bind(this, view);

        TextView subtitle = view.findViewById(R.id.class_year_subtitle);
        // for_university_format has a placeholder that String.format fills with schoolName.
        subtitle.setText(String.format(getResources().getString(R.string.for_university_format), schoolName));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The year comes from the device calendar at the moment the view is set up.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        ClassYearListAdapter adapter = new ClassYearListAdapter(currentYear, schoolColor, this);
        // Three year cells per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getScreenName() {
        return "Select Class Year Screen";
    }

    @Override
    public void onYearItemTouched(int year) {
        BNCAnalytics.Companion.getInstance().trackEventWithCategory("Onboarding", "Select", "Year " + year);
        // Analytics and the event carry the same year, so the analytics label reads "Year "
        // followed by the tapped number.
        EventBus.getDefault().post(new RegistrationFlowEvent.ClassYearSelected(year));
    }

    @Override
    public void onOtherTouched() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Class Year");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item);

        // The dialog offers years from ten after the current year down to 65 before it, inclusive:
        // 10 + 65 + 1 = 76 entries, newest first.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int maxYear = currentYear + 10;
        int minYear = currentYear - 65;
        int numberOfItems = (maxYear - minYear) + 1;
        String[] items = new String[numberOfItems];
        int i = 0;
        // Walks maxYear down to minYear, so items[0] is the latest year and items[75] the
        // earliest, and i stops at numberOfItems - 1.
        while (maxYear >= minYear) {
            items[i] = Integer.valueOf(maxYear).toString();
            --maxYear;
            ++i;
        }
        arrayAdapter.addAll(items);

        builder.setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialogInterface, which) -> {
            String strName = arrayAdapter.getItem(which);
            // Every entry was written from an int, so parsing it back cannot fail.
            Integer year = Integer.valueOf(strName);
            BNCAnalytics.Companion.getInstance().trackEventWithCategory("Onboarding", "Select", "Year " + strName);
            EventBus.getDefault().post(new RegistrationFlowEvent.ClassYearSelected(year));
        });
        builder.show();
        // The manual screen is tracked once the dialog is shown, whether or not a year is then
        // picked.
        BNCAnalytics.Companion.getInstance().trackScreenWithName(requireActivity(), "Select Class Year Manually Screen");
    }
}
