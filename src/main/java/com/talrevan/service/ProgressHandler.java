/*
 * Drives the update progress notification by polling VersionUpdateActivity.downloadState. Above 99
 * it cancels notification 0 and stops VersionService. Otherwise it redraws only when the value
 * grew past service.progress, then starts a ProgressPollThread that sends the next message.
 */
package com.talrevan.service;

import android.os.Handler;
import android.os.Message;

import com.talrevan.activity.VersionUpdateActivity;

class ProgressHandler extends Handler {

    final VersionService service;

    ProgressHandler(VersionService service) {
        this.service = service;
    }

    public void handleMessage(Message msg) {
        if (VersionUpdateActivity.downloadState > 99) {
            service.notificationManager.cancel(0);
            service.stopSelf();
        } else {
            if (VersionUpdateActivity.downloadState > service.progress) {
                service.showProgress(VersionUpdateActivity.downloadState);
            }
            new ProgressPollThread(this).start();
            service.progress = VersionUpdateActivity.downloadState;
        }
    }
}
