/*
 * Posts the built publish request as JSON and reports the outcome to the activity's handler as
 * message 1 on success or 0 otherwise.
 */
package com.talrevan.activity;

import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.HttpUtil;

/**
 * 发送顺风车发布请求，并把结果通知处理器
 */
class PinchePublishValidationTask implements Runnable {

    PinchePublishValidationTask(PinchePublishNextActivity activity, StringBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void run() {
        // The HTTP call blocks, so run belongs on a worker thread; the builder is read only here,
        // so its content at run time is what gets sent.
        if (JsonOperateUtil.isSendSuccess(HttpUtil.postJson(builder.toString())))
            activity.handler.sendEmptyMessage(1);
        else
            activity.handler.sendEmptyMessage(0);
    }

    final PinchePublishNextActivity activity;
    final StringBuilder builder;
}
