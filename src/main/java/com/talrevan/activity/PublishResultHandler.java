/*
 * Reacts to a publish result message: 0 shows a failure toast, while 1 shows a success toast,
 * returns result code 1 and closes the screen.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talrevan.R;

/**
 * 顺风车提交 UI 处理
 */
class PublishResultHandler extends Handler
{

    PublishResultHandler(PinchePublishNextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The progress dialog is closed for every message, including what values that match no
        // case.
        activity.progressDialog.dismiss();
        switch(message.what)
        {
        case 0:
            activity.showToast(R.string.str_addPinche_fail);
            break;

        case 1:
            activity.showToast(R.string.str_addPinche_success);
            Intent intent = new Intent(activity, PinchePublishActivity.class);
            activity.setResult(1, intent);
            activity.finish();
            break;
        }
    }

    final PinchePublishNextActivity activity;
}
