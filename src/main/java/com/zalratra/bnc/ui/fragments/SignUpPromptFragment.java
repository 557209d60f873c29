/*
 * Drives a sign-up form whose Sign Up button is enabled only while both names, the email and the
 * password pass local checks. Those checks re-run on every edit and whenever a field loses focus.
 * A tap first asks SignUpViewModel to validate the email, and every later step is driven by
 * statuses from its signUpStatus LiveData, all handled in one observer. If the email already
 * exists, a prompt opens; otherwise the guest user is signed up, locally stored promotions are
 * redeemed, the guest user is deleted and the host activity finishes with RESULT_OK. Failures show
 * a snackbar, and both the login link and the prompt return control towards login.
 */
package com.zalratra.bnc.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.AnalyticsCategory;
import com.zalratra.bnc.analytics.AnalyticsEvent;
import com.zalratra.bnc.analytics.AnalyticsParams;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.helpers.ThemeHelper;
import com.zalratra.bnc.repository.ViewPromptService;
import com.zalratra.bnc.ui.UiUtilsKt;
import com.zalratra.bnc.ui.activities.LoginActivity;
import com.zalratra.bnc.ui.activities.PromptDialogActivity;
import com.zalratra.bnc.ui.widgets.AlertViewController;
import com.zalratra.bnc.ui.widgets.LoadingDialog;
import com.zalratra.bnc.util.UtilsKt;
import com.zalratra.bnc.viewmodel.SignUpViewModel;
import com.zalratra.bnc.viewmodel.SignUpViewStatus;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Objects;

public class SignUpPromptFragment extends BNCFragment {

    /**
     * Request code for the account-exists prompt; onActivityResult matches on it before acting on
     * the result.
     */
    private static final int REQUEST_ACCOUNT_EXISTS_PROMPT = 1;

    @BindView(R.id.buttonSignUp)
    AppCompatButton buttonSignUp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewRoot)
    ViewGroup viewRoot;
    @BindView(R.id.editFirstName)
    MaterialEditText editFirstName;
    @BindView(R.id.editLastName)
    MaterialEditText editLastName;
    @BindView(R.id.editEmail)
    MaterialEditText editEmail;
    @BindView(R.id.editPassword)
    MaterialEditText editPassword;
    @BindView(R.id.viewLogin)
    ViewGroup viewLogin;
    @BindView(R.id.textViewPasswordPolicy)
    TextView textViewPasswordPolicy;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Built in onCreateView around viewRoot and used by the status observer to show error
     * snackbars.
     */
    private AlertViewController alertViewController;
    /**
     * Created lazily on the first showLoadingDialog and reused for every later show and dismiss.
     */
    private LoadingDialog loadingDialog;
    /**
     * Obtained from a ViewModelProvider scoped to this fragment in onCreateView.
     */
    SignUpViewModel viewModel;

    /**
     * Attaches an empty arguments Bundle; nothing in this fragment reads arguments.
     */
    public static SignUpPromptFragment newInstance() {
        final SignUpPromptFragment fragment = new SignUpPromptFragment();
        final Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // The view model and its observer are set up before inflation; LiveData only delivers to
        // an observer whose owner is started, which is after ButterKnife has bound the views the
        // observer touches.
        viewModel = new ViewModelProvider(this).get(SignUpViewModel.class);
        initViewModel();
        final View view = layoutInflater.inflate(R.layout.fragment_sign_up_prompt, viewGroup, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        // The cast requires the host to be an AppCompatActivity, because the toolbar becomes its
        // support action bar.
        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        Objects.requireNonNull(activity, "Unexpected Activity null after onAttach");
        this.alertViewController = new AlertViewController(activity, viewRoot);

        // Making the toolbar the action bar routes taps on its close icon to onOptionsItemSelected
        // as android.R.id.home.
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle("Sign Up");
            activity.getSupportActionBar().setHomeButtonEnabled(true);
            activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        toolbar.setBackgroundColor(ThemeHelper.getInstance().getPrimaryColor());
        UiUtilsKt.setAppCompatButtonTint(buttonSignUp, ThemeHelper.getInstance().getPrimaryColor());

        return view;
    }

    private void initViewModel() {
        // One state machine for the whole sign-up chain: each branch either ends the flow or calls
        // the view model step whose status arrives next in this same observer.
        viewModel.signUpStatus().observe(this, status -> {
            if (status instanceof SignUpViewStatus.Loading) {
                showLoadingDialog();
            } else if (status instanceof SignUpViewStatus.SuccessSignUp) {
                // After sign-up succeeds, the string set stored under LocallyRedeemedPromotions is
                // passed on for batch redemption while the loading dialog stays up.
                ViewPromptService viewPromptService = new ViewPromptService(requireContext());
                viewModel.batchRedeemLocalPromotions(viewPromptService.getStringSet("LocallyRedeemedPromotions"));
            } else if (status instanceof SignUpViewStatus.SignUpError) {
                // Logs a Failure event in the Auth category before the error is shown.
                HashMap<AnalyticsParams, String> params = new HashMap<>();
                params.put(AnalyticsParams.Label, "Sign Up Failed");
                params.put(AnalyticsParams.Category, AnalyticsCategory.Auth.getDisplayValue());
                BNCAnalytics.Companion.getInstance().trackEvent(AnalyticsEvent.Failure, params, null);
                hideLoadingDialog();
                // Scrolls to the top, then after 500 ms shows the snackbar; its Retry action calls
                // onSignupTapped, which restarts the chain at email validation.
                scrollView.scrollTo(0, 0);
                scrollView.postDelayed(() -> alertViewController.showErrorSnackbarWithAction(getString(R.string.sign_up_create_account_error), true, R.string.retry, v -> onSignupTapped()), 500);
            } else if (status instanceof SignUpViewStatus.EmailVerification) {
                boolean emailExists = ((SignUpViewStatus.EmailVerification) status).getEmailExists();
                // Existing account: the dialog is hidden and a question prompt offers log in or
                // try again, with the answer returned through onActivityResult.
                if (emailExists) {
                    hideLoadingDialog();
                    startActivityForResult(
                            PromptDialogActivity.newIntentForQuestion(
                                    requireActivity(),
                                    R.drawable.modal_account_exists,
                                    getString(R.string.account_already_exists_message),
                                    getString(R.string.account_already_exists_explanation),
                                    getString(R.string.log_in),
                                    getString(R.string.try_again)
                            ), REQUEST_ACCOUNT_EXISTS_PROMPT
                    );

                } else {
                    // New email: the fields are read again and trimmed before the account is
                    // created, so "  Ann " is submitted as "Ann".
                    final String firstName = editFirstName.getEditableText().toString().trim();
                    final String lastName = editLastName.getEditableText().toString().trim();
                    final String email = editEmail.getEditableText().toString().trim();
                    final String password = editPassword.getEditableText().toString().trim();

                    viewModel.signUpGuestUser(firstName, lastName, email, password);
                }
            } else if (status instanceof SignUpViewStatus.SuccessDeleteGuestUser) {
                // Final step of the chain: the caller receives RESULT_OK and the host activity
                // closes.
                hideLoadingDialog();
                requireActivity().setResult(Activity.RESULT_OK);
                requireActivity().finish();
            } else if (status instanceof SignUpViewStatus.RedeemLocalPromotionsSuccess) {
                boolean promotionsRedeemed = ((SignUpViewStatus.RedeemLocalPromotionsSuccess) status).getPromotionsRedeemed();
                // Stored promotions are removed only when redemption reports success;
                // deleteGuestUser runs in either case.
                if (promotionsRedeemed) {
                    final ViewPromptService viewPromptService = new ViewPromptService(requireContext());
                    viewPromptService.remove("LocallyRedeemedPromotions");
                }
                viewModel.deleteGuestUser();
            } else {
                // Any status not matched above hides the dialog and shows a generic error without
                // a retry action.
                hideLoadingDialog();
                scrollView.scrollTo(0, 0);
                scrollView.postDelayed(() -> alertViewController.showErrorSnackbar(getString(R.string.generic_encountered_a_problem), true), 500);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the close icon set in onCreateView, so it finishes the whole host
        // activity.
        if (item.getItemId() == android.R.id.home) {
            // Close the activity
            requireActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //
        // 1. Listen for text edits to re-validate the form
        //
        editFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke in any field re-evaluates all four fields to set the button
                // state.
                validateForm();
            }
        });
        editLastName.addTextChangedListener(new TextWatcher() {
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
        editPassword.addTextChangedListener(new TextWatcher() {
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

        //
        // 2. Listen for focus change to validate edits
        //
        editFirstName.setOnFocusChangeListener((v, hasFocus) -> {
            // Errors are set only when focus leaves; an empty field clears its error so an
            // untouched field is not flagged, while validateForm still keeps the button disabled.
            if (!hasFocus) {
                final String firstName = editFirstName.getEditableText().toString();
                if (firstName.length() == 0) {
                    editFirstName.setError(null);
                } else if (!isNameValid(firstName)) {
                    editFirstName.setError("Please enter your first name");
                } else {
                    editFirstName.setError(null);
                }
                validateForm();
            }
        });
        editLastName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                final String lastName = editLastName.getEditableText().toString();
                if (lastName.length() == 0) {
                    editLastName.setError(null);
                } else if (!isNameValid(lastName)) {
                    editLastName.setError("Please enter your last name");
                } else {
                    editLastName.setError(null);
                }
                validateForm();
            }
        });
        editEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                final String email = editEmail.getEditableText().toString();
                if (email.length() == 0) {
                    editEmail.setError(null);
                } else if (!isEmailValid(email)) {
                    editEmail.setError("Please enter a valid email address");
                } else {
                    editEmail.setError(null);
                }
                validateForm();
            }
        });
        editPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // The password policy text is visible only while the password field has focus.
                textViewPasswordPolicy.setVisibility(View.GONE);
                final String password = editPassword.getEditableText().toString();
                if (password.length() == 0) {
                    editPassword.setError(null);
                } else if (!isPasswordValid(password)) {
                    editPassword.setError("Please check that your password conforms to the password policy!");
                } else {
                    editPassword.setError(null);
                }
                validateForm();
            } else {
                textViewPasswordPolicy.setVisibility(View.VISIBLE);
                // After 500 ms, scrolls towards the bottom, using the scroll view's height as the
                // target y.
                scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, scrollView.getHeight()), 500);
            }
        });
        //
        // 3. Listen for click on the "done" button to validate edit and hide keyboard
        //
        editPassword.setOnEditorActionListener(((v, actionId, event) -> {
            // Fires for an Enter key event or the keyboard's Done action; event may be null, hence
            // the null check.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                final String password = editPassword.getEditableText().toString();
                if (password.length() == 0) {
                    editPassword.setError(null);
                } else if (!isPasswordValid(password)) {
                    editPassword.setError("Please check that your password conforms to the password policy!");
                } else {
                    editPassword.setError(null);
                }
                validateForm();
                // Clearing focus also fires the focus listener above, which re-checks the password
                // and hides the policy text.
                editPassword.clearFocus();

                if (isAdded() && getContext() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editPassword.getWindowToken(), 0);
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the default handling still runs.
            return false;
        }));

        // Sets the initial button state, which is disabled while the fields are empty.
        validateForm();
    }

    @OnClick(R.id.buttonSignUp)
    public void onSignupTapped() {
        UiUtilsKt.hideKeyboard(editFirstName);
        UiUtilsKt.hideKeyboard(editLastName);
        UiUtilsKt.hideKeyboard(editEmail);
        UiUtilsKt.hideKeyboard(editPassword);

        final String email = editEmail.getEditableText().toString().trim();
        // Only the email is checked here; the EmailVerification status decides whether sign-up
        // goes ahead.
        viewModel.validateEmail(email);
    }

    private void showLoadingDialog() {
        // Skipped when detached, because requireActivity would throw.
        if (!isAdded()) return;

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireActivity());
        }

        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (loadingDialog == null) return;

        loadingDialog.dismiss();
    }

    private boolean isNameValid(final String name) {
        // Counts characters after trimming, so " A " trims to "A" (length 1) and fails, while "Al"
        // passes.
        return name.trim().length() >= 2;
    }

    private boolean isEmailValid(final String email) {
        return UtilsKt.isEmailValid(email);
    }

    private boolean isPasswordValid(final String password) {
        return UtilsKt.validatePassword(password);
    }

    /**
     * Reads raw, untrimmed text; all four checks must pass to enable the button, and && stops at
     * the first one that fails.
     */
    private void validateForm() {
        final String firstName = editFirstName.getEditableText().toString();
        final String lastName = editLastName.getEditableText().toString();
        final String email = editEmail.getEditableText().toString();
        final String password = editPassword.getEditableText().toString();

        final boolean valid = isNameValid(firstName)
                && isNameValid(lastName)
                && isEmailValid(email)
                && isPasswordValid(password);
        buttonSignUp.setEnabled(valid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the prompt closes this activity and opens login with the typed email;
        // any other answer leaves the form open.
        if (requestCode == REQUEST_ACCOUNT_EXISTS_PROMPT && resultCode == 1) {
            if (isAdded()) {
                requireActivity().finish();
            }
            loginWithEnteredEmail();
        }
    }

    private void loginWithEnteredEmail() {
        // The email is passed exactly as typed, without trimming.
        startActivity(LoginActivity.Companion.newIntent(getContext(), editEmail.getEditableText().toString()));
    }

    @OnClick(R.id.buttonLogin)
    public void loginTapped() {
        BNCAnalytics.Companion.getInstance().trackEventWithCategory("Signup", "Click", "Login");
        if (isAdded()) {
            // Returns result code 1 to the caller and closes the activity; no login screen is
            // started here.
            requireActivity().setResult(1);
            requireActivity().finish();
        }
    }
}
