/*
 * Collects a new password twice and enables the Save action only while both entries pass
 * validatePassword, are equal, and no change has yet succeeded. Every edit, focus loss and Done
 * key invalidates the options menu so onPrepareOptionsMenu can recompute that rule, while focus
 * and editor listeners only set inline error messages. Save hides the keyboard, shows a loading
 * dialog and passes the new password to ChangePasswordViewModel. The view model's status LiveData
 * then drives the dialog and the error or success snackbar. Dismissing the success snackbar
 * restarts the app at StartupActivity with a cleared task.
 */
package com.zalratra.bnc.ui.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.content.Intent
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.ui.hideKeyboard
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.util.validatePassword
import com.zalratra.bnc.viewmodel.ChangePasswordViewModel
import com.zalratra.bnc.viewmodel.ChangePasswordViewStatus
import com.rengwuxian.materialedittext.MaterialEditText

/**
 * Implements IScreenName so analytics can read a fixed screen name from getScreenName.
 */
class ChangePasswordActivity : BNCActivity(), IScreenName {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.changePasswordRoot)
    lateinit var coordinatorRoot: CoordinatorLayout

    @BindView(R.id.viewRoot)
    lateinit var viewRoot: ViewGroup

    @BindView(R.id.scrollView)
    lateinit var scrollView: NestedScrollView

    @BindView(R.id.editNewPassword)
    lateinit var editNewPassword: MaterialEditText

    @BindView(R.id.editPasswordConfirm)
    lateinit var editPasswordConfirm: MaterialEditText

    /**
     * Created lazily by showLoadingDialog, so it stays null until the first load.
     */
    private var loadingDialog: LoadingDialog? = null
    private var alertViewController: AlertViewController? = null
    private var viewModel: ChangePasswordViewModel? = null

    /**
     * Set to true only in the SuccessChangePassword branch and never reset, so once a change
     * succeeds, Save stays disabled for the rest of this instance.
     */
    private var hasUpdatedSuccessfully = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // Binding must come before any use of the annotated views, such as coordinatorRoot on the
        // next lines.
        ButterKnife.bind(this)
        // LiveData delivers values only once the activity is at least started, so
        // alertViewController, assigned on the next line, already exists when a status callback
        // first uses it.
        initViewModel()
        alertViewController = AlertViewController(this, coordinatorRoot)

        // The toolbar is coloured before it becomes the action bar, so supportActionBar below is
        // non-null only when the layout contains this view.
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.let {
            toolbar.setBackgroundColor(ThemeHelper.getInstance().primaryColor)
            setSupportActionBar(toolbar)
        }

        supportActionBar?.let {
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayUseLogoEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = "Change Password"
        }

        // Each edit triggers onPrepareOptionsMenu, so Save turns on or off as the user types,
        // before any focus change.
        editNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                invalidateOptionsMenu()
            }
        })

        editPasswordConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                invalidateOptionsMenu()
            }
        })

        // Only an inline error is set here; whether Save is enabled depends on isFormValid, not on
        // this error.
        editNewPassword.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val password = editNewPassword.editableText.toString()

                // The first matching branch wins. An empty field clears any old error instead of
                // flagging it, and a valid value clears any old error as well.
                when {
                    password.isEmpty() -> editNewPassword.error = null
                    !isNewPasswordValid(password) -> editNewPassword.error = "Please check that your password conforms to the password policy!"
                    else -> editNewPassword.error = null
                }
                invalidateOptionsMenu()
            }
        }

        editPasswordConfirm.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val confirmPassword = editPasswordConfirm.editableText.toString()

                // The policy check runs before the match check, so for new "abc" and confirm
                // "abd", where both fail policy, the policy message is shown rather than
                // "Passwords don't match".
                when {
                    confirmPassword.isEmpty() -> editPasswordConfirm.error = null
                    !isConfirmedPasswordValid(confirmPassword) -> editPasswordConfirm.error = "Please check that your password conforms to the password policy!"
                    !doPasswordsMatch(editNewPassword.editableText.toString(), confirmPassword) -> editPasswordConfirm.error = "Passwords don't match"
                    else -> editPasswordConfirm.error = null
                }
                invalidateOptionsMenu()
            }
        }

        // Because && binds tighter than ||, this condition reads as (an Enter key event) or (the
        // Done action). Returning false lets the default editor-action handling still run.
        editPasswordConfirm.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val confirmPassword = editPasswordConfirm.editableText.toString()
                when {
                    confirmPassword.isEmpty() -> editPasswordConfirm.error = null
                    !isConfirmedPasswordValid(confirmPassword) -> editPasswordConfirm.error = "Please check that your password conforms to the password policy!"
                    !doPasswordsMatch(editNewPassword.editableText.toString(), confirmPassword) -> editPasswordConfirm.error = "Passwords don't match"
                    else -> editPasswordConfirm.error = null
                }
                invalidateOptionsMenu()
                return@OnEditorActionListener false
            }
            false
        })

        // Recomputes Save once all listeners are attached, so the initial state reflects the
        // current field contents.
        invalidateOptionsMenu()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
        viewModel?.viewStatus()?.observe(this, Observer {
            // SuccessGetUser only closes the dialog; Loading reopens the same dialog instance.
            when (it) {
                is ChangePasswordViewStatus.Loading -> showLoadingDialog()
                is ChangePasswordViewStatus.SuccessGetUser -> hideLoadingDialog()
                is ChangePasswordViewStatus.Error -> {
                    hideLoadingDialog()
                    alertViewController?.showErrorSnackbar(getString(R.string.generic_encountered_a_problem), true)
                }
                is ChangePasswordViewStatus.SuccessChangePassword -> {
                    // The success event is tracked before any UI change, so it is recorded even if
                    // the snackbar is never dismissed.
                    BNCAnalytics.getInstance()
                            .trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Change Password Success",
                                    AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))
                    hideLoadingDialog()
                    alertViewController?.showSuccessSnackbar(getString(R.string.change_password_successful), true, object : AlertViewController.Callback {
                        override fun onDismissed() {
                            launchStartScreen()
                        }
                    })
                    // Setting the flag and then invalidating disables Save while the snackbar is
                    // shown, which blocks a second submission.
                    hasUpdatedSuccessfully = true
                    invalidateOptionsMenu()
                }
            }
        })
    }

    /*
     *   Options Menu
     */

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The up button closes the screen without saving.
        android.R.id.home -> {
            finish()
            true
        }
        // Only reachable while onPrepareOptionsMenu has left the item enabled.
        R.id.menu_item_save -> {
            changePassword()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val saveMenuItem = menu.findItem(R.id.menu_item_save)
        // Example: new "Pass1!x" and confirm "Pass1!y" fail doPasswordsMatch, so Save stays
        // disabled even when both meet the policy.
        saveMenuItem.isEnabled = isFormValid() && !hasUpdatedSuccessfully
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(editNewPassword)
        hideKeyboard(editPasswordConfirm)
    }

    /*
     *   Actions
     */
    private fun changePassword() {
        hideKeyboard(editNewPassword)
        hideKeyboard(editPasswordConfirm)
        // Only the new password is sent; the confirm field is used only for validation.
        val password = editNewPassword.editableText.toString()
        // The dialog is shown here before the view model call, so it is already visible even if no
        // Loading status arrives.
        showLoadingDialog()
        viewModel?.changePassword(password)
    }

    private fun launchStartScreen() {
        // NEW_TASK together with CLEAR_TASK empties the back stack, so back cannot return to this
        // screen after a successful change.
        startActivity(Intent(this, StartupActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /*
     * UI logic
     */
    internal fun showLoadingDialog() {
        // Reuses one dialog, so repeated calls from here and from the Loading status do not stack
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }

        loadingDialog!!.show()
    }

    internal fun hideLoadingDialog() {
        // Does nothing if the dialog was never created.
        loadingDialog?.dismiss()
    }

    /*
     * Helpers
     */

    private fun isNewPasswordValid(password: String) = validatePassword(password)

    /**
     * Applies the same policy as the new password, so the confirm field fails for the same inputs.
     */
    private fun isConfirmedPasswordValid(password: String) = validatePassword(password)

    /**
     * Plain String equality, which is case-sensitive and counts trailing spaces.
     */
    private fun doPasswordsMatch(password: String, confirmed: String) = password == confirmed

    /**
     * True only when both fields pass the policy and are equal; two empty fields pass only if
     * validatePassword accepts an empty string.
     */
    private fun isFormValid(): Boolean = isNewPasswordValid(editNewPassword.editableText.toString()) && isConfirmedPasswordValid(editPasswordConfirm.editableText.toString())
            && doPasswordsMatch(editNewPassword.editableText.toString(), editPasswordConfirm.editableText.toString())

    /**
     * Fixed label returned to analytics through IScreenName.
     */
    override fun getScreenName(): String {
        return "Change Password Screen"
    }
}
