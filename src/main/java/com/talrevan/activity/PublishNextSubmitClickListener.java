/*
 * Starts publishing the ride when the submit button is clicked.
 */
package com.talrevan.activity;

import android.view.View;

/**
 * 提交按钮点击监听器
 */
class PublishNextSubmitClickListener implements android.view.View.OnClickListener {

    PublishNextSubmitClickListener(PinchePublishNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An exception from publishing is printed and does not leave the click handler, and the
        // user sees no message for it.
        try {
            activity.publishPincheInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final PinchePublishNextActivity activity;
}
