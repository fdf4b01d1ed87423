/*
 * Writes a picked return date into returnCalendar and refreshes the shown return time.
 */
package com.talrevan.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 返程日期选择监听器
 */
class PublishNextReturnDateSetListener implements DatePickerDialog.OnDateSetListener {

    PublishNextReturnDateSetListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based like Calendar.MONTH, so no shift is needed; hour and
        // minute stay as they were.
        activity.returnCalendar.set(Calendar.YEAR, year);
        activity.returnCalendar.set(Calendar.MONTH, month);
        activity.returnCalendar.set(Calendar.DAY_OF_MONTH, day);
        activity.refreshReturnTime();
    }

    final PinchePublishNextActivity activity;
}
