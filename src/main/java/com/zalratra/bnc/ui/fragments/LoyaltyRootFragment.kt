/*
 * Shows a ViewPager of loyalty-card pages, one for each card type enabled in the fragment
 * arguments, with barista before self-served. onCreate sets up the ProfileViewModel and asks it to
 * refresh the user. A guest or logged-in status then builds the pager adapter, which is rebuilt in
 * onCreateView if one already exists. The adapter creates each LoyaltyFragment with the view
 * model's login state and keeps a reference to it, so visibility changes and
 * LoyaltyCardSelectedEvent posts can be forwarded to the pages. The fragment is registered on
 * EventBus from onCreateView to onDestroyView.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.zalratra.bnc.R
import com.zalratra.bnc.events.LoyaltyCardSelectedEvent
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.viewmodel.ProfileViewModel
import com.zalratra.bnc.viewmodel.ProfileViewStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoyaltyRootFragment : TabFragment(),
    ViewPagerFragmentLifecycleInterface {

    // Arguments
    companion object {
        const val BARISTA_TYPE = "BARISTA_TYPE"
        const val SELFSERVED_TYPE = "SELFSERVED_TYPE"

        /**
         * The adapter's init reads both flags, so if both are false the pager has no pages.
         */
        fun newInstance(
            doesSupportBaristaType: Boolean,
            doesSupportSelfServedType: Boolean
        ): LoyaltyRootFragment {
            val fragment = LoyaltyRootFragment()

            val bundle = Bundle()
            bundle.putBoolean(BARISTA_TYPE, doesSupportBaristaType)
            bundle.putBoolean(SELFSERVED_TYPE, doesSupportSelfServedType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Kept so that a page created later in getItem is told at once that it is visible.
     */
    private var isThisVisible: Boolean = false

    private var unbinder: Unbinder? = null
    private var pagerAdapter: LoyaltyCardPagerAdapter? = null

    @BindView(R.id.viewpager) lateinit var viewPager: ViewPager

    private var baristaCardFragment: LoyaltyFragment? = null
    private var selfServedCardFragment: LoyaltyFragment? = null

    private lateinit var viewModel: ProfileViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_loyalty_root, container, false)
        unbinder = ButterKnife.bind(this, view)
        EventBus.getDefault().register(this)
        // A recreated view gets a new ViewPager, so a fresh adapter is attached to it. On first
        // creation the adapter is left to the user-status observer.
        if (pagerAdapter != null) initAdapter()

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        // The result comes back through the observer set up in initViewModel, not as a return
        // value.
        viewModel.refreshUserInformation()
    }

    override fun onDestroyView() {
        unbinder!!.unbind()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun initViewModel() {
        viewModel =
            ViewModelProvider(this).get(ProfileViewModel::class.java).apply {
                // LiveData observed with the fragment as owner delivers only once the fragment is
                // started, which is after onCreateView has bound viewPager.
                userStatus().observe(this@LoyaltyRootFragment, Observer { viewStatus ->
                    when (viewStatus) {
                        is ProfileViewStatus.Error -> {}
                        is ProfileViewStatus.Loading -> {}
                        is ProfileViewStatus.SuccessUserGuest -> initAdapter()
                        is ProfileViewStatus.SuccessUserLoggedIn -> initAdapter()
                        is ProfileViewStatus.SchoolDetailLoaded -> {}
                        else -> {}

                    }
                })
            }
    }


    fun initAdapter() {
        // Each call makes a new adapter, and the page references are reassigned as that adapter
        // creates pages.
        pagerAdapter = LoyaltyCardPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
    }

    @Subscribe
    fun onEvent(event: LoyaltyCardSelectedEvent) {
        pagerAdapter!!.setCurrentItem(event.cardType)
        // Selecting a card also marks this fragment and every page it has created as visible.
        onFragmentBecameVisible()
    }

    override fun onFragmentBecameVisible() {
        isThisVisible = true
        baristaCardFragment?.onFragmentBecameVisible()
        selfServedCardFragment?.onFragmentBecameVisible()
    }

    override fun onFragmentBecameInvisible() {
        isThisVisible = false
        baristaCardFragment?.onFragmentBecameInvisible()
        selfServedCardFragment?.onFragmentBecameInvisible()
    }

    override fun getScreenName(): String =
        "Loyalty Screen"

    private inner class LoyaltyCardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Insertion order sets the positions. With both flags set, barista is at 0 and selfServed
         * at 1.
         */
        private val cardTypes = ArrayList<LoyaltyCardType>()

        init {
            if (arguments!!.getBoolean(BARISTA_TYPE)) cardTypes.add(LoyaltyCardType.barista)
            if (arguments!!.getBoolean(SELFSERVED_TYPE)) cardTypes.add(LoyaltyCardType.selfServed)

            notifyDataSetChanged()
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is attached yet for the position.
         * The stored page reference is therefore refreshed whenever a page is built. If only
         * self-served is enabled, position 0 maps to selfServed and takes the else branch.
         */
        override fun getItem(position: Int): Fragment {
            val type = cardTypes[position]

            if(type == LoyaltyCardType.barista) {
                baristaCardFragment = LoyaltyFragment.newInstance(type, viewModel.isLoggedIn)
                if (isThisVisible) {
                    baristaCardFragment!!.onFragmentBecameVisible()
                }
                return baristaCardFragment!!
            } else {
                selfServedCardFragment = LoyaltyFragment.newInstance(type, viewModel.isLoggedIn)
                if (isThisVisible) {
                    selfServedCardFragment!!.onFragmentBecameVisible()
                }
                return selfServedCardFragment!!
            }
        }

        override fun getCount(): Int = cardTypes.size

        internal fun setCurrentItem(cardType: LoyaltyCardType) {
            // indexOf returns -1 for a type that is not enabled, and ViewPager treats a negative
            // item as 0. With both types enabled, selfServed gives item 1.
            val item = cardTypes.indexOf(cardType)
            viewPager.setCurrentItem(item, true)
        }

    }

}
