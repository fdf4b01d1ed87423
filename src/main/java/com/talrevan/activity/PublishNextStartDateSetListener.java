/*
 * Writes a picked start date into startCalendar and refreshes the shown start time.
 */
package com.talrevan.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 出发日期选择监听器
 */
class PublishNextStartDateSetListener implements DatePickerDialog.OnDateSetListener {

    PublishNextStartDateSetListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.startCalendar.set(Calendar.YEAR, year);
        activity.startCalendar.set(Calendar.MONTH, month);
        activity.startCalendar.set(Calendar.DAY_OF_MONTH, day);
        // Refreshing after all three fields are set shows the full new date at once; the time of
        // day is left untouched.
        activity.refreshStartTime();
    }

    final PinchePublishNextActivity activity;
}
