// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served here): builds a date picker that reports to the listener.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener);
    }
}
