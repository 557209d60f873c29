/*
 * Presents a sign-up form with first name, last name, email and password fields, and keeps the
 * sign-up button enabled only while all four pass validation. Text watchers rerun validateForm
 * after every edit, while losing focus (and, for the password, the enter or done action) also sets
 * or clears a per-field error message, leaving empty fields without an error. Tapping sign-up
 * hides the keyboard and hands the trimmed values to the listener; the login button finishes the
 * host activity with RESULT_FIRST_USER. onCreateView must run first, because it binds the views
 * that every listener and validateForm read.
 */
package com.zalratra.bnc.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalratra.bnc.R
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.ui.activities.LoginActivity
import com.zalratra.bnc.ui.hideKeyboard
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.util.isEmailValid
import com.zalratra.bnc.util.validatePassword
import com.rengwuxian.materialedittext.MaterialEditText

import java.util.Objects

/**
 * Fragment that shows signup form.
 */
class SignUpFormFragment : RegistrationFlowFragment() {

    /**
     * Built in onCreateView from the host activity and viewRoot.
     */
    private var alertViewController: AlertViewController? = null

    /**
     * Implemented by the host to receive the form values; note that email comes first, before the
     * names.
     */
    interface SignUpListener {
        fun onSignUp(email: String, firstName: String, lastName: String, password: String)
    }

    /**
     * When left null, tapping sign-up only hides the keyboard and sends nothing.
     */
    var listener: SignUpListener? = null

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.viewRoot)
    lateinit var viewRoot: ViewGroup
    @BindView(R.id.scrollView)
    lateinit var scrollView: NestedScrollView
    @BindView(R.id.editFirstName)
    lateinit var editFirstName: MaterialEditText
    @BindView(R.id.editLastName)
    lateinit var editLastName: MaterialEditText
    @BindView(R.id.editEmail)
    lateinit var editEmail: MaterialEditText
    @BindView(R.id.editPassword)
    lateinit var editPassword: MaterialEditText
    @BindView(R.id.textViewPasswordPolicy)
    lateinit var textViewPasswordPolicy: TextView
    @BindView(R.id.buttonSignUp)
    lateinit var buttonSignUp: AppCompatButton

    /**
     * Inflates and binds the layout, then builds the alert controller and tints the sign-up button
     * with the theme's primary color.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_sign_up_form, container, false)
        ButterKnife.bind(this, rootView)
        setHasOptionsMenu(true)

        // The cast allows null, so requireNonNull throws a NullPointerException with this message
        // when there is no host activity, before the !! below is reached.
        val activity = activity as AppCompatActivity?
        Objects.requireNonNull(activity, "Unexpected Activity null after onAttach")
        alertViewController = AlertViewController(activity!!, viewRoot)

        setAppCompatButtonTint(buttonSignUp, ThemeHelper.getInstance().primaryColor)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each of the four watchers revalidates after any change, so the button follows every
        // keystroke, while error text is only updated on focus loss.
        editFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                validateForm()
            }
        })
        editLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                validateForm()
            }
        })
        editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                validateForm()
            }
        })
        editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                validateForm()
            }
        })

        // An empty field gets no error, so a field the user skipped is not flagged; a name that is
        // shorter than two characters once trimmed is flagged, for example " A " trims to "A" of
        // length 1.
        editFirstName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val firstName = editFirstName.editableText.toString()

                when {
                    firstName.isEmpty() -> editFirstName.error = null
                    !isNameValid(firstName) -> editFirstName.error = "Please enter your first name"
                    else -> editFirstName.error = null
                }

                validateForm()
            }
        }

        editLastName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val lastName = editLastName.editableText.toString()

                when {
                    lastName.isEmpty() -> editLastName.error = null
                    !isNameValid(lastName) -> editLastName.error = "Please enter your last name"
                    else -> editLastName.error = null
                }

                validateForm()
            }
        }

        editEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val email = editEmail.editableText.toString()

                when {
                    email.isEmpty() -> editEmail.error = null
                    !isSignUpEmailValid(email) -> editEmail.error = "Please enter a valid email address"
                    else -> editEmail.error = null
                }

                validateForm()
            }
        }

        // Gaining focus shows the password policy and, after a 500 ms delay, scrolls toward the
        // bottom so the policy is in view; losing focus hides it and checks the password.
        editPassword.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                textViewPasswordPolicy.visibility = View.GONE
                val password = editPassword.editableText.toString()

                when {
                    password.isEmpty() -> editPassword.error = null
                    !isPasswordValid(password) -> editPassword.error = "Please check that your password conforms to the password policy!"
                    else -> editPassword.error = null
                }

                validateForm()
            } else {
                textViewPasswordPolicy.visibility = View.VISIBLE
                scrollView.postDelayed({ scrollView.smoothScrollTo(0, scrollView.height) }, 500)
            }
        }

        // The elvis operator binds tighter than ==, so a null event from a soft-keyboard action
        // compares 0 with KEYCODE_ENTER and only matches through IME_ACTION_DONE.
        editPassword.setOnEditorActionListener { _, actionId, event ->
            if (event?.keyCode ?: 0 == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val password = editPassword.editableText.toString()

                when {
                    password.isEmpty() -> editPassword.error = null
                    !isPasswordValid(password) -> editPassword.error = "Please check that your password conforms to the password policy!"
                    else -> editPassword.error = null
                }

                validateForm()
                editPassword.clearFocus()
                // Guards the !! on context, so the keyboard is only hidden while the fragment is
                // attached.
                if (isAdded && context != null) {
                    val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editPassword.windowToken, 0)
                }
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        validateForm()
    }

    /**
     * Hides the keyboard for each field, then trims every value, password included, by dropping
     * leading and trailing characters at or below the space character.
     */
    @OnClick(R.id.buttonSignUp)
    fun onSignupTapped() {
        hideKeyboard(editFirstName)
        hideKeyboard(editLastName)
        hideKeyboard(editEmail)
        hideKeyboard(editPassword)

        listener?.onSignUp(
                editEmail.editableText.toString().trim { it <= ' ' },
                editFirstName.editableText.toString().trim { it <= ' ' },
                editLastName.editableText.toString().trim { it <= ' ' },
                editPassword.editableText.toString().trim { it <= ' ' }
        )
    }

    private fun isSignUpEmailValid(email: String): Boolean {
        return isEmailValid(email)
    }

    internal fun isPasswordValid(password: String): Boolean {
        return validatePassword(password)
    }

    /**
     * The checks run in order and stop at the first failure, so an empty or one-letter first name
     * disables the button without the others being checked.
     */
    internal fun validateForm() {
        buttonSignUp.isEnabled = when {
            !isNameValid(editFirstName.editableText.toString()) -> false
            !isNameValid(editLastName.editableText.toString()) -> false
            !isSignUpEmailValid(editEmail.editableText.toString()) -> false
            !isPasswordValid(editPassword.editableText.toString()) -> false
            else -> true
        }
    }

    /**
     * Reacts only to REQUEST_ACCOUNT_EXISTS_PROMPT answered with RESULT_FIRST_USER: it finishes
     * the host activity, then opens LoginActivity prefilled with the entered email.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_ACCOUNT_EXISTS_PROMPT) {
            if (resultCode == Activity.RESULT_FIRST_USER) {
                if (isAdded && activity != null) {
                    activity!!.finish()
                }
                loginWithEnteredEmail()
            }
        }
    }

    /**
     * Passes the email exactly as typed, untrimmed.
     */
    private fun loginWithEnteredEmail() {
        startActivity(LoginActivity.newIntent(context!!, editEmail.editableText.toString()))
    }

    @OnClick(R.id.buttonLogin)
    fun loginTapped() {
        if (isAdded && activity != null) {
            activity!!.setResult(Activity.RESULT_FIRST_USER)
            activity!!.finish()
        }
    }

    /**
     * Trims characters at or below the space character, then requires at least two left, so "Al"
     * passes and " J " fails.
     */
    private fun isNameValid(name: String): Boolean {
        return name.trim { it <= ' ' }.length >= 2
    }

    override fun getScreenName(): String {
        return "Signup Screen"
    }

    companion object {

        /**
         * Request code matched in onActivityResult.
         */
        private val REQUEST_ACCOUNT_EXISTS_PROMPT = 1

        /**
         * Stores the title in the fragment arguments under the key "title".
         */
        fun newInstance(title: String): SignUpFormFragment {
            val frag = SignUpFormFragment()
            val args = Bundle()
            args.putString("title", title)
            frag.arguments = args
            return frag
        }
    }
}
