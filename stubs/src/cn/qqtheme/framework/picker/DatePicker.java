// Stand-in for AndroidPicker (cn.qqtheme.framework:WheelPicker, not served here): a year-month-day picker dialog (the platform DatePicker inside the range, with a title); wheel changes and the confirmed date are reported with zero-padded strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private boolean useWeight;
    private int topPadding;
    private int[] rangeStart;
    private int[] rangeEnd;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private boolean resetWhileWheel = true;
    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private CharSequence titleText = "";
    private TextView titleView;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    /**
     * The flag is stored here but nothing reads it, so the layout is the same either way; in
     * AndroidPicker it makes the wheels share the width by weight.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /**
     * Also stored but never read: the platform date picker keeps its own handling when the year or
     * month changes, whereas AndroidPicker uses this flag to reset the lower wheels' selection.
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return fillZero(selectedMonth);
    }

    public String getSelectedDay() {
        return fillZero(selectedDay);
    }

    private static String fillZero(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    private static long millis(int[] ymd) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ymd[0], ymd[1] - 1, ymd[2]);
        return c.getTimeInMillis();
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, topPadding, 0, 0);
        titleView = new TextView(activity);
        titleView.setText(titleText);
        root.addView(titleView);
        android.widget.DatePicker wheel = new android.widget.DatePicker(activity);
        if (rangeStart != null) {
            wheel.setMinDate(millis(rangeStart));
        }
        if (rangeEnd != null) {
            wheel.setMaxDate(millis(rangeEnd));
        }
        wheel.init(selectedYear, selectedMonth - 1, selectedDay, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int month = monthOfYear + 1;
                boolean yearChanged = year != selectedYear;
                boolean monthChanged = month != selectedMonth;
                boolean dayChanged = dayOfMonth != selectedDay;
                selectedYear = year;
                selectedMonth = month;
                selectedDay = dayOfMonth;
                if (onWheelListener != null) {
                    if (yearChanged) {
                        // AndroidPicker passes the item's position in its year wheel; here the
                        // index is counted from the range's start year, or is 0 when no range
                        // start was set.
                        onWheelListener.onYearWheeled(rangeStart != null ? year - rangeStart[0] : 0, String.valueOf(year));
                    }
                    if (monthChanged) {
                        // The month index is always month minus one, even when the range leaves
                        // out the first months; in AndroidPicker it counts from the first month
                        // the wheel offers.
                        onWheelListener.onMonthWheeled(month - 1, fillZero(month));
                    }
                    if (dayChanged) {
                        onWheelListener.onDayWheeled(dayOfMonth - 1, fillZero(dayOfMonth));
                    }
                }
            }
        });
        root.addView(wheel);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
                            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
