// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView
// (com.contrarywind:Android-PickerView, not served). show(View) opens a platform DatePickerDialog
// limited to the builder's range and reports the chosen day to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Integer submitColor;
    private final Integer cancelColor;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, Integer submitColor,
            Integer cancelColor, Calendar startDate, Calendar endDate, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.startDate = startDate;
        this.endDate = endDate;
        this.date = date;
    }

    /** Whether the day (not the time of day) lies within the builder's range. */
    private boolean inRange(Calendar day) {
        return (startDate == null || dayKey(day) >= dayKey(startDate))
                && (endDate == null || dayKey(day) <= dayKey(endDate));
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Shows the picker; the listener receives the chosen date and the view given here. */
    public void show(final View v) {
        // The time of day is taken from the initial date, as the day-only wheels leave it alone.
        final Calendar initial = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        if (startDate != null && initial.before(startDate)) {
            initial.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && initial.after(endDate)) {
            initial.setTimeInMillis(endDate.getTimeInMillis());
        }
        DatePickerDialog dialog = new DatePickerDialog(context,
                (picker, year, month, dayOfMonth) -> {
                    Calendar chosen = (Calendar) initial.clone();
                    chosen.set(year, month, dayOfMonth);
                    // The wheels offer only the days of the range: a day outside it is not taken.
                    if (listener != null && inRange(chosen)) {
                        listener.onTimeSelect(chosen.getTime(), v);
                    }
                },
                initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        dialog.show();
        if (submitColor != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != null && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }
}
