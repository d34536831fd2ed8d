/*
 * Marks each day in a fixed set with the calendar library's DotSpan, a single dot of radius 5 in
 * the given colour, drawn beneath the day's label. Unlike the numbered decorators, it uses no
 * pixel offset of its own.
 */
package com.zaltadex.hci.Utilities;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EventDecoratorSingle implements DayViewDecorator {

    private int color;
    private HashSet<CalendarDay> dates;

    public EventDecoratorSingle(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // The set is a copy, so changes to the passed collection after construction have no effect
        // on which days are marked.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, color));
    }
}
