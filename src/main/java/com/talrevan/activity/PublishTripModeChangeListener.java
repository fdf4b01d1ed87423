package com.talrevan.activity;

import android.view.View;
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rdoSingle) {
            activity.hasReturn = false;
            // GONE rather than INVISIBLE, so the hidden return section takes no space.
            activity.returnLayout.setVisibility(View.GONE);
            activity.separatorLine6.setVisibility(View.GONE);
        } else {
            activity.hasReturn = true;
            // Any id other than rdoSingle counts as a return trip.
            activity.returnLayout.setVisibility(View.VISIBLE);
            activity.separatorLine6.setVisibility(View.VISIBLE);
            // Clears the return time shown each time the return section appears.
            activity.returnTimeView.setText("");
        }
    }

    final PinchePublishNextActivity activity;
}
