/*
 * Shows a month grid inside an AlertDialog for picking a month and day. The minimum and maximum
 * dates keep every page in 1972. The owner creates the dialog through newInstance, sets
 * onDateSelectedListener and shows it. onCreate reads the colour argument before onCreateDialog
 * builds the view. On OK, the picked date is copied into the private calendar, the listener is
 * called, and the listener then reads selectedDate.
 */
package com.zalratra.bnc.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatDialogFragment

import com.zalratra.bnc.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import java.util.Calendar
import java.util.Locale

class BirthdayCalendarDialogFragment : AppCompatDialogFragment() {

	companion object {

		// fragment params
		private const val PARAM_SCHOOL_COLOR = "SCHOOL_COLOR"
		const val FRAGMENT_TAG = "BIRTHDAY_FRAGMENT_TAG"

		fun newInstance(schoolColor: Int) = BirthdayCalendarDialogFragment().apply {
			arguments = Bundle().apply {
				putInt(PARAM_SCHOOL_COLOR, schoolColor)
			}
		}
	}

	var onDateSelectedListener: DialogInterface.OnClickListener? = null

	private lateinit var calendarView: MaterialCalendarView
	/**
	 * The year is moved into the only allowed year so that the initial current and selected dates
	 * fall inside the range. Month and day keep today's values, and 1972 is a leap year, so 29
	 * February also exists.
	 */
	private val calendar = Calendar.getInstance().apply {
		set(Calendar.YEAR, 1972)
	}
	private var schoolColor: Int? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {

		val layoutInflater: LayoutInflater = activity?.layoutInflater ?: throw NullPointerException()

		val rootView: View = layoutInflater.inflate(R.layout.birthday_picker, null)

		calendarView = rootView.findViewById(R.id.calendar_view)
		calendarView.state()?.edit()?.apply {
			isCacheCalendarPositionEnabled(true)
			setMinimumDate(minCalendarDate)
			setMaximumDate(maxCalendarDate)
		}?.commit()
		// Calendar.MONTH is zero-based and CalendarDay months start at 1. For example, March is 2
		// in Calendar and 3 in CalendarDay.
		calendarView.currentDate = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
		calendarView.selectedDate = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))

		schoolColor?.apply {
			calendarView.selectionColor = this
		}
		// This reuses the shared calendar, so each title render overwrites its month. The OK
		// handler resets the month before anything else reads it.
		calendarView.setTitleFormatter {
			calendar.set(Calendar.MONTH, (it.month - 1))
			calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)
		}
		calendarView.showOtherDates = MaterialCalendarView.SHOW_NONE

		val parentActivity = activity as Context

		return AlertDialog.Builder(parentActivity).setTitle(R.string.title_birthday_picker)
			.setView(rootView)
			.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialogInterface, i ->
				selectedDate?.apply {
					calendar.set(Calendar.DAY_OF_MONTH, this.day)
					calendar.set(Calendar.MONTH, this.month - 1)
					calendar.set(Calendar.YEAR, this.year)
					onDateSelectedListener?.onClick(dialogInterface, i)
				} ?: throw NullPointerException()
			}).create()
	}

	/**
	 * This reads the view directly, so it is valid only after onCreateDialog has set calendarView.
	 * Before that, accessing the lateinit property throws.
	 */
	val selectedDate: CalendarDay?
		get() {
			return calendarView.selectedDate
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This is null only when there are no arguments. A bundle without the key yields 0.
		schoolColor = arguments?.getInt(PARAM_SCHOOL_COLOR)
	}

	/**
	 * These bounds stop paging at January and December 1972.
	 */
	private val minCalendarDate: CalendarDay = CalendarDay.from(1972, 1, 1)
	private val maxCalendarDate: CalendarDay = CalendarDay.from(1972, 12, 31)
}
