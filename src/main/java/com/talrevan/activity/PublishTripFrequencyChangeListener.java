/*
 * Switches the publish form between date mode and time-only mode when the frequency choice
 * changes.
 */
package com.talrevan.activity;

import android.widget.RadioGroup;

import com.talrevan.R;

/**
 * 出行频率变更监听器
 */
class PublishTripFrequencyChangeListener implements RadioGroup.OnCheckedChangeListener {

    PublishTripFrequencyChangeListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only rdoOneTime selects date mode; any other id, including -1 for a cleared group,
        // selects time-only mode.
        if (checkedId == R.id.rdoOneTime) {
            activity.showDateMode();
        } else {
            activity.showTimeOnlyMode();
        }
    }

    final PinchePublishNextActivity activity;
}
