/*
 * Stand-in for material-calendarview 2.x (only 1.4.x, with 0-based months, is served): not the
 * library's code; written from the app's calls (ScheduleFragment, Utilities/Event*.java).
 */
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
