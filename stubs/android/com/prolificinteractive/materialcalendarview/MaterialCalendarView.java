/*
 * Stand-in for material-calendarview 2.x (only 1.4.x, with 0-based months, is served): not the
 * library's code; written from the app's calls (ScheduleFragment, Utilities/Event*.java).
 * A month grid (weeks start on Sunday) under a header with the month title and prev/next arrows.
 * Each day cell's number carries the spans that the matching decorators add; a tapped day is
 * selected and reported, and the arrows page the month and report its first day.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {

    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final GradientDrawable selectionCircle = new GradientDrawable();
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private CalendarDay selected;
    private int year;
    private int month;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectionCircle.setShape(GradientDrawable.OVAL);
        selectionCircle.setColor(0xFFB3E5FC);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;

        LinearLayout header = addRow();
        header.addView(arrow("<", -1), cellParams());
        title = cell();
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(title, new LayoutParams(0, dp(40), 5f));
        header.addView(arrow(">", 1), cellParams());

        LinearLayout weekdays = addRow();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        // The week row always starts on Sunday in this stub, whereas the library's 2.x view takes
        // its first day of the week from the layout attribute or, without one, from the default
        // locale.
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            TextView name = cell();
            name.setText(names[d]);
            weekdays.addView(name, cellParams());
        }
        for (int week = 0; week < 6; week++) {
            LinearLayout row = addRow();
            for (int d = 0; d < 7; d++) {
                TextView day = cell();
                day.setOnClickListener(this::onDayClicked);
                cells[week * 7 + d] = day;
                row.addView(day, cellParams());
            }
        }
        showMonth();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        showMonth();
    }

    /**
     * Unlike the library, which reports each cleared date to the date listener with selected set
     * to false, this stub only forgets the selection and redraws the month, so no listener is
     * called.
     */
    public void clearSelection() {
        selected = null;
        showMonth();
    }

    /**
     * In this stub the month changes only through the two arrow cells; the library's view also
     * pages to the next or previous month when the user swipes.
     */
    private void page(int delta) {
        month += delta;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        showMonth();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(year, month, 1));
        }
    }

    private void onDayClicked(View cell) {
        CalendarDay day = (CalendarDay) cell.getTag();
        if (day == null) {
            return;
        }
        selected = day;
        showMonth();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    private void showMonth() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(first.getTime()));
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            int dayOfMonth = i - offset + 1;
            CalendarDay day = dayOfMonth >= 1 && dayOfMonth <= days ? CalendarDay.from(year, month, dayOfMonth) : null;
            cells[i].setTag(day);
            cells[i].setText(day == null ? "" : decorated(day));
            cells[i].setBackground(day != null && day.equals(selected) ? selectionCircle : null);
        }
    }

    private CharSequence decorated(CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView arrow(String text, int delta) {
        TextView arrow = cell();
        arrow.setText(text);
        arrow.setTypeface(Typeface.DEFAULT_BOLD);
        arrow.setOnClickListener(v -> page(delta));
        return arrow;
    }

    private TextView cell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    private LayoutParams cellParams() {
        return new LayoutParams(0, dp(40), 1f);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
