package com.talrevan.activity;

import android.widget.RadioGroup;

import com.talrevan.R;

/**
 * 行程模式变更监听器
 */
class PublishTripModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Keeps the activity whose return section this listener shows or hides.
     */
    PublishTripModeChangeListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int selectedId) {
        if (selectedId == R.id.rdoSingle) {
            activity.hasReturn = false;
            // 8 is View.GONE, so the hidden return section takes no space.
            activity.returnLayout.setVisibility(8);
            activity.separatorLine6.setVisibility(8);
        } else {
            activity.hasReturn = true;
            // 0 is View.VISIBLE. Any id other than rdoSingle counts as a return trip.
            activity.returnLayout.setVisibility(0);
            activity.separatorLine6.setVisibility(0);
            // Clears the return time shown each time the return section appears.
            activity.returnTimeView.setText("");
        }
    }

    final PinchePublishNextActivity activity;
}
