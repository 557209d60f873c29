/*
 * Runs the email-and-password login screen and routes the user by the login outcome reported by
 * LoginViewModel. Text watchers and focus listeners feed validateForm, which enables the login
 * button only for a valid email and a password of at least 8 characters. A login tap sends the
 * trimmed credentials to the view model, whose observed LoginStatus drives the loading dialog and
 * the next step: home, onboarding in SignUpActivity, or a failure prompt. The failure prompt and
 * the forgot-password screen report back through onActivityResult, keyed by the two request codes.
 * Sign-up is never started here; the caller receives RESULT_START_SIGNUP_FLOW and this screen
 * finishes.
 */
package com.zalratra.bnc.ui.activities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.entities.BNCSchool
import com.zalratra.bnc.ui.createButtonColorStateList
import com.zalratra.bnc.ui.getParsedColor
import com.zalratra.bnc.ui.hideKeyboard
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.util.isEmailValid
import com.zalratra.bnc.viewmodel.LoginStatus
import com.zalratra.bnc.viewmodel.LoginViewModel
import com.rengwuxian.materialedittext.MaterialEditText
import timber.log.Timber

class LoginActivity : BNCActivity(), IScreenName {

  companion object {
    /**
     * The first app-defined result code, so callers can tell it apart from RESULT_OK and
     * RESULT_CANCELED.
     */
    const val RESULT_START_SIGNUP_FLOW: Int = RESULT_FIRST_USER
    const val EXTRA_EMAIL = "EXTRA_EMAIL"
    private const val EXTRA_SCHOOL = "EXTRA_SCHOOL"
    private const val EXTRA_LOYALTY = "EXTRA_LOYALTY"
    /**
     * Request codes let onActivityResult tell the forgot-password screen from the login-failure
     * prompt.
     */
    private const val REQUEST_FORGOT_PASSWORD: Int = 1
    private const val REQUEST_LOGIN_FAILURE_DIALOG: Int = 2

    fun newIntent(context: Context): Intent {
      return Intent(context, LoginActivity::class.java)
    }

    fun newIntent(context: Context, school: BNCSchool): Intent {
      val intent = Intent(context, LoginActivity::class.java)
      intent.putExtra(EXTRA_SCHOOL, school)

      return intent
    }

    fun newIntent(context: Context, email: String): Intent {
      val intent = Intent(context, LoginActivity::class.java)
      intent.putExtra(EXTRA_EMAIL, email)

      return intent
    }

    fun newIntent(context: Context, fromLoyalty: Boolean): Intent {
      val intent = Intent(context, LoginActivity::class.java)
      intent.putExtra(EXTRA_LOYALTY, fromLoyalty)

      return intent
    }
  }

  /**
   * Created on first access through ViewModelProvider, so it is scoped to this activity and reused
   * across configuration changes.
   */
  private val viewModel: LoginViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
  @BindView(R.id.viewLoginForm)
  lateinit var viewRoot: ViewGroup
  @BindView(R.id.viewWarning)
  lateinit var viewWarning: ViewGroup
  @BindView(R.id.toolbar)
  lateinit var toolbar: Toolbar
  @BindView(R.id.editEmail)
  lateinit var editEmail: MaterialEditText
  @BindView(R.id.editPassword)
  lateinit var editPassword: MaterialEditText
  @BindView(R.id.buttonLogin)
  lateinit var buttonLogin: AppCompatButton
  @BindView(R.id.buttonForgotPassword)
  lateinit var buttonForgotPassword: Button
  @BindView(R.id.buttonSignup)
  lateinit var buttonSignup: AppCompatButton

  /**
   * Built on first show and reused afterwards, so repeated Loading states never stack dialogs.
   */
  private var loadingDialog: LoadingDialog? = null

  @SuppressLint("ClickableViewAccessibility")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_login)
    ButterKnife.bind(this)
    // Keep the keyboard hidden when the screen opens.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

    setupToolbar()

    // Prefills the email when a caller supplied one; the password is always left for the user.
    if (intent.hasExtra(EXTRA_EMAIL)) editEmail.setText(intent.getStringExtra(EXTRA_EMAIL))

    buttonLogin.supportBackgroundTintList = createButtonColorStateList(
      ContextCompat.getColor(this, R.color.primary_dark)
    )
    // Starts disabled; the validateForm call later in onCreate sets the real state, so a prefilled
    // email with an empty password stays disabled.
    buttonLogin.isEnabled = false
    buttonSignup.supportBackgroundTintList = createButtonColorStateList(
      ContextCompat.getColor(this, R.color.white)
    )

    // Every keystroke in either field rechecks the button, while error text is only set when a
    // field loses focus.
    editEmail.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
        validateForm()
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })

    editPassword.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
        validateForm()
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })

    editEmail.onFocusChangeListener = object : View.OnFocusChangeListener {
      override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
          val email = editEmail.editableText.toString()

          // An empty field clears the error so an untouched field does not show a complaint.
          if (email.isEmpty())
            editEmail.error = null
          else if (!isEmailValid(email))
            editEmail.error = "Please enter a valid email address"
          else
            editEmail.error = null

          validateForm()
        }
      }
    }

    editPassword.onFocusChangeListener = object : View.OnFocusChangeListener {
      override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
          val password = editPassword.editableText.toString()

          if (password.isEmpty())
            editPassword.error = null
          else if (!password.isPasswordValid())
            editPassword.error = "Please enter a password with at least 8 characters"
          else
            editPassword.error = null

          validateForm()
        }
      }
    }

    // Runs the same password check as focus loss when the user submits from the keyboard.
    editPassword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
      override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // && binds tighter than ||, so this is (event present and Enter) or the Done action.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
          val password = editPassword.editableText.toString()

          if (password.isEmpty())
            editPassword.error = null
          else if (!password.isPasswordValid())
            editPassword.error = "Please enter a password with at least 8 characters"
          else
            editPassword.error = null

          validateForm()
        }
        // Returning false lets the default editor action handling run as well.
        return false
      }
    })

    validateForm()

    initViewModel()

    // also returns the school, so the elvis branch runs only when the view model has no school and
    // the generic gradient is used.
    viewModel.school?.also {
      toolbar.setBackgroundColor(getParsedColor(it.theme.primaryColorHex))
    } ?: apply {
      toolbar.setBackgroundResource(R.drawable.generic_toolbar_gradient)
    }
  }

  private fun initViewModel() {
    // Tied to this activity's lifecycle; LoginStatus values other than the four handled below are
    // ignored.
    viewModel.loginStatus().observe(this, Observer { loginStatus ->
      if (loginStatus is LoginStatus.Loading)
        showLoadingDialog()
      else if (loginStatus is LoginStatus.Success) {
        if (intent.getBooleanExtra(EXTRA_LOYALTY, false)) {
          BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Success,
            hashMapOf(
              AnalyticsParams.Label to "Log In Success Loyalty Pop",
              AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue
            )
          )
        }

        hideLoadingDialog()
        val homeIntent = Intent(this, HomeActivity::class.java)
        // Clearing the task means Back from home does not return to this login screen.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(homeIntent)
        finish()
      } else if (loginStatus is LoginStatus.SuccessSendToOnboarding) {
        hideLoadingDialog()
        // Onboarding gets the user's id and names as extras; this screen is not finished, so it
        // stays beneath sign-up.
        SignUpActivity.intent(this).apply {
          putExtra(
            "user_id",
            loginStatus.user.id
          )
          putExtra(
            "first_name",
            loginStatus.user.firstName
          )
          putExtra(
            "last_name",
            loginStatus.user.lastName
          )
          startActivity(this)
        }
      } else if (loginStatus is LoginStatus.Error) {
        BNCAnalytics.getInstance().trackEvent(
          AnalyticsEvent.Failure,
          hashMapOf(
            AnalyticsParams.Label to "Log In Failed",
            AnalyticsParams.Category to AnalyticsCategory.Auth.displayValue
          )
        )
        hideLoadingDialog()
        // The prompt's answer arrives in onActivityResult under REQUEST_LOGIN_FAILURE_DIALOG.
        startActivityForResult(
          PromptDialogActivity.newIntentForQuestion(
            this@LoginActivity,
            R.drawable.modal_login_error,
            "Incorrect email or password",
            "You must now log in using your Bookstore Online Account. If you do not have one, please Sign up below.\n\nUse your existing mobile app credentials when signing up to sync your account history.",
            "Sign Up",
            "Try Again"
          ), REQUEST_LOGIN_FAILURE_DIALOG
        )
      }
    })
  }

  private fun setupToolbar() {
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
      title = "Log In"
      setHomeButtonEnabled(true)
      setDisplayUseLogoEnabled(false)
      setDisplayHomeAsUpEnabled(true)
      // The up arrow is shown as a close icon; onOptionsItemSelected finishes the screen for it.
      setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    super.onPause()
    // Hides the keyboard for both fields so it does not stay open while the screen is paused.
    hideKeyboard(editEmail)
    hideKeyboard(editPassword)
  }

  @OnClick(R.id.buttonSignup)
  fun signupTapped() {
    // Debounces taps using lastClickTime: a tap at 5000 ms followed by one at 5600 ms gives 600 <
    // 1000, so the second is ignored.
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
    lastClickTime = SystemClock.elapsedRealtime()
    BNCAnalytics.getInstance().trackEventWithCategory("Login", "Click", "Sign Up")
    // The caller starts sign-up on this result code; both this button and the failure prompt end
    // here.
    setResult(RESULT_START_SIGNUP_FLOW)
    finish()
  }

  @OnClick(R.id.buttonLogin)
  fun loginTapped() {
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
    lastClickTime = SystemClock.elapsedRealtime()
    BNCAnalytics.getInstance().trackEventWithCategory("Login", "Click", "Log In")
    // Checks ran on untrimmed text; trimming happens only here, on the values sent to the view
    // model.
    hideKeyboard(editEmail)
    hideKeyboard(editPassword)
    val email = editEmail.editableText.toString().trim()
    val password = editPassword.editableText.toString().trim()
    // Shown at once as well as on the Loading status; showLoadingDialog reuses one instance, so
    // the two calls share a dialog.
    showLoadingDialog()
    viewModel.loginUser(email, password)
  }

  @OnClick(R.id.buttonForgotPassword)
  fun forgotPasswordTapped() {
    BNCAnalytics.getInstance().trackEvent(
      AnalyticsEvent.Tap,
      hashMapOf(
        AnalyticsParams.Label to "Forgot Password",
        AnalyticsParams.Category to AnalyticsCategory.Auth.displayValue
      )
    )
    // Passes the email as typed, untrimmed, so the reset screen can start with it.
    val fpIntent =
      ForgotPasswordActivity.intentForEmail(
        this@LoginActivity,
        editEmail.editableText.toString()
      )
    startActivityForResult(fpIntent, REQUEST_FORGOT_PASSWORD)
  }

  @OnClick(R.id.buttonNeedHelp)
  fun needHelp() {
    BNCAnalytics.getInstance().trackEvent(
      AnalyticsEvent.Tap,
      hashMapOf(
        AnalyticsParams.Label to "Trouble Logging In",
        AnalyticsParams.Category to AnalyticsCategory.Auth.displayValue
      )
    )
    // With no app to handle the mail link, the exception is only logged and nothing is shown to
    // the user.
    try {
      startActivity(Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("mailto:support@company.example")
      })
    } catch (e: ActivityNotFoundException) {
      Timber.e(e, "No activity found to handle intent")
    }
  }

  private fun String.isPasswordValid(): Boolean {
    // Length counts characters only: "abc12345" (8) passes, "abc1234" (7) fails.
    return length >= 8
  }

  private fun validateForm() {
    // Both checks must pass for the button to enable; this is the single place its enabled state
    // is derived from the fields.
    buttonLogin.isEnabled = isEmailValid(editEmail.editableText.toString())
        && editPassword.editableText.toString().isPasswordValid()
  }

  private fun showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog(this)
    }
    // Shows the cached dialog, creating it first if this is the first call.
    loadingDialog?.show()
  }

  private fun hideLoadingDialog() {
    // The elvis return only fires when no dialog was ever created, so hiding before showing does
    // nothing.
    loadingDialog?.dismiss() ?: return
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_LOGIN_FAILURE_DIALOG) {
      // Any answer other than "Try Again" starts the sign-up flow
      if (resultCode != PromptDialogActivity.RESULT_NEGATIVE_ACTION_SELECTED) {
        // Closes this screen so the caller can run the sign-up flow; "Try Again" leaves the form
        // as it was.
        BNCAnalytics.getInstance().trackEventWithCategory("Login", "Click", "Failed - Sign up")
        setResult(RESULT_START_SIGNUP_FLOW)
        finish()
      } else {
        BNCAnalytics.getInstance().trackEventWithCategory("Login", "Click", "Failed - Try again")
      }
    } else if (requestCode == REQUEST_FORGOT_PASSWORD && resultCode == RESULT_OK) {
      // The forgot-password screen is expected to return the email under the "email" extra on
      // RESULT_OK.
      val email = data!!.getStringExtra("email")
      editEmail.setText(email)
      // The password is cleared so the user types the new one; the empty field also keeps the
      // login button disabled.
      editPassword.setText("")
    }
  }

  /**
   * Name reported for this screen through IScreenName.
   */
  override fun getScreenName(): String = "Login Screen"
}
