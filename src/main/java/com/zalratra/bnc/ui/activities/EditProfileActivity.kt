/*
 * Lets the signed-in user edit their first and last name and set a birthday, while email and
 * school details are shown read-only. onCreate binds the views, starts observing the view model's
 * status and asks it to refresh; a SuccessUserLoggedIn status then fills every field. Each edit
 * calls invalidateOptionsMenu, so onPrepareOptionsMenu re-checks the names and enables or disables
 * Save. Save and Back both pass the trimmed names and birthdayValue to the view model, and the
 * status that comes back decides whether to show a snackbar, show a discard dialog or finish.
 */
package com.zalratra.bnc.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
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
import com.zalratra.bnc.application.BNCApplication
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.model.event.UserManagementEvent
import com.zalratra.bnc.subscriber.SubscriberSchool
import com.zalratra.bnc.ui.getParsedColor
import com.zalratra.bnc.ui.hideKeyboard
import com.zalratra.bnc.ui.setTintCompat
import com.zalratra.bnc.ui.adapters.UserTypeListAdapter
import com.zalratra.bnc.ui.fragments.BirthdayCalendarDialogFragment
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.EditProfileViewModel
import com.zalratra.bnc.viewmodel.EditProfileViewStatus
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import type.UserType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EditProfileActivity : BNCActivity(), IScreenName {

    /**
     * Created on the first showLoadingDialog call and reused after that; null until then, so
     * hideLoadingDialog does nothing if no loading status ever arrived.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Lazy, so the view model is first fetched in initViewModel; the provider returns the same
     * instance across configuration changes for this activity.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(EditProfileViewModel::class.java) }
    /**
     * Assigned in onCreate after observation starts. LiveData only delivers to an observer once
     * the activity is started, so no status handler can reach this before it is set.
     */
    private lateinit var alertViewController: AlertViewController

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.edit_profile_view_root) lateinit var viewRoot: ViewGroup
    @BindView(R.id.email_edit_text) lateinit var editEmail: EditText
    @BindView(R.id.first_name_edit_text) lateinit var editFirstName: EditText
    @BindView(R.id.last_name_edit_text) lateinit var editLastName: EditText
    @BindView(R.id.input_layout_first_name) lateinit var firstNameInputLayout: TextInputLayout
    @BindView(R.id.input_layout_last_name) lateinit var lastNameInputLayout: TextInputLayout
    @BindView(R.id.edit_profile_your_school_user_type) lateinit var yourSchoolUserType: TextView
    @BindView(R.id.edit_profile_your_school_user_type_icon) lateinit var yourSchoolUserTypeIcon: ImageView
    @BindView(R.id.edit_profile_your_school_user_type_circle) lateinit var yourSchoolUsertypeCircle: ImageView
    @BindView(R.id.edit_profile_your_school_school_name) lateinit var yourSchoolSchoolName: TextView
    @BindView(R.id.edit_profile_your_school_class_year) lateinit var yourSchoolClassYear: TextView
    @BindView(R.id.edit_profile_set_birthday_text) lateinit var birthdayTextView: TextView
    @BindView(R.id.edit_profile_set_birthday_goodies_text) lateinit var birthdayGoodiesText: TextView

    @BindView(R.id.edit_profile_your_birthday_section) lateinit var birthdaySection: ConstraintLayout

    /**
     * Rebuilt on every setUpBirthday call; its date listener reads this field back to get the
     * chosen date.
     */
    private lateinit var birthdatePicker: BirthdayCalendarDialogFragment
    /**
     * Null means no birthday. It is filled either from the server value or from the picker, and
     * both updateProfile and onBackPressed send it to the view model.
     */
    private var birthdayValue: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        ButterKnife.bind(this)
        // The observer is registered before the refresh request, so the status that the refresh
        // produces has a receiver.
        initViewModel()
        viewModel.refreshUserInformation()
        alertViewController = AlertViewController(this, viewRoot)
        val colors = ThemeHelper.getInstance()
        toolbar.setBackgroundColor(colors.primaryColor)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            title = "Edit Profile"
        }
        // Forces onPrepareOptionsMenu to run; with empty name fields isFormValid is false, so Save
        // starts disabled.
        invalidateOptionsMenu()
    }

    private fun initViewModel() {
        // Every status is handled on the main thread, and each branch except Loading hides the
        // loading dialog, finishes or opens the discard dialog.
        viewModel.userStatus().observe(this, Observer { status ->
            when (status) {
                is EditProfileViewStatus.Error -> {
                    hideLoadingDialog()
                    alertViewController.showErrorSnackbarWithAction(getString(R.string.profile_edit_error), true,
                            R.string.dismiss, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            alertViewController.dismissSnackBar()
                        }
                    })
                }

                is EditProfileViewStatus.Loading -> showLoadingDialog()

                is EditProfileViewStatus.SuccessUserLoggedIn -> {
                    hideLoadingDialog()
                    editEmail.setText(status.userInformation.email)
                    // Email is shown for reference only and cannot be edited here.
                    editEmail.isEnabled = false
                    setUpFirstNameEditText(status.subscriber.firstName)
                    setUpLastNameEditText(status.subscriber.lastName)
                    setUpYourSchoolSection(status.subscriber.school, status.subscriber.userType, status.subscriber.gradYear)
                    setUpBirthday(status.subscriber.birthdate)

                }
                is EditProfileViewStatus.SuccessUserUpdate -> {
                    // The bus event lets other subscribers refresh their account data, and
                    // RESULT_OK tells the calling screen that the profile changed.
                    EventBus.getDefault().post(UserManagementEvent.OnUserAccountUpdatedEvent)
                    setResult(Activity.RESULT_OK)
                    hideLoadingDialog()
                    // Updates the goodies text from the saved subscriber, so it switches to the
                    // saved wording once the server holds a birthdate.
                    setBirthdayGoodiesText(!status.subscriber.birthdate.isNullOrEmpty())
                    // The activity closes only when this snackbar is dismissed, not when the save
                    // completes.
                    alertViewController.showSuccessSnackbar(getString(R.string.edit_profile_updated), true,
                            object : AlertViewController.Callback {
                        override fun onDismissed() {
                            finish()
                        }
                    })
                    invalidateOptionsMenu()
                }
                is EditProfileViewStatus.ChangesMadeToProfile -> showDiscardChangesDialog()

                is EditProfileViewStatus.NoChangesMadeToProfile -> finish()
                else -> {}
            }
        })
    }

    /**
     * Parses the server birthdate, shows it as month and day, and makes the section tappable only
     * when no birthday is stored, so an existing birthday cannot be changed from this screen.
     */
    fun setUpBirthday(birthdate: String?) {
        val cal = Calendar.getInstance()

        // This needs to happen before accessing birthday stuff later
        createBirthdayPicker(cal)

        try {
            // Cleared first so a value from an earlier load or an earlier pick does not survive
            // when the new birthdate is empty.
            birthdayValue = null
            if (!birthdate.isNullOrEmpty()) {
                // The Z is a quoted literal and no time zone is set on the formatter, so the text
                // is read in the device's default zone. For example, "1990-05-14T03:00:00.000Z"
                // gives May 14 in local time.
                birthdayValue = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).parse(birthdate)
            }

            val hasBirthdate = birthdayValue != null
            setBirthdayGoodiesText(hasBirthdate)
            if (hasBirthdate) {
                cal.time = birthdayValue
                // Calendar.MONTH is zero-based, so May is stored as 4 and shown as 5.
                birthdayTextView.text = String.format(getString(R.string.birthday_format), cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH])
                // With a stored birthday the section is switched off, so it cannot open the
                // picker.
                birthdaySection.isClickable = false
                birthdaySection.isFocusable = false
            } else {
                birthdaySection.isClickable = true
                birthdaySection.isFocusable = true
                birthdaySection.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
                                AnalyticsParams.Label to "Set Birthday",
                                AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))
                        birthdatePicker.show(supportFragmentManager, "BIRTHDAY_FRAGMENT_TAG")
                    }

                })
            }
        } catch (e: Exception) {
            // A birthdate that does not match the pattern throws here. birthdayValue stays null,
            // the goodies text is left unchanged, and no click listener is attached.
            Timber.e(e, "Tried to access birthday on cloudmine user")
        }
    }

    /**
     * Needs viewModel.school to be non-null; the shown code reaches it only from the
     * SuccessUserLoggedIn branch.
     */
    private fun createBirthdayPicker(cal: Calendar) {
        val school = viewModel.school!!
        val dialogFragment = BirthdayCalendarDialogFragment.newInstance(getParsedColor(school.theme.primaryColorHex))
        // Changes the same Calendar that setUpBirthday created. The picker can only open when no
        // birthday is stored, so the year stays the current year and only month and day come from
        // the picker.
        dialogFragment.onDateSelectedListener = object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                val date = birthdatePicker.selectedDate
                if (date != null) {
                    // The time is pinned to 03:00:00.000 UTC. Picking month 7, day 4 sets MONTH to
                    // 6 and DAY_OF_MONTH to 4, and the display shows 7 and 4.
                    cal.timeZone = TimeZone.getTimeZone("UTC")
                    cal[Calendar.HOUR_OF_DAY] = 3
                    cal[Calendar.MINUTE] = 0
                    cal[Calendar.SECOND] = 0
                    cal[Calendar.MILLISECOND] = 0
                    cal[Calendar.MONTH] = date.month - 1
                    cal[Calendar.DAY_OF_MONTH] = date.day
                    birthdayTextView.text = String.format(dialogFragment.getString(R.string.birthday_format), cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH])
                    birthdayValue = cal.time
                    // Refreshes the menu after a pick. Save's enabled state still depends only on
                    // the two names.
                    invalidateOptionsMenu()
                }
            }
        }
        birthdatePicker = dialogFragment
    }

    /**
     * The badge circle takes the theme's primary color and the user type icon is tinted white. The
     * class year is hidden when gradYear is null.
     */
    fun setUpYourSchoolSection(school: SubscriberSchool, userType: UserType, gradYear: Int?) {
        val drawable = ContextCompat.getDrawable(BNCApplication.getApplication(), R.drawable.gradient_tb_circle)
        if (drawable != null) {
            val colors = ThemeHelper.getInstance()
            yourSchoolUsertypeCircle.background = drawable.setTintCompat(colors.primaryColor)
        }
        yourSchoolSchoolName.text = school.title
        yourSchoolUserType.text = getUserTypeDisplayValue(userType)
        yourSchoolUserTypeIcon.setImageResource(UserTypeListAdapter.getUserTypeImageResource(userType))
        ImageViewCompat.setImageTintList(yourSchoolUserTypeIcon, ColorStateList.valueOf(ContextCompat.getColor(BNCApplication.getApplication(), R.color.white)))
        if (gradYear != null) {
            yourSchoolClassYear.text = gradYear.toString()
        } else {
            yourSchoolClassYear.visibility = View.GONE
        }
    }

    // Maps the user type to its display label.
    private fun getUserTypeDisplayValue(userType: UserType): String {
        return when (userType) {
            UserType.ATHLETICS_FAN -> "Athletics Fan"
            UserType.STUDENT -> "Student"
            UserType.PARENT -> "Parent"
            UserType.ALUMNI -> "Alumni"
            UserType.FACULTY -> "Faculty or Staff"
            else -> {
                // All other types default to "Other".
                "Other"
            }
        }
    }

    /**
     * Both names must be at least two characters long, measured before trimming. "Al" passes and
     * "A" fails.
     */
    private fun isFormValid(): Boolean {
        return (isNameValid(editFirstName.editableText.toString()) && isNameValid(editLastName.editableText.toString()))
    }

    fun setUpFirstNameEditText(firstName: String?) {
        editFirstName.setText(firstName)
        // Each keystroke refreshes the menu so Save follows the current validity.
        editFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Validation runs when focus leaves the field. An empty field clears the error instead of
        // showing one, but Save stays disabled because isFormValid still fails.
        editFirstName.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    val firstName = editFirstName.editableText.toString()
                    if (firstName.isEmpty()) {
                        firstNameInputLayout.isErrorEnabled = false // Clears the error
                    } else if (!isNameValid(firstName)) {
                        firstNameInputLayout.error = "Please enter your first name"
                    } else {
                        firstNameInputLayout.isErrorEnabled = false // Clears the error
                    }
                    invalidateOptionsMenu()
                }
            }
        })

        editFirstName.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // && binds tighter than ||, so this runs for an Enter key event or for the IME
                // Done action.
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    val firstName = editFirstName.editableText.toString()
                    if (firstName.isEmpty()) {
                        firstNameInputLayout.isErrorEnabled = false // Clears the error
                    } else if (!isNameValid(firstName)) {
                        firstNameInputLayout.error = "Please enter your first name"
                    } else {
                        firstNameInputLayout.isErrorEnabled = false // Clears the error
                    }
                    invalidateOptionsMenu()
                }
                // Returning false leaves the event to the default editor handling.
                return false
            }
        })
    }

    /**
     * Only length is checked, so whitespace counts toward the two-character minimum.
     */
    private fun isNameValid(name: String): Boolean {
        if (name.length < 2) {
            return false
        }
        return true
    }

    /**
     * Follows the same rules as the first-name setup, using the last-name field and its own error
     * message.
     */
    fun setUpLastNameEditText(lastName: String?) {
        editLastName.setText(lastName)
        editLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        editLastName.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    val lastName = editLastName.editableText.toString()
                    if (lastName.isEmpty()) {
                        lastNameInputLayout.isErrorEnabled = false // Clears the error
                    } else if (!isNameValid(lastName)) {
                        lastNameInputLayout.error = "Please enter your last name"
                    } else {
                        lastNameInputLayout.isErrorEnabled = false // Clears the error
                    }
                    invalidateOptionsMenu()
                }
            }
        })

        editLastName.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    val lastName = editLastName.editableText.toString()
                    if (lastName.isEmpty()) {
                        lastNameInputLayout.isErrorEnabled = false // Clears the error
                    } else if (!isNameValid(lastName)) {
                        lastNameInputLayout.error = "Please enter your last name"
                    } else {
                        lastNameInputLayout.isErrorEnabled = false // Clears the error
                    }
                    invalidateOptionsMenu()
                }
                return false
            }
        })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so it gets the same unsaved-changes
            // check.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.menu_item_save -> {
                updateProfile()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save, menu)
        return true
    }

    /**
     * Runs after every invalidateOptionsMenu call and sets Save's enabled state from isFormValid.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val saveItem = menu.findItem(R.id.menu_item_save)
        saveItem.isEnabled = isFormValid()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Closes the keyboard for either name field when the activity is no longer in front.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard(editFirstName)
        hideKeyboard(editLastName)
    }

    /**
     * trim { it <= ' ' } removes leading and trailing characters whose code is at most that of a
     * space, so "  Ann\t" is sent as "Ann". The outcome comes back as SuccessUserUpdate or Error.
     */
    private fun updateProfile() {
        hideKeyboard(editFirstName)
        hideKeyboard(editLastName)
        viewModel.updateProfileInformation(
                editFirstName.editableText.toString().trim { it <= ' ' },
                editLastName.editableText.toString().trim { it <= ' ' },
                birthdayValue)
    }

    /**
     * Picks the saved or unsaved birthday goodies wording.
     */
    private fun setBirthdayGoodiesText(hasBirthday: Boolean) {
        if (hasBirthday) {
            birthdayGoodiesText.text = getString(R.string.birthday_goodies_text_saved)
        } else if (!hasBirthday) {
            birthdayGoodiesText.text = getString(R.string.birthday_goodies_text_unsaved)
        }
    }

    /**
     * Does not call super, so Back never closes the activity directly. It closes only through a
     * NoChangesMadeToProfile status or the discard dialog.
     */
    override fun onBackPressed() {
        viewModel.validateIfDataChanged(
                editFirstName.editableText.toString().trim { it <= ' ' },
                editLastName.editableText.toString().trim { it <= ' ' },
                birthdayValue)
    }

    /**
     * The negative button discards the edits by finishing; the positive button only closes the
     * dialog and keeps the user on the form.
     */
    fun showDiscardChangesDialog() {

        AlertDialog.Builder(this)
                .setTitle(getString(R.string.modal_discard_changes_title))
                .setMessage(getString(R.string.modal_discard_changes_message))
                .setNegativeButton(getString(R.string.modal_discard_changes_negative_button)
                ) { di, i -> finish() }
                .setPositiveButton(getString(R.string.modal_discard_changes_positive_button)
                ) { dialoginterface, i -> dialoginterface.dismiss() }
                .show()
    }

    /**
     * Builds the dialog once and shows the same instance each time after that.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Supplies the screen name through the IScreenName interface.
     */
    override fun getScreenName(): String {
        return "Edit Profile Screen"
    }
}
