/*
 * Shows the loyalty transaction history of one café card in a list. onCreate binds the views and
 * sets up the toolbar. It then observes LoyaltyViewModel's status and asks the view model for the
 * transactions of the cached user and school, taking the card type from the launching intent. The
 * observer drives the screen: loading shows the spinner, a transactions result hides it and fills
 * the list, and an error hides it and shows a snackbar. Start the screen with IntentForType so the
 * card-type extra is present.
 */
package com.zalratra.bnc.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.zalratra.bnc.R
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.ui.adapters.LoyaltyTransactionsListAdapter
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.viewmodel.LoyaltyViewModel
import com.zalratra.bnc.webservice.Services

/**
 * The scans and redemptions of one café card at the cached school, as the loyalty server lists
 * them for the logged-in user.
 */
class LoyaltyScanHistoryActivity : BNCActivity() {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar

    /**
     * Made lazily, because ViewModelProvider needs the created activity. It is scoped to this
     * activity, so it outlives configuration changes.
     */
    private val loyaltyViewModel: LoyaltyViewModel by lazy {
        ViewModelProvider(this)[LoyaltyViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_scan_history)
        // Fills the @BindView lateinit views; reading any of them before this line throws.
        ButterKnife.bind(this)

        toolbar.setBackgroundColor(ThemeHelper.getInstance().primaryColor)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "Transaction History"
            setDisplayHomeAsUpEnabled(true)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)

        val alertViewController = AlertViewController(this, findViewById<ViewGroup>(android.R.id.content))
        // Only three status kinds change the screen; any other kind falls to the empty else
        // branch.
        loyaltyViewModel.loyaltyStatus().observe(this) { status ->
            when (status) {
                is LoyaltyViewModel.LoyaltyViewStatus.Loading -> progressBar.visibility = View.VISIBLE
                is LoyaltyViewModel.LoyaltyViewStatus.SuccessTransactions -> {
                    progressBar.visibility = View.GONE
                    // Each result gets a new adapter that replaces the whole list rather than
                    // updating the old one.
                    recyclerView.adapter = LoyaltyTransactionsListAdapter(status.transactions)
                }
                is LoyaltyViewModel.LoyaltyViewStatus.Error -> {
                    progressBar.visibility = View.GONE
                    alertViewController.showErrorSnackbar(status.message, true)
                }
                else -> {}
            }
        }

        // The history belongs to the logged-in user at the cached school; without either there is
        // nothing to ask for.
        val user = Services.userRepository.getUserInformationSync()
        val school = Services.schoolsRepository.getCachedSchool()
        if (user != null && school != null) {
            // The launching intent must carry the card type under EXTRA_TYPE, as IntentForType
            // puts it, because the extra is cast to a non-null LoyaltyCardType.
            loyaltyViewModel.fetchLoyaltyTransactions(
                user.id, school.id, intent.getSerializableExtra(EXTRA_TYPE) as LoyaltyCardType)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_TYPE = "type"

        /**
         * Puts the card type as a Serializable extra under the same key onCreate reads back.
         */
        fun IntentForType(context: Context, cardType: LoyaltyCardType): Intent =
            Intent(context, LoyaltyScanHistoryActivity::class.java).putExtra(EXTRA_TYPE, cardType)
    }
}
