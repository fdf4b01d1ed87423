/*
 * Writes a picked start hour and minute into startCalendar and refreshes the shown start time.
 */
package com.talrevan.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 出发时间选择监听器
 */
class PublishNextStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    PublishNextStartTimeSetListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute change; the start date chosen earlier is kept.
        activity.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.startCalendar.set(Calendar.MINUTE, minute);
        activity.refreshStartTime();
    }

    final PinchePublishNextActivity activity;
}
