/*
 * Shows the download progress of an app update as an ongoing notification. onCreate gets the
 * NotificationManager and calls ProgressHandler.handleMessage directly, starting a loop in which
 * each handled message spawns a ProgressPollThread that sends the next one. The loop ends when
 * VersionUpdateActivity.downloadState exceeds 99; the handler then cancels notification 0 and
 * stops the service.
 */
package com.talrevan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.talrevan.R;
import com.talrevan.activity.VersionUpdateActivity;

public class VersionService extends Service {
    boolean updating = false;
    NotificationManager notificationManager;
    int progress = 0;

    Handler progressHandler = new ProgressHandler(this);

    /**
     * Redraws notification 0 with a progress bar from 0 to 100 and a percentage text; tapping it
     * returns to VersionUpdateActivity, reusing it if it is already on top.
     */
    final void showProgress(int progress) {
        Intent intent = new Intent(this, VersionUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Notification notification = new Notification(R.drawable.icon, "微拼车版本更新", System.currentTimeMillis());
        if (!updating && VersionUpdateActivity.downloadState > 97) {
        }
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_version);
        rv.setTextViewText(R.id.n_title, "升级提示");
        rv.setTextViewText(R.id.n_text, "当前进度："+String.valueOf(progress)+"% ");
        rv.setProgressBar(R.id.n_progress, 100, progress, false);
        notification.contentView = rv;

        notification.contentIntent = contentIntent;

        notificationManager.notify(0, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updating = true;
        // Must be set before the first handleMessage call, which may show or cancel a
        // notification.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        progressHandler.handleMessage(new Message());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
