/*
 * Shows a place's name and address with an email field and submits the place as a school
 * suggestion. newInstance serializes the place into the arguments, and onCreate reads it back
 * before onCreateView fills in the texts. Submit taps are limited to one per second; each accepted
 * tap sends the place and email to the suggested-school service. Whether the call succeeds or
 * fails, an OnSubmitLocationEvent is posted on the default EventBus.
 */
package com.zalratra.bnc.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratra.bnc.R;
import com.zalratra.bnc.entities.PlaceWrapper;
import com.zalratra.bnc.helpers.ThemeHelper;
import com.zalratra.bnc.model.ActivityObjectSerializer;
import com.zalratra.bnc.ui.UiUtilsKt;
import com.zalratra.bnc.ui.widgets.LoadingDialog;
import com.zalratra.bnc.util.UtilsKt;
import com.zalratra.bnc.webservice.base.ServiceFactory;
import com.zalratra.bnc.webservice.base.ServiceResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;

public class SubmitLocationFragment extends BNCFragment {

    /**
     * Argument key for the serialized place string.
     */
    private static final String PARAM_PLACE = "place";

    @BindView(R.id.textTop)
    TextView textViewTop;
    @BindView(R.id.textBottom)
    TextView textViewBottom;
    @BindView(R.id.editEmail)
    MaterialEditText editEmail;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.viewRoot)
    ViewGroup viewRoot;
    @BindView(R.id.buttonSubmit)
    AppCompatButton buttonSubmit;

    /**
     * Set in onCreate from the arguments; it stays null if no arguments were given.
     */
    private PlaceWrapper place;
    private LoadingDialog loadingDialog;

    public static SubmitLocationFragment newInstance(PlaceWrapper place) {
        final SubmitLocationFragment fragment = new SubmitLocationFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(PARAM_PLACE, ActivityObjectSerializer.serializePlace(place));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        final View view = layoutInflater.inflate(R.layout.fragment_submit_location, viewGroup, false);
        ButterKnife.bind(this, view);

        UiUtilsKt.setAppCompatButtonTint(buttonSubmit, ThemeHelper.getInstance().getPrimaryColor());

        // mutate gives this view its own background drawable, so the color filter does not tint
        // other views that share the resource.
        imageView.getBackground().mutate().setColorFilter(ContextCompat.getColor(requireActivity(), R.color.place_circle_background), PorterDuff.Mode.SRC_ATOP);
        imageView.setImageResource(R.drawable.alumni);

        textViewTop.setText(place.getName());
        textViewBottom.setText(place.getAddress());

        //
        // Listen for text edits to re-validate the form
        //
        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateForm();
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            place = ActivityObjectSerializer
                    .deserializePlace(getArguments().getString(PARAM_PLACE));
        }
    }

    @OnClick(R.id.buttonSubmit)
    public void onSubmitTapped() {
        // Taps within 1000 ms of the last accepted tap are ignored; for example, a last tap at
        // 5000 ms and a new tap at 5600 ms gives 600 < 1000, so it returns.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        showLoadingDialog();
        // Neither callback re-enables the button, though a later text edit re-runs validateForm
        // and may enable it.
        buttonSubmit.setEnabled(false);

        UiUtilsKt.hideKeyboard(editEmail);

        // The email is sent untrimmed and may be empty, which validateForm allows.
        final String email = editEmail.getEditableText().toString();

        // Longitude is passed before latitude, alongside the place name, the Firebase instance id
        // and the place id.
        ServiceFactory.getSuggestedSchoolService().submitSchool(
                place.getName(),
                FirebaseInstanceId.getInstance().getId(),
                place.getId(),
                place.getLatLng().longitude,
                place.getLatLng().latitude,
                email, new ServiceResult<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        hideLoadingDialog();
                        EventBus.getDefault().post(new OnSubmitLocationEvent());
                    }

                    @Override
                    public void onFailure(Integer errorCode) {
                        // Failure is handled like success: the error code is unused and
                        // subscribers receive the same event.
                        hideLoadingDialog();
                        EventBus.getDefault().post(new OnSubmitLocationEvent());
                    }
                });
    }

    private void showLoadingDialog() {
        if (!isAdded()) return;

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireActivity());
        }

        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        if (loadingDialog == null) return;

        loadingDialog.dismiss();
    }

    private boolean isEmailValid(final String email) {
        return UtilsKt.isEmailValid(email);
    }

    /**
     * Runs only from the text watcher, so before the first edit the button keeps the state set by
     * the layout.
     */
    private void validateForm() {
        final String email = editEmail.getEditableText().toString();

        boolean valid = false;
        // An empty email counts as valid, which makes the field optional; any non-empty text must
        // pass UtilsKt.isEmailValid.
        if (email.length() == 0 || isEmailValid(email)) {
            valid = true;
        }
        buttonSubmit.setEnabled(valid);
    }

    /**
     * Carries no data; as a non-static inner class, each instance holds a reference to this
     * fragment.
     */
    public class OnSubmitLocationEvent {
    }
}
