/*
 * Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (the library is not served
 * here). A small working replacement on the platform DatePickerDialog: the range set by
 * setRangeStart/setRangeEnd (taken in either order) bounds the dialog, the date shown first is
 * today kept inside that range, and the picked date goes to the listener as zero-padded strings
 * ("2024", "03", "07").
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * In this stub the mode is stored but never read, so show() always opens a full year-month-day
 * platform dialog. AndroidPicker's YEAR_MONTH and MONTH_DAY modes show only those wheels. Here,
 * which fields reach the caller depends only on which listener interface deliver() finds.
 */
public class DatePicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String month, String day);
    }

    private final Activity activity;
    private final int mode;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private OnDatePickListener listener;
    private DatePickerDialog dialog;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** month is 1-12. */
    public void setRangeStart(int year, int month, int day) {
        rangeStart = date(year, month, day);
    }

    /** month is 1-12. */
    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = date(year, month, day);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar min = rangeStart;
        Calendar max = rangeEnd;
        if (min != null && max != null && min.after(max)) {
            Calendar t = min;
            min = max;
            max = t;
        }
        Calendar initial = Calendar.getInstance();
        if (min != null && initial.before(min)) {
            initial = (Calendar) min.clone();
        }
        if (max != null && initial.after(max)) {
            initial = (Calendar) max.clone();
        }
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                deliver(year, monthOfYear + 1, dayOfMonth);
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        }
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void deliver(int year, int month, int day) {
        String y = String.valueOf(year);
        String m = pad(month);
        String d = pad(day);
        if (listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(y, m, d);
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(y, m);
        } else if (listener instanceof OnMonthDayPickListener) {
            ((OnMonthDayPickListener) listener).onDatePicked(m, d);
        }
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }
}
