package com.talrevan.activity;

import android.view.View;

/**
 * 取消按钮点击监听器
 */
class PublishNextCancelClickListener implements android.view.View.OnClickListener {

    /**
     * Keeps the activity that this button closes.
     */
    PublishNextCancelClickListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes the page without setting a result.
        activity.finish();
    }

    final PinchePublishNextActivity activity;
}
