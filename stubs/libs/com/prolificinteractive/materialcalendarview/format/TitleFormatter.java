// Stand-in for MaterialCalendarView's TitleFormatter (see ../MaterialCalendarView.java): the title of a shown
// month, given the month's first day.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
