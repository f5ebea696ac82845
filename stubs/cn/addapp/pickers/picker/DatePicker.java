/*
 * Stand-in for cn.addapp.pickers.picker.DatePicker of the android-pickers library (no registry
 * serves it), year-month mode only (mode 1, the only one the app uses): an AlertDialog with a
 * year and a month android.widget.NumberPicker kept inside the range. On OK the listener gets
 * the year ("2016") and the two-digit month ("01".."12").
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Only the year-month dialog exists here. Moving the year wheel calls limitMonths, which narrows
 * the month wheel to the range's start or end month. That keeps the month value inside the range,
 * and the listener is called only on OK.
 */
public class DatePicker {

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    private final Activity activity;
    private int startYear = 2000, startMonth = 1;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR), endMonth = 12;
    private int selectedYear = -1, selectedMonth = -1;
    private OnYearMonthPickListener listener;

    /**
     * The mode is ignored, so every picker shows year and month, while the library's DatePicker
     * also offers its other modes.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRangeStart(int year, int month) {
        startYear = year;
        startMonth = month;
    }

    public void setRangeEnd(int year, int month) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker years = new NumberPicker(activity);
        final NumberPicker months = new NumberPicker(activity);
        years.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        months.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        years.setMinValue(startYear);
        years.setMaxValue(Math.max(startYear, endYear));
        years.setWrapSelectorWheel(false);
        years.setValue(selectedYear < 0 ? endYear : selectedYear);
        months.setWrapSelectorWheel(false);
        limitMonths(months, years.getValue());
        months.setValue(selectedMonth < 0 ? months.getMinValue() : selectedMonth);
        years.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitMonths(months, newVal);
            }
        });
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(years);
        row.addView(months);
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDatePicked(String.valueOf(years.getValue()),
                                    String.format(Locale.US, "%02d", months.getValue()));
                        }
                    }
                })
                .show();
    }

    private void limitMonths(NumberPicker months, int year) {
        months.setMinValue(year == startYear ? startMonth : 1);
        months.setMaxValue(year == endYear ? endMonth : 12);
    }
}
