/*
 * Writes a picked return hour and minute into returnCalendar and refreshes the shown return time.
 */
package com.talrevan.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 返程时间选择监听器
 */
class PublishNextReturnTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    PublishNextReturnTimeSetListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute change; the return date set earlier is kept.
        activity.returnCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.returnCalendar.set(Calendar.MINUTE, minute);
        activity.refreshReturnTime();
    }

    final PinchePublishNextActivity activity;
}
