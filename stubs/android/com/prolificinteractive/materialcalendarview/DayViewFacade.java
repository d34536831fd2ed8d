/*
 * Stand-in for material-calendarview 2.x (only 1.4.x, with 0-based months, is served): not the
 * library's code; written from the app's calls (ScheduleFragment, Utilities/Event*.java).
 * Collects the spans that decorators give one day cell; MaterialCalendarView sets them on its text.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

public final class DayViewFacade {

    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}
