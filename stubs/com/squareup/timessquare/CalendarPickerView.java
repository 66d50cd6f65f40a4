/* Stand-in for the times-square library's calendar picker: a scrolling list of months. */
package com.squareup.timessquare;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.calendar.CalendarAttrs;
import app.calendar.IndexedLinkedHashMap;
import app.calendar.MonthCellDescriptor;
import app.calendar.MonthDescriptor;
import app.calendar.RangeState;
import app.calendar.ScrollRunnable;

/**
 * One row per month (label, weekday names, weeks of day cells); tapping a selectable day selects it.
 */
public class CalendarPickerView extends ListView {

    /** Told when the user selects a day. */
    public interface OnDateSelectedListener {
        /**
         * This has an empty default body and there is no onDateUnselected; in times-square both
         * methods are abstract and must be implemented.
         */
        default void onDateSelected(Date date) {
        }
    }

    /** Months by key "year-month", in order; indexOf gives a month's row. */
    private final IndexedLinkedHashMap<String, MonthDescriptor> months = new IndexedLinkedHashMap<>();
    /** The weeks of each month, by row. */
    private final List<List<List<MonthCellDescriptor>>> monthWeeks = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private MonthCellDescriptor selectedCell;
    private OnDateSelectedListener listener;
    private int textColor = Color.BLACK;

    private final OnClickListener cellClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CalendarCellView cellView = (CalendarCellView) v;
            // A tap on a day that cannot be selected is ignored silently here; times-square hands
            // it to its invalid-date listener, which by default shows a toast.
            if (cellView.state.isSelectable) {
                select(cellView.state);
                cellView.setState(cellView.state, textColor);
                if (listener != null) {
                    listener.onDateSelected(cellView.state.date);
                }
            }
        }
    };

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, CalendarAttrs.attrs);
        if (!a.hasValue(0)) {
            setBackgroundColor(Color.WHITE);
        }
        a.recycle();
        setAdapter(adapter);
    }

    /** Sets the background and a text colour readable on it. */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        textColor = Color.luminance(color) < 0.5f ? Color.WHITE : Color.BLACK;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows every month with a day in [min, max); the days from min's day to before max are
     * selectable. The returned initializer selects the first date.
     */
    public FluentInitializer init(Date min, Date max) {
        months.clear();
        monthWeeks.clear();
        selectedCell = null;
        Calendar minDay = Calendar.getInstance();
        minDay.setTime(min);
        minDay.set(Calendar.HOUR_OF_DAY, 0);
        minDay.set(Calendar.MINUTE, 0);
        minDay.set(Calendar.SECOND, 0);
        minDay.set(Calendar.MILLISECOND, 0);
        Calendar month = (Calendar) minDay.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat labelFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        // A min after max is not rejected here; it gives no rows, or one row without selectable
        // days, whereas times-square's init throws IllegalArgumentException for it.
        while (month.getTime().before(max)) {
            months.put(key(month.getTime()), new MonthDescriptor(month.get(Calendar.MONTH),
                    month.get(Calendar.YEAR), month.getTime(), labelFormat.format(month.getTime())));
            monthWeeks.add(buildWeeks(month, minDay.getTime(), max));
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    /** The selected day (midnight), or null. */
    public Date getSelectedDate() {
        return selectedCell == null ? null : selectedCell.date;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Returned by g. */
    public class FluentInitializer {

        /** Selects the date, when selectable, and scrolls to its month. */
        public void withSelectedDate(Date date) {
            String key = key(date);
            // A date outside the shown months is ignored here, where times-square throws
            // IllegalArgumentException for a selected date outside min and max.
            if (!months.containsKey(key)) {
                return;
            }
            int position = months.indexOf(key);
            for (List<MonthCellDescriptor> week : monthWeeks.get(position)) {
                for (MonthCellDescriptor cell : week) {
                    if (cell.isSelectable && cell.value == dayOfMonth(date)) {
                        select(cell);
                    }
                }
            }
            post(new ScrollRunnable(CalendarPickerView.this, position, false));
        }
    }

    private void select(MonthCellDescriptor cell) {
        if (selectedCell != null) {
            selectedCell.isSelected = false;
        }
        cell.isSelected = true;
        selectedCell = cell;
        adapter.notifyDataSetChanged();
    }

    /** Whole weeks from the one holding the 1st to the one holding the last day. */
    private static List<List<MonthCellDescriptor>> buildWeeks(Calendar month, Date min, Date max) {
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        List<List<MonthCellDescriptor>> weeks = new ArrayList<>();
        do {
            List<MonthCellDescriptor> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                Date date = day.getTime();
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
                week.add(new MonthCellDescriptor(date, inMonth,
                        inMonth && !date.before(min) && date.before(max), false, isToday, false,
                        day.get(Calendar.DAY_OF_MONTH), RangeState.NONE));
                day.add(Calendar.DATE, 1);
            }
            weeks.add(week);
        } while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
        return weeks;
    }

    private static String key(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH);
    }

    private static int dayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** Builds each month row in code. */
    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public MonthDescriptor getItem(int position) {
            return months.get(months.keyByIndex.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = getContext();
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView label = new TextView(context);
            label.setText(getItem(position).label);
            label.setGravity(Gravity.CENTER);
            label.setTypeface(null, Typeface.BOLD);
            label.setTextColor(textColor);
            monthView.addView(label);
            LinearLayout header = new LinearLayout(context);
            String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
            int first = Calendar.getInstance().getFirstDayOfWeek();
            for (int i = 0; i < 7; i++) {
                TextView name = new TextView(context);
                name.setText(names[(first - 1 + i) % 7 + 1]);
                name.setGravity(Gravity.CENTER);
                name.setTextColor(textColor);
                header.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            monthView.addView(header);
            for (List<MonthCellDescriptor> week : monthWeeks.get(position)) {
                LinearLayout row = new LinearLayout(context);
                for (MonthCellDescriptor cell : week) {
                    CalendarCellView cellView = new CalendarCellView(context);
                    cellView.setState(cell, textColor);
                    cellView.setOnClickListener(cellClick);
                    row.addView(cellView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
                monthView.addView(row);
            }
            return monthView;
        }
    }
}
