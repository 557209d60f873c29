package com.zalratra.bnc.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalratra.bnc.R;
import com.zalratra.bnc.model.ActivityObjectSerializer;
import com.zalratra.bnc.ui.fragments.SubmitLocationFragment;
import com.zalratra.bnc.ui.fragments.SubmitLocationSuccessFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Suggests the place picked in the school list (extra "place", a serialized PlaceWrapper) as a
 * new school location, then shows the success page. Once the suggestion has been sent the result
 * is RESULT_OK, which ends the sign-up screen that started this one.
 */
public class SubmitLocationActivity extends BNCActivity {

    public static final String EXTRA_PLACE = "place";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt_dialog);

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_content) == null) {
            setFragment(SubmitLocationFragment.newInstance(
                    ActivityObjectSerializer.deserializePlace(getIntent().getStringExtra(EXTRA_PLACE))));
        }
    }

    private void setFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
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

    @Subscribe
    public void onEvent(SubmitLocationFragment.OnSubmitLocationEvent event) {
        setResult(RESULT_OK);
        setFragment(SubmitLocationSuccessFragment.newInstance());
    }
}
