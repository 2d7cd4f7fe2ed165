// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served here): told the date the user picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
