/*
 * Lets a logged-in user choose promotion preferences (sports, categories and brands) on tabbed
 * pages and save them. On creation it asks the view model to refresh the user. From then on,
 * statuses observed from the view model drive the screen: Loading shows a dialog,
 * SuccessUserLoggedIn builds the page adapter and wires up the pager and tabs, and the other
 * statuses show snackbars, show a discard dialog or finish the screen. Save and back read the
 * current selections from the adapter and pass them to the view model, whose answer comes back
 * through the same observer. An event bus subscription, held while the screen is resumed, redraws
 * the menu when a page reports a selection change.
 */
package com.zalratra.bnc.ui.activities

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.ui.adapters.PromotionPreferenceEvent
import com.zalratra.bnc.ui.adapters.PromotionPreferenceFragmentAdapter
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.ProfilePromotionPreferencesViewModel
import com.zalratra.bnc.viewmodel.PromotionPreferencesViewStatus
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ProfilePromotionPreferencesActivity : BNCActivity() {

    @BindView(R.id.view_root)
    lateinit var viewRoot: ViewGroup

    @BindView(R.id.app_bar)
    lateinit var appBar: AppBarLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tab_layout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.promotion_view_pager)
    lateinit var viewPager: ViewPager

    /**
     * Assigned only when a SuccessUserLoggedIn status arrives. Back checks that it is set before
     * reading it; save relies on that status having been delivered first.
     */
    private lateinit var adapter: PromotionPreferenceFragmentAdapter
    /**
     * Lazy, so it is first fetched in initViewModel during onCreate; ViewModelProvider hands back
     * the same instance across configuration changes of this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ProfilePromotionPreferencesViewModel::class.java)
    }

    /**
     * Created on first use; Error, SuccessUserLoggedIn and SuccessUserUpdate all dismiss it,
     * pairing with the show on Loading.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }
    private lateinit var alertViewController: AlertViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages get their adapters from this screen alone, so Android could not restore them
        // (after a rotation, say); none is restored, and the pager below is built anew.
        super.onCreate(null)

        setContentView(R.layout.activity_promotion_preferences)
        ButterKnife.bind(this)

        // The observer is tied to this lifecycle, so LiveData delivers statuses only once the
        // activity is started, by which time alertViewController below has been assigned.
        initViewModel()
        viewModel.refreshUserInformation()
        alertViewController = AlertViewController(this, viewRoot)

        // The app bar and toolbar take the app theme's primary colour, while the pages get the
        // school's theme colour from the subscriber.
        val primaryColor = ThemeHelper.getInstance().primaryColor
        appBar.setBackgroundColor(primaryColor)
        toolbar.setBackgroundColor(primaryColor)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(true)
            setDisplayHomeAsUpEnabled(true)

            title = "Promotion Preferences"

        }

        EventBus.getDefault().register(this)
    }

    private fun initViewModel() {
        // Any status not matched by one of these branches is ignored.
        viewModel.userStatus().observe(this, Observer {
            when {
                it is PromotionPreferencesViewStatus.Error -> {
                    loadingDialog.dismiss()
                    alertViewController.showErrorSnackbarWithAction(getString(R.string.profile_edit_error), true, R.string.dismiss) { alertViewController.dismissSnackBar() }
                }
                it is PromotionPreferencesViewStatus.Loading -> loadingDialog.show()
                it is PromotionPreferencesViewStatus.SuccessUserLoggedIn -> {
                    loadingDialog.dismiss()

                    // Each SuccessUserLoggedIn builds a fresh adapter and rebinds the pager, so
                    // selections made on an earlier adapter are dropped.
                    val svpAdapter = PromotionPreferenceFragmentAdapter(
                        supportFragmentManager,
                        "#${it.subscriber.school.theme.primaryColorHex}",
                        it.subscriber.preferences.sports,
                        it.subscriber.preferences.categories,
                        it.subscriber.preferences.brands
                    )

                    adapter = svpAdapter
                    setUpViewPager()
                }
                it is PromotionPreferencesViewStatus.SuccessUserUpdate -> {
                    BNCAnalytics.getInstance().trackEvent(
                        AnalyticsEvent.Success,
                        hashMapOf(
                            AnalyticsParams.Label to "Save Preferences",
                            AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
                        )
                    )
                    loadingDialog.dismiss()
                    alertViewController.showSuccessSnackbar(getString(R.string.profile_preferences_updated), true)
                }
                // These two statuses answer checkForChanges from onBackPressed: with changes the
                // user decides in a dialog, and without them the screen closes.
                it is PromotionPreferencesViewStatus.ChangesMadeToProfile -> showDiscardChangesDialog()
                it is PromotionPreferencesViewStatus.NoChangesMadeToProfile -> finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // onPause unregisters, so this re-registers on return; the check avoids registering twice
        // after onCreate, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()

        // While paused, selection events are not delivered to onEvent.
        EventBus.getDefault().unregister(this)
    }

    private fun setUpViewPager() {
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        // Tabs share the width equally; unselected tab text is white at alpha 175 of 255 and the
        // selected tab is fully white.
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE)
        tabLayout.setTabTextColors(ColorUtils.setAlphaComponent(Color.WHITE, 175), Color.WHITE)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            // The up arrow goes through onBackPressed, so it gets the same unsaved-changes check
            // as the back button.
            item?.itemId == android.R.id.home -> {
                onBackPressed()
                true
            }
            item?.itemId == R.id.menu_item_save -> {
                savePromotionsPreferences()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Does not call super. Before the preferences are loaded the screen simply finishes; after
     * that it closes only through NoChangesMadeToProfile or the dialog's negative button.
     */
    override fun onBackPressed() {
        if (!::adapter.isInitialized) {
            finish()
            return
        }
        viewModel.checkForChanges(
            adapter.getSelectedCategories(),
            adapter.getSelectedBrands(),
            adapter.getSelectedSports()
        )
    }

    /**
     * The outcome comes back through the observer as SuccessUserUpdate (analytics event plus
     * success snackbar) or as Error.
     */
    private fun savePromotionsPreferences() {
        viewModel.updatePromotionPreferences(
            adapter.getSelectedCategories(),
            adapter.getSelectedBrands(),
            adapter.getSelectedSports()
        )
    }

    /**
     * Runs again whenever onEvent calls invalidateOptionsMenu; it always inflates the same save
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save, menu)
        return true
    }

    @Subscribe
    fun onEvent(event: PromotionPreferenceEvent) {
        when (event) {
            PromotionPreferenceEvent.SelectionUpdated -> {
                // Makes Android rebuild the options menu after a page reports a changed selection.
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * The negative button discards the edits by finishing without saving; the positive button only
     * closes the dialog and leaves the user on the screen with their selections intact.
     */
    private fun showDiscardChangesDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.modal_discard_changes_title))
            .setMessage(getString(R.string.modal_discard_changes_message))
            .setNegativeButton(getString(R.string.modal_discard_changes_negative_button)) { _, _ -> finish() }
            .setPositiveButton(getString(R.string.modal_discard_changes_positive_button)) { dialogInterface, _ -> dialogInterface.dismiss() }
            .show()
    }
}
