// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served here): picks a day.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month and day columns. The years run over the range (1900 to 2100 without one); a picked
 * day outside the range is moved to its nearest end.
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener mListener;
    private final Calendar mStart;
    private final Calendar mEnd;
    private int mYear;
    private int mMonth;
    private int mDay;
    private ListView mDayColumn;

    public TimePickerView(Context context, Calendar date, Calendar startDate, Calendar endDate,
                          OnTimeSelectListener listener) {
        super(context, null);
        mListener = listener;
        mStart = startDate != null ? (Calendar) startDate.clone() : dayOf(1900, 0, 1);
        mEnd = endDate != null ? (Calendar) endDate.clone() : dayOf(2100, 11, 31);
        Calendar selected = date != null ? date : Calendar.getInstance();
        mYear = Math.max(mStart.get(Calendar.YEAR), Math.min(mEnd.get(Calendar.YEAR), selected.get(Calendar.YEAR)));
        mMonth = selected.get(Calendar.MONTH);
        mDay = Math.min(selected.get(Calendar.DAY_OF_MONTH),
                dayOf(mYear, mMonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    void addColumns(LinearLayout columns) {
        int firstYear = mStart.get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int year = firstYear; year <= mEnd.get(Calendar.YEAR); year++) {
            years.add(year + "年");
        }
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + "月");
        }
        addColumn(columns, years, mYear - firstYear, (parent, view, position, id) -> {
            mYear = firstYear + position;
            refreshDays();
        });
        addColumn(columns, months, mMonth, (parent, view, position, id) -> {
            mMonth = position;
            refreshDays();
        });
        mDayColumn = addColumn(columns, days(), mDay - 1, (parent, view, position, id) -> mDay = position + 1);
    }

    @Override
    void onSubmit(View v) {
        Calendar picked = dayOf(mYear, mMonth, mDay);
        if (picked.before(mStart)) {
            picked = dayOf(mStart.get(Calendar.YEAR), mStart.get(Calendar.MONTH), mStart.get(Calendar.DAY_OF_MONTH));
        } else if (picked.after(mEnd)) {
            picked = dayOf(mEnd.get(Calendar.YEAR), mEnd.get(Calendar.MONTH), mEnd.get(Calendar.DAY_OF_MONTH));
        }
        if (mListener != null) {
            mListener.onTimeSelect(picked.getTime(), v);
        }
    }

    private void refreshDays() {
        mDay = Math.min(mDay, dayOf(mYear, mMonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        setColumnItems(mDayColumn, days(), mDay - 1);
    }

    private List<String> days() {
        int count = dayOf(mYear, mMonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= count; day++) {
            days.add(day + "日");
        }
        return days;
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
