/*
 * Builds one wheel per enabled entry of pickerOptions.type and keeps a single Calendar, selected,
 * as the value every wheel shows. When a wheel settles, its value is written into selected, and
 * refreshFrom recomputes the ranges of the later columns, clamping selected so it stays between
 * the start and end bounds. A column's range is narrowed to a bound only while every earlier field
 * equals that bound. Confirm reports selected as a Date.
 */
package com.galravo.stpickerview.view;

import android.view.View;

import com.galravo.stpickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择器：type 中为 true 的字段（年、月、日、时、分、秒）各占一列，
 * 可选范围限制在 startDate 与 endDate 之间，点确定后回调选中的时间。
 */
public class TimePickerView extends BasePickerView {

    /**
     * FIELDS, UNITS, mins, wheels and pickerOptions.type share one index, from year down to
     * second, so type needs at least six entries.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar startDate;
    private final Calendar endDate;
    /** 当前选中的时间 */
    private final Calendar selected;
    /** 每一列当前的最小值，下标对应 FIELDS */
    private final int[] mins = new int[6];
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        // Bounds and the initial date are cloned, so later changes to the Calendars held in the
        // options do not move this picker.
        startDate = pickerOptions.startDate != null ? (Calendar) pickerOptions.startDate.clone() : defaultBound(1900, 0, 1, 0, 0, 0);
        endDate = pickerOptions.endDate != null ? (Calendar) pickerOptions.endDate.clone() : defaultBound(2100, 11, 31, 23, 59, 59);
        selected = pickerOptions.date != null ? (Calendar) pickerOptions.date.clone() : Calendar.getInstance();
        // The starting value is clamped into the bounds before any range is built, which the first
        // refreshFrom relies on.
        if (selected.before(startDate)) selected.setTimeInMillis(startDate.getTimeInMillis());
        if (selected.after(endDate)) selected.setTimeInMillis(endDate.getTimeInMillis());

        for (int i = 0; i < FIELDS.length; i++) {
            if (pickerOptions.type[i]) {
                final int column = i;
                wheels[i] = addWheel();
                // A wheel reports a position within its current labels, and adding mins[column]
                // turns it back into a field value; for example, a minute wheel starting at 30
                // maps index 5 to minute 35.
                wheels[i].setOnItemSelectedListener(index -> onColumnSelected(column, mins[column] + index));
            }
        }
        refreshFrom(0);
    }

    private static Calendar defaultBound(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private void onColumnSelected(int column, int value) {
        setField(column, value);
        refreshFrom(column + 1);
    }

    private void setField(int column, int value) {
        if (column < 2) {
            // 换年换月时先把日设为 1，避免 31 日滚到下个月，再把日收回到该月天数内
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[column], value);
            // For example, from January 31 to February in a non-leap year: day becomes 1, month
            // becomes February, then day becomes min(31, 28) = 28.
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            // Day, hour, minute and second are set directly, because refreshFrom only passes
            // values already inside the actual range.
            selected.set(FIELDS[column], value);
        }
    }

    /**
     * 从第 from 列起重算每列的范围：上级各列都等于起始时间时从起始值开始，
     * 都等于结束时间时到结束值为止；超出范围的选中值收回到范围内。
     */
    private void refreshFrom(int from) {
        // The loop always starts at column 0, even when from is larger, because the later columns'
        // atStart and atEnd flags depend on the values of the earlier columns; from only limits
        // which wheels get new labels.
        for (int i = 0; i < FIELDS.length; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= selected.get(FIELDS[j]) == startDate.get(FIELDS[j]);
                atEnd &= selected.get(FIELDS[j]) == endDate.get(FIELDS[j]);
            }
            // Example: with start date 2020-03-15 and selected year 2020, the month minimum is 2
            // (March); for any later year it falls back to the calendar's own minimum of 0.
            int min = atStart ? startDate.get(FIELDS[i]) : selected.getActualMinimum(FIELDS[i]);
            int max = atEnd ? endDate.get(FIELDS[i]) : selected.getActualMaximum(FIELDS[i]);
            mins[i] = min;
            // Clamping here pulls, for example, day 31 down to 30 after a switch to a 30-day
            // month. The value is written back so the later columns compare against the corrected
            // value.
            int value = Math.max(min, Math.min(max, selected.get(FIELDS[i])));
            if (value != selected.get(FIELDS[i])) {
                setField(i, value);
            }
            // Columns without a wheel are still clamped but get no labels; wheels before from keep
            // their labels and position.
            if (i >= from && wheels[i] != null) {
                List<String> labels = new ArrayList<>();
                // One label per value from min to max inclusive, so index 0 always corresponds to
                // mins[i].
                for (int v = min; v <= max; v++) {
                    // 月份从 0 开始，显示时加 1
                    labels.add((i == 1 ? v + 1 : v) + UNITS[i]);
                }
                wheels[i].setItems(labels);
                // setCurrentItem does not fire the listener, so a refresh never loops back into
                // onColumnSelected.
                wheels[i].setCurrentItem(value - min);
            }
        }
    }

    @Override
    protected void returnData(View submitView) {
        if (mPickerOptions.timeSelectListener != null) {
            // selected already holds every wheel's value, so getTime is all that is needed. Fields
            // without a wheel keep their initial or clamped value.
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), submitView);
        }
    }
}
