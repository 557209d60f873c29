// Stand-in for MaterialCalendarView (com.prolificinteractive:material-calendarview is served but needs the old
// support library, which is not): shows one month at a time, a title (from the title formatter if one is set)
// between buttons to the previous and next month, the weekday names and the month's days. A day within the
// minimum and maximum dates is picked by a tap and drawn on a circle of the selection colour; days outside the
// limits are dimmed and cannot be picked, and paging stops at the months of the limits. Days of the neighbouring
// months fill the first and last weeks, dimmed, unless showOtherDates is SHOW_NONE.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    public static final int SHOW_NONE = 0;
    /** The default: the neighbouring months' days are shown. */
    private static final int SHOW_OTHER_MONTHS = 2;

    private final TextView titleView;
    private final TextView previousButton;
    private final TextView nextButton;
    private final LinearLayout monthView;
    private final State state = new State();
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    private boolean cacheCalendarPosition;
    /** First day of the shown month. */
    private CalendarDay shownMonth;
    private CalendarDay selectedDate;
    private int selectionColor;
    private int showOtherDates = SHOW_OTHER_MONTHS;
    private TitleFormatter titleFormatter;

    /**
     * Only passes attrs on to LinearLayout, so the library's mcv_ layout attributes, such as the
     * selection colour or showOtherDates set in XML, have no effect here; only the setters change
     * them.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedValue accent = new TypedValue();
        selectionColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.DKGRAY;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = cell("\u2039");
        previousButton.setOnClickListener(v -> showMonth(addMonths(shownMonth, -1)));
        titleView = cell(null);
        nextButton = cell("\u203A");
        nextButton.setOnClickListener(v -> showMonth(addMonths(shownMonth, 1)));
        header.addView(previousButton, new LayoutParams(dp(48), dp(48)));
        header.addView(titleView, new LayoutParams(0, dp(48), 1f));
        header.addView(nextButton, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new LinearLayout(context);
        monthView.setOrientation(VERTICAL);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth(CalendarDay.today());
    }

    public State state() {
        return state;
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    /** Changes the limits; commit applies them and shows a month within them. */
    public class StateBuilder {
        private CalendarDay minimum = minimumDate;
        private CalendarDay maximum = maximumDate;
        private boolean cachePosition = cacheCalendarPosition;

        /** When enabled, commit keeps the shown month (moved into the limits); else it shows the selected or today's month. */
        public StateBuilder isCacheCalendarPositionEnabled(boolean enabled) {
            cachePosition = enabled;
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay date) {
            minimum = date;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay date) {
            maximum = date;
            return this;
        }

        public void commit() {
            minimumDate = minimum;
            maximumDate = maximum;
            cacheCalendarPosition = cachePosition;
            showMonth(cachePosition ? shownMonth : selectedDate != null ? selectedDate : CalendarDay.today());
        }
    }

    /** The first day of the shown month. */
    public CalendarDay getCurrentDate() {
        return shownMonth;
    }

    /** Shows the month of this date. */
    public void setCurrentDate(CalendarDay date) {
        showMonth(date);
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        render();
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        render();
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    private static int monthIndex(CalendarDay day) {
        return day.getYear() * 12 + day.getMonth() - 1;
    }

    private static CalendarDay addMonths(CalendarDay day, int months) {
        int index = monthIndex(day) + months;
        return CalendarDay.from(index / 12, index % 12 + 1, 1);
    }

    private boolean isWithinLimits(CalendarDay day) {
        return (minimumDate == null || day.compareTo(minimumDate) >= 0)
                && (maximumDate == null || day.compareTo(maximumDate) <= 0);
    }

    private void showMonth(CalendarDay day) {
        int index = monthIndex(day);
        if (maximumDate != null) index = Math.min(index, monthIndex(maximumDate));
        if (minimumDate != null) index = Math.max(index, monthIndex(minimumDate));
        shownMonth = CalendarDay.from(index / 12, index % 12 + 1, 1);
        render();
    }

    private void render() {
        if (shownMonth == null) return;
        Calendar calendar = new GregorianCalendar(shownMonth.getYear(), shownMonth.getMonth() - 1, 1);
        titleView.setText(titleFormatter != null ? titleFormatter.format(shownMonth)
                : new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
        boolean hasPrevious = minimumDate == null || monthIndex(shownMonth) > monthIndex(minimumDate);
        boolean hasNext = maximumDate == null || monthIndex(shownMonth) < monthIndex(maximumDate);
        previousButton.setEnabled(hasPrevious);
        previousButton.setAlpha(hasPrevious ? 1f : 0.3f);
        nextButton.setEnabled(hasNext);
        nextButton.setAlpha(hasNext ? 1f : 0.3f);

        monthView.removeAllViews();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        LinearLayout names = row();
        for (int i = 0; i < 7; i++) {
            TextView name = cell(weekdays[(calendar.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
            name.setAlpha(0.6f);
            names.addView(name, new LayoutParams(0, dp(32), 1f));
        }
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        int weeks = (offset + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        for (int week = 0; week < weeks; week++) {
            LinearLayout row = row();
            for (int i = 0; i < 7; i++) {
                CalendarDay day = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                row.addView(dayCell(day), new LayoutParams(0, dp(40), 1f));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private TextView dayCell(CalendarDay day) {
        boolean inMonth = day.getMonth() == shownMonth.getMonth();
        // Any value other than SHOW_NONE shows the neighbouring months' days here. The library
        // reads showOtherDates as a set of flags, each one letting another kind of day be shown.
        if (!inMonth && showOtherDates == SHOW_NONE) {
            return cell(null);
        }
        TextView cell = cell(String.valueOf(day.getDay()));
        boolean selectable = inMonth && isWithinLimits(day);
        cell.setEnabled(selectable);
        cell.setAlpha(selectable ? 1f : 0.3f);
        if (selectable) {
            // A tap here only sets the selection and redraws. The library also tells its
            // date-selected listeners, and this stub has no such listener.
            cell.setOnClickListener(v -> setSelectedDate(day));
        }
        if (day.equals(selectedDate) && inMonth) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selectionColor);
            cell.setBackground(circle);
            cell.setTextColor(Color.WHITE);
        }
        return cell;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        monthView.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(CharSequence text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
