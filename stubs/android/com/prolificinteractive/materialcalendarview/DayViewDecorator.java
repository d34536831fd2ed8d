/*
 * Stand-in for material-calendarview 2.x (only 1.4.x, with 0-based months, is served): not the
 * library's code; written from the app's calls (ScheduleFragment, Utilities/Event*.java).
 * Decides which day cells to decorate, and decorates them through a DayViewFacade.
 */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
