/*
 * Marks a fixed set of calendar days with a small circle of radius 5 in one colour, drawn slightly
 * left of the day's centre by EventSpaceDecorator. The calendar asks shouldDecorate for each day
 * and calls decorate only for days in the set.
 */
package com.zaltadex.hci.Utilities;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator {

    private int color;
    private HashSet<CalendarDay> dates;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // Copying into a HashSet gives constant-time lookups and keeps later changes to the
        // caller's collection from altering which days are marked.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new EventSpaceDecorator(5,color));
    }
}
