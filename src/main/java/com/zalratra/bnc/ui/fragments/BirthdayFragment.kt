/*
 * A registration-flow screen collects a birth month and day through BirthdayCalendarDialogFragment
 * and reports it as a BirthdaySelected event on EventBus. Each onCreateView builds a new picker
 * whose listener fixes the chosen date in the fragment's calendar, shows it as text and posts it.
 * Skip posts BirthdaySelected(null), and a ContinueButton click reposts the current birthday. The
 * EventBus subscription lasts from onAttach to onDetach.
 */
package com.zalratra.bnc.ui.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.model.event.ClickEvent
import com.zalratra.bnc.model.event.RegistrationFlowEvent.BirthdaySelected
import com.zalratra.bnc.ui.getParsedColor

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BirthdayFragment : RegistrationFlowFragment() {

	companion object {

		@JvmStatic
		fun newInstance(schoolName: String?, schoolColor: String?, isGuest: Boolean) = BirthdayFragment().apply {
			arguments = Bundle().apply {
				putString("school_name", schoolName)
				putString("school_color", schoolColor)
				putBoolean("showBottomToolbar", true)
				putBoolean("showBottomToolbarButtons", true)
				putBoolean("PARAM_IS_GUEST", isGuest)
			}
		}
	}

	@BindView(R.id.birthday_input)
	lateinit var birthdayInput: TextView

	@BindView(R.id.birthday_background_image)
	lateinit var backgroundImage: ImageView

	/**
	 * This defaults to the moment of creation, so Continue without a pick posts that moment rather
	 * than null.
	 */
	private var birthday: Date = Date()
	private val calendar = Calendar.getInstance()
	private lateinit var birthdayPicker: BirthdayCalendarDialogFragment

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val rootView: View = layoutInflater.inflate(R.layout.fragment_birthday, container, false)
		ButterKnife.bind(this, rootView)
		setHasOptionsMenu(true)
		backgroundImage.adjustViewBounds = true
		setUpBirthdayPicker(calendar)
		return rootView
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.skip_selection, menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.action_skip) {
			BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
				AnalyticsParams.Label to "Skip Birthday Input",
				AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue
			))
			EventBus.getDefault().post(BirthdaySelected(null))
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	@OnClick(R.id.birthday_input)
	fun onBirthdayDateClicked() {
		BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
			AnalyticsParams.Label to "Birthday Input",
			AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue
		))

		// Showing a fragment that is already added would throw, so repeated taps while the dialog
		// is open do nothing.
		if (!birthdayPicker.isAdded) {

			birthdayPicker.show(fragmentManager ?: throw NullPointerException(), BirthdayCalendarDialogFragment.FRAGMENT_TAG)

		}
	}

	private fun setUpBirthdayPicker(cal: Calendar) {
		val fragment = BirthdayCalendarDialogFragment.newInstance(getParsedColor(schoolColor))
		// The closure captures cal, which is the fragment's own calendar, and reads the date back
		// from the dialog after it has copied the pick.
		fragment.onDateSelectedListener = DialogInterface.OnClickListener { _, _ ->

			val selectedDate = birthdayPicker.selectedDate ?: return@OnClickListener

			// The time is pinned to 03:00:00.000 UTC. The year is never set from the pick, so it
			// stays the current year: choosing 14 March gives 14 March of this year at 03:00 UTC.
			cal.timeZone = TimeZone.getTimeZone("UTC")
			cal.set(Calendar.HOUR_OF_DAY, 3)
			cal.set(Calendar.MINUTE, 0)
			cal.set(Calendar.SECOND, 0)
			cal.set(Calendar.MILLISECOND, 0)
			cal.set(Calendar.MONTH, selectedDate.month - 1)
			cal.set(Calendar.DAY_OF_MONTH, selectedDate.day)

			// The month is converted back to one-based for display, so a March pick is formatted
			// with 3 and 14.
			birthdayInput.text = String.format(fragment.getString(R.string.birthday_format), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))

			birthday = cal.time
			EventBus.getDefault().post(BirthdaySelected(birthday))
		}

		birthdayPicker = fragment
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		EventBus.getDefault().register(this)
	}

	override fun onDetach() {
		super.onDetach()
		EventBus.getDefault().unregister(this)
	}

	@Subscribe
	fun onEvent(event: ClickEvent) {
		// Other ClickEvent values are ignored by this screen.
		if (event == ClickEvent.ContinueButton) {
			EventBus.getDefault().post(BirthdaySelected(birthday))
		}
	}
	
	override fun getScreenName(): String = "Select Your Birthday"

}
