/*
 * Lets the user ask for a password recovery email. The address field is pre-filled from the
 * launching intent and rechecked as it changes, and the toolbar's Send item is enabled only while
 * the text passes isEmailValid and no request has yet succeeded. Tapping Send hands the address to
 * ForgotPasswordViewModel, and the status LiveData it exposes drives a loading dialog and the
 * success or error snackbars. On success the activity waits for the snackbar to be dismissed, then
 * returns RESULT_OK with the address under "email" and finishes.
 */
package com.zalratra.bnc.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.ui.getParsedColor
import com.zalratra.bnc.ui.hideKeyboard
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.util.isEmailValid
import com.zalratra.bnc.viewmodel.ForgotPasswordViewModel
import com.zalratra.bnc.webservice.Services
import com.rengwuxian.materialedittext.MaterialEditText

class ForgotPasswordActivity : BNCActivity(), IScreenName {
    override fun getScreenName(): String = "Forgot Password Screen"

    /**
     * Resolved on first access, which happens in initViewModel at the end of onCreate;
     * ViewModelProvider hands back the same instance across configuration changes.
     */
    private val viewModel: ForgotPasswordViewModel by lazy {
        ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)
    }

    @BindView(R.id.forgotPasswordRoot) lateinit var forgotRoot: CoordinatorLayout
    @BindView(R.id.coordinatorlayout) lateinit var coordinatorLayout: CoordinatorLayout
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.viewRoot) lateinit var viewRoot: ViewGroup
    @BindView(R.id.editEmail) lateinit var editEmail: MaterialEditText


    /**
     * Once true, onPrepareOptionsMenu keeps Send disabled, so a second recovery request cannot
     * start while the success snackbar is still showing.
     */
    internal var hasSentSuccessfully = false
    private var loadingDialog: LoadingDialog? = null

    internal var alertViewController: AlertViewController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        ButterKnife.bind(this)

        // Must come after ButterKnife.bind, because it needs the bound forgotRoot as the snackbar
        // host.
        alertViewController = AlertViewController(this, forgotRoot)

        setupToolbar()

        // Set Email Initially
        val email = intent.getStringExtra(EXTRA_EMAIL)
        editEmail.setText(email)

        // Each edit rebuilds the menu, so the Send item's enabled state follows the current text.
        editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                invalidateOptionsMenu()
            }
        })
        // On focus loss an empty field clears the error instead of flagging it, so the message
        // appears only for non-empty text that fails validation; for example "abc" shows the error
        // and "" shows none.
        editEmail.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val emailText = editEmail.editableText.toString()
                if (emailText.isEmpty()) {
                    editEmail.error = null
                } else if (!isEnteredEmailValid(emailText)) {
                    editEmail.error = "Please enter a valid email address"
                } else {
                    editEmail.error = null
                }
                invalidateOptionsMenu()
            }
        }
        // Reacts to a hardware Enter key event or to the keyboard's Done action; && binds tighter
        // than ||, so Done is accepted even when event is null. Returning false leaves the default
        // editor action handling in place.
        editEmail.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val emailText = editEmail.editableText.toString()
                if (emailText.isEmpty()) {
                    editEmail.error = null
                } else if (!isEnteredEmailValid(emailText)) {
                    editEmail.error = "Please enter a valid email address"
                } else {
                    editEmail.error = null
                }
                invalidateOptionsMenu()
            }
            false
        })
        invalidateOptionsMenu()

        // View Model initialisation
        initViewModel()
    }

    private fun initViewModel() {
        // Each status maps to one reaction: Loading shows the dialog, while success and failure
        // both hide it before showing a snackbar; a null value does nothing.
        viewModel.viewStatus().observe(this, Observer<ForgotPasswordViewModel.ForgotPasswordViewStatus> { status: ForgotPasswordViewModel.ForgotPasswordViewStatus? ->
            when (status) {
                is ForgotPasswordViewModel.ForgotPasswordViewStatus.Loading -> showLoadingDialog()
                is ForgotPasswordViewModel.ForgotPasswordViewStatus.SuccessStartRecovery -> {
                    hideLoadingDialog()
                    // The result is set only in the snackbar's dismissal callback, so the user
                    // sees the success message before the screen closes; the returned address is
                    // the status's email, captured by this closure.
                    alertViewController!!.showSuccessSnackbar(getString(R.string.forgot_password_success), true, object : AlertViewController.Callback {
                        override fun onDismissed() {
                            val returnIntent = Intent()
                            val bundle = Bundle()
                            bundle.putString("email", status.email)
                            returnIntent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                    })
                    // Set after the snackbar is shown, and the menu is then rebuilt so Send turns
                    // disabled.
                    hasSentSuccessfully = true
                    invalidateOptionsMenu()
                }
                is ForgotPasswordViewModel.ForgotPasswordViewStatus.FailedStartRecovery -> {
                    hideLoadingDialog()
                    alertViewController?.showErrorSnackbar(status.message, true)
                }
                null -> {}
            }
        })
    }

    private fun setupToolbar() {
        // Custom Colour if cached, gradient as backup
        val school = Services.schoolsRepository.getCachedSchool()
        if (school != null) {
            toolbar.setBackgroundColor(getParsedColor(school.theme.primaryColorHex))
        } else {
            toolbar.setBackgroundResource(R.drawable.generic_toolbar_gradient)
        }

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true) //show back button
            actionBar.title = "Forgot Password"
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_item_send -> {
                resetPasswordTapped()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_send, menu)
        return true
    }

    /**
     * Runs after each invalidateOptionsMenu call; isFormValid rereads the field, so no separate
     * validity flag is kept.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val send = menu.findItem(R.id.menu_item_send)
        send.isEnabled = isFormValid() && !hasSentSuccessfully

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the activity pauses, so it does not stay open over the
        // next screen.
        hideKeyboard(editEmail)
    }

    // region Button Handlers

    private fun resetPasswordTapped() {
        hideKeyboard(editEmail)
        val email = editEmail.editableText.toString()
        viewModel.startPasswordRecovery(email)
    }
    // endregion

    // region Handle Networking
    internal fun showLoadingDialog() {
        // The dialog is created once and reused for later requests; hideLoadingDialog does nothing
        // if it was never created.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    internal fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }
    // endregion

    // region Validation
    private fun isEnteredEmailValid(email: String): Boolean {
        return isEmailValid(email)
    }

    private fun isFormValid(): Boolean {
        return isEnteredEmailValid(editEmail.editableText.toString())
    }
    // endregion

    companion object {

        private val EXTRA_EMAIL = "EXTRA_EMAIL"

        /**
         * The email may be null; it is stored as an extra and read back in onCreate to pre-fill
         * the field.
         */
        fun intentForEmail(context: Context, email: String?): Intent {
            val intent = Intent(context, ForgotPasswordActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            return intent
        }
    }
}
