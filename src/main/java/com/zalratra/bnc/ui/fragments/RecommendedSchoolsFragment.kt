/*
 * Shows a searchable list of schools during registration and reports the user's choice over the
 * default EventBus. A SchoolsViewModel loads the schools and publishes Loading, Success or Error
 * states, which the observer turns into the progress view, a fresh SchoolListAdapter with header
 * decoration, or a retry snackbar. Text typed into the search field goes to the adapter's search
 * and is also kept in the view model's query, so it can be put back into the field after a reload.
 * From the menu the user can open a help screen or pick a place, which leads to a location
 * submission screen whose success finishes the host activity.
 */
package com.zalratra.bnc.ui.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.entities.PlaceWrapper
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.model.event.RegistrationFlowEvent
import com.zalratra.bnc.school.School
import com.zalratra.bnc.ui.activities.CantFindSchoolActivity
import com.zalratra.bnc.ui.activities.SubmitLocationActivity
import com.zalratra.bnc.ui.adapters.HeaderItemDecoration
import com.zalratra.bnc.ui.adapters.SchoolListAdapter
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.google.android.gms.location.places.Place
import com.google.android.gms.location.places.ui.PlacePicker

import org.greenrobot.eventbus.EventBus

class RecommendedSchoolsFragment : RegistrationFlowFragment(), SchoolListAdapter.OnItemTouchedListener, SchoolListAdapter.SchoolsListener {

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the place picker result from the
         * submission screen result.
         */
        private const val REQUEST_PICK_PLACE = 100
        private const val REQUEST_SUBMIT_LOCATION = 101

        /**
         * Builds the fragment with its arguments bundle: the given title and a showBottomToolbar
         * flag set to false.
         */
        fun newInstance(title: String): RecommendedSchoolsFragment {
            val fragment = RecommendedSchoolsFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putBoolean("showBottomToolbar", false)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreate, which runs before onCreateView, so the text watcher and the loadData
     * call there can rely on it.
     */
    private lateinit var viewModel: SchoolsViewModel

    @BindView(R.id.progressView) lateinit var progressView: View
    @BindView(R.id.schoolsRootView) lateinit var rootView: ViewGroup
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.search_input) lateinit var searchInput: EditText
    @BindView(R.id.search_messages_container) lateinit var searchMessagesView: View

    /**
     * Stays null until the first Success state, so search calls before loading finishes are
     * skipped through the safe call and only update the stored query.
     */
    var listAdapter: SchoolListAdapter? = null

    override fun getScreenName() = "Select School Screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered with the fragment as lifecycle owner, so states are delivered
        // only while the fragment is started.
        initViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reset any school selected earlier in the registration flow
        EventBus.getDefault().post(RegistrationFlowEvent.ClearSelectedSchool)

        val view = inflater.inflate(R.layout.fragment_recommended_schools, container, false)
        ButterKnife.bind(this, view)

        setHasOptionsMenu(true)

        recyclerView.layoutManager = LinearLayoutManager(context)
        searchInput.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                val query = editable.toString()
                // Whitespace-only input counts as no query: for "  " the adapter search is cleared
                // with null and the stored query becomes null.
                if (query.trim { it <= ' ' }.isNotEmpty()) {
                    listAdapter?.search(query)
                    viewModel.query = query
                } else {
                    listAdapter?.search(null)
                    viewModel.query = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any typing makes a hidden list visible again and hides the search messages, the
                // same as the browse button.
                if (recyclerView.visibility == View.GONE) {
                    recyclerView.visibility = View.VISIBLE
                    searchMessagesView.visibility = View.GONE
                }
            }
        })

        // Runs on every view creation; its results come back through the observer set up in
        // initViewModel.
        viewModel.loadData()

        return view
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SchoolsViewModel::class.java)
        viewModel.schoolsView().observe(this, Observer<SchoolsListView> { view ->
            when (view) {
                is SchoolsListView.Loading -> progressView.visibility = View.VISIBLE
                is SchoolsListView.Success -> {
                    val schools = view.schools
                    listAdapter = SchoolListAdapter(schools, this, this)
                    // The decoration asks the adapter whether a position is a header; the non-null
                    // assertion holds because listAdapter is assigned on the line above.
                    val headerItemDecoration = HeaderItemDecoration(recyclerView) { pos -> listAdapter!!.isHeader(pos) }
                    recyclerView.addItemDecoration(headerItemDecoration)
                    recyclerView.adapter = listAdapter
                    progressView.visibility = View.GONE
                    // Setting the text fires afterTextChanged, which re-applies the saved query to
                    // the newly created adapter.
                    if (!viewModel.query.isNullOrBlank()) {
                        searchInput.setText(viewModel.query)
                    }
                }
                is SchoolsListView.Error -> {
                    progressView.visibility = View.GONE
                    // Retry calls loadData again, so the next Loading and Success or Error states
                    // arrive through this same observer.
                    AlertViewController(context, rootView).showErrorSnackbarWithAction(view.message, R.string.retry, View.OnClickListener {
                        viewModel.loadData()
                    })
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_school, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_help -> {
                val intent = Intent(context, CantFindSchoolActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.action_suggest_location -> {
                startActivityForResult(PlacePicker.IntentBuilder().build(requireActivity()), REQUEST_PICK_PLACE)
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onItemTouched(school: School?) {
        // A null school is ignored, so nothing is tracked and no selection event is posted.
        if (school == null)
            return
        // For example, a school whose schoolNumber is 42 is tracked with the label "School 42".
        BNCAnalytics.getInstance().trackEventWithCategory("Onboarding", "Select", "School ${school.schoolNumber}")
        EventBus.getDefault().post(RegistrationFlowEvent.SchoolSelected(school))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The submission screen reporting success ends the whole host activity; any other
            // result code leaves the list open.
            REQUEST_SUBMIT_LOCATION -> if (resultCode == Activity.RESULT_OK) {
                activity!!.finish()
            }
            // A picked place is wrapped and serialized into the "place" extra, and the submission
            // screen is started for a result so that its outcome comes back to the branch above.
            REQUEST_PICK_PLACE -> if (resultCode == Activity.RESULT_OK) {
                val place: Place = PlacePicker.getPlace(context!!, data!!)
                val intent = Intent(activity, SubmitLocationActivity::class.java)
                intent.putExtra("place", ActivityObjectSerializer.serializePlace(PlaceWrapper(place)))
                startActivityForResult(intent, REQUEST_SUBMIT_LOCATION)
            }
        }
    }

    /**
     * Shows the full list in place of the search messages without changing the current query.
     */
    @OnClick(R.id.browse_all_schools_button)
    fun onBrowseClicked() {
        recyclerView.visibility = View.VISIBLE
        searchMessagesView.visibility = View.GONE
    }

    override fun onContactUs() {
        val sendEmail = Intent(Intent.ACTION_SENDTO)
        val emailAddress = "mailto:help@schools.example"
        // Subject and body are URI-encoded so that spaces or ampersands in the strings do not
        // break the mailto query; the subject opens the query with "?" and the body is joined with
        // "&".
        val emailSubject = "?subject=" + Uri.encode(getString(R.string.cant_find_school_subject))
        val emailBody = "&body=" + Uri.encode(getString(R.string.cant_find_school_email_body))
        sendEmail.data = Uri.parse(emailAddress + emailSubject + emailBody)
        // With no app able to handle the intent the exception is swallowed, and the user stays on
        // this screen.
        try {
            startActivity(sendEmail)
        } catch (e: ActivityNotFoundException) {
            // No email app is available; stay on this screen.
        }
    }
}
