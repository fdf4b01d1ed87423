/*
 * Opens a date or time picker for the start or return time, chosen by the clicked button's id and
 * prefilled from the matching calendar on the activity. Each dialog reports back through the
 * activity's listener for that field, which writes the pick into the same calendar.
 */
package com.talrevan.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import com.talrevan.R;

import java.util.Calendar;

/**
 * 日期时间选择按钮点击监听器
 */
class PublishNextPickerButtonClickListener implements android.view.View.OnClickListener {

    PublishNextPickerButtonClickListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed on
            // unchanged.
            case R.id.dateStartBtn:
                (new DatePickerDialog(activity, activity.startDateListener, activity.startCalendar.get(Calendar.YEAR), activity.startCalendar.get(Calendar.MONTH), activity.startCalendar.get(Calendar.DAY_OF_MONTH))).show();
                break;

            // The final true asks for a 24-hour clock.
            case R.id.timeStartBtn:
                (new TimePickerDialog(activity, activity.startTimeListener, activity.startCalendar.get(Calendar.HOUR_OF_DAY), activity.startCalendar.get(Calendar.MINUTE), true)).show();
                break;

            case R.id.dateReturnBtn:
                (new DatePickerDialog(activity, activity.returnDateListener, activity.returnCalendar.get(Calendar.YEAR), activity.returnCalendar.get(Calendar.MONTH), activity.returnCalendar.get(Calendar.DAY_OF_MONTH))).show();
                break;

            case R.id.timeReturnBtn:
                (new TimePickerDialog(activity, activity.returnTimeListener, activity.returnCalendar.get(Calendar.HOUR_OF_DAY), activity.returnCalendar.get(Calendar.MINUTE), true)).show();
                break;

            // Any other id opens nothing.
            default:
                break;
        }
    }

    final PinchePublishNextActivity activity;
}
