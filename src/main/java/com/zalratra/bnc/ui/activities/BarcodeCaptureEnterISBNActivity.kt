/*
 * Lets the user type an ISBN by hand and returns it to the calling activity as a result. Input is
 * checked as ISBN-10 and then as ISBN-13 at three points: a text watcher on every edit, a focus
 * listener on focus loss, and an editor-action listener on Enter or Done. Only the last two show
 * "Invalid ISBN", and all three enable Order only for a valid number. Order logs an analytics tap
 * and finishes with RESULT_OK, the typed text and a from-scan flag of false; back and home finish
 * with RESULT_CANCELED. Guest status from a view model shows or hides a loading dialog.
 */
package com.zalratra.bnc.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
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
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.ui.hideKeyboard
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.util.validateIsbn10
import com.zalratra.bnc.util.validateIsbn13
import com.zalratra.bnc.viewmodel.GuestViewModel
import com.rengwuxian.materialedittext.MaterialEditText

class BarcodeCaptureEnterISBNActivity : BNCActivity(), IScreenName {

    @BindView(R.id.editISBN)
    lateinit var editTextISBN: MaterialEditText

    @BindView(R.id.buttonOrder)
    lateinit var buttonOrder: AppCompatButton

    /**
     * Built on first access, which is the initViewModel call in onCreate. It is scoped to this
     * activity through ViewModelProvider, so it outlives configuration changes.
     */
    private val guestViewModel: GuestViewModel by lazy {
        ViewModelProvider(this).get(GuestViewModel::class.java)
    }
    /**
     * Null until the first Loading status, then kept and reused for the rest of the activity.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_capture_enter_isbn)
        // Must run after setContentView and before any use of editTextISBN or buttonOrder;
        // otherwise those lateinit fields throw on access.
        ButterKnife.bind(this)

        initViewModel()

        // The safe call skips all toolbar setup if the layout has no toolbar. This must come
        // before the supportActionBar block so the title and up arrow apply to this toolbar.
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setBackgroundColor(ThemeHelper.getInstance().primaryColor)
            setSupportActionBar(this)
        }

        supportActionBar?.apply {
            title = "Barcode Entry"
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        setAppCompatButtonTint(buttonOrder, ThemeHelper.getInstance().primaryColor)
        // Order starts disabled; only a valid ISBN seen by one of the listeners below enables it.
        buttonOrder.isEnabled = false
        editTextISBN.setPrimaryColor(Color.BLACK)
        editTextISBN.setErrorColor(ThemeHelper.getInstance().primaryColor)
        editTextISBN.setHelperTextColor(Color.BLACK)

        editTextISBN.addTextChangedListener(object : TextWatcher {
            // Runs on every keystroke. Invalid input here only clears the error and helper text and
            // disables Order; "Invalid ISBN" is shown only on focus loss or Enter/Done, so it
            // doesn't flag half-typed numbers.
            override fun afterTextChanged(s: Editable) {
                if (editTextISBN.text == null) {
                    return
                }
                val isbn = editTextISBN.text!!.toString()

                if (isbn.isEmpty()) {
                    editTextISBN.helperText = null
                    buttonOrder.isEnabled = false
                } else if (validateIsbn10(isbn)) {
                    editTextISBN.helperText = "Valid ISBN-10"
                    editTextISBN.error = null
                    buttonOrder.isEnabled = true
                } else if (validateIsbn13(isbn)) {
                    editTextISBN.helperText = "Valid ISBN-13"
                    editTextISBN.error = null
                    buttonOrder.isEnabled = true
                } else {
                    editTextISBN.helperText = null
                    editTextISBN.error = null
                    buttonOrder.isEnabled = false
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        editTextISBN.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (editTextISBN.text == null) {
                    return
                }
                val isbn = editTextISBN.text!!.toString()

                // Gaining focus changes nothing; the check runs only when the field loses focus.
                if (!hasFocus) {
                    if (isbn.isEmpty()) {
                        editTextISBN.helperText = null
                        editTextISBN.error = null
                        buttonOrder.isEnabled = false
                    } else if (validateIsbn10(isbn)) {
                        editTextISBN.helperText = "Valid ISBN-10"
                        editTextISBN.error = null
                        buttonOrder.isEnabled = true
                    } else if (validateIsbn13(isbn)) {
                        editTextISBN.helperText = "Valid ISBN-13"
                        editTextISBN.error = null
                        buttonOrder.isEnabled = true
                    } else {
                        editTextISBN.error = "Invalid ISBN"
                        buttonOrder.isEnabled = false
                    }
                }
            }
        })

        editTextISBN.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Covers a hardware Enter key in any key action, or the IME Done action; any other
                // action only falls through to return false.
                if ((event != null && (event.keyCode == KeyEvent.KEYCODE_ENTER)) ||
                        (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (editTextISBN.text == null) {
                        return false
                    }
                    val isbn = editTextISBN.text!!.toString()

                    if (isbn.isEmpty()) {
                        editTextISBN.helperText = null
                        editTextISBN.error = null
                        buttonOrder.isEnabled = false
                    } else if (validateIsbn10(isbn)) {
                        editTextISBN.helperText = "Valid ISBN-10"
                        editTextISBN.error = null
                        buttonOrder.isEnabled = true
                    } else if (validateIsbn13(isbn)) {
                        editTextISBN.helperText = "Valid ISBN-13"
                        editTextISBN.error = null
                        buttonOrder.isEnabled = true
                    } else {
                        editTextISBN.error = "Invalid ISBN"
                        buttonOrder.isEnabled = false
                    }
                }
                // Returning false leaves the event unconsumed, so the framework's default handling
                // of the action still runs.
                return false
            }
        })
    }

    /**
     * The observer is bound to this activity's lifecycle. Only SuccessUserGuest and Loading are
     * acted on; any other status leaves the dialog as it is.
     */
    fun initViewModel() {
        guestViewModel.guestStatus()
                .observe(this, object : Observer<GuestViewModel.GuestViewStatus> {
                    override fun onChanged(status: GuestViewModel.GuestViewStatus) {
                        if (status is GuestViewModel.GuestViewStatus.SuccessUserGuest) {
                            hideLoadingDialog()
                        } else if (status is GuestViewModel.GuestViewStatus.Loading) {
                            showLoadingDialog()
                        }
                    }
                })

        // Called after the observer is registered.
        guestViewModel.getCachedGuestUser()
    }

    /**
     * Reusing the single instance means repeated Loading statuses reshow the same dialog instead
     * of stacking new ones.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Replaces the default back handling without calling super, so the caller always receives an
     * explicit RESULT_CANCELED.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                // This return exits the function directly, ending the home branch with true to
                // mark the item as handled.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the activity leaves the foreground, so it doesn't stay
        // open over the next screen.
        hideKeyboard(editTextISBN)
    }

    @OnClick(R.id.buttonOrder)
    fun startOrder() {
        // The tap is logged before the result is set and the activity finishes.
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
                AnalyticsParams.Label to "Click Order Now ",
                AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue
        ))
        hideKeyboard(editTextISBN)
        // The button is enabled only after the last check found a valid ISBN, so the extra
        // normally holds that number; it is null only if the field's text is null. The false flag
        // marks the ISBN as typed rather than scanned.
        setResult(
                Activity.RESULT_OK,
                Intent()
                        .putExtra("EXTRA_RESULT_ISBN", editTextISBN.text?.toString())
                        .putExtra("EXTRA_RESULT_FROM_SCAN", false)
        )
        finish()
    }

    /**
     * Supplies the name that IScreenName exposes for this screen.
     */
    override fun getScreenName(): String {
        return "Barcode Manual Entry Screen"
    }

}
