// Stand-in for Android-PickerView's com.bigkoo.pickerview.builder.TimePickerBuilder
// (com.contrarywind:Android-PickerView, not served). Collects the options for the stand-in
// TimePickerView, which is a platform DatePickerDialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Integer submitColor;
    private Integer cancelColor;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Unit labels for the year, month, day, hour, minute and second wheels. The platform date
     * dialog has no unit labels, so they are not shown.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours,
            String mins, String seconds) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, submitColor, cancelColor, startDate, endDate,
                date);
    }
}
