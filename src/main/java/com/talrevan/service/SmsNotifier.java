/*
 * Polls MessageSender.dialogSaved every 1.5 s on SMSService's handler. When it is set and no stop
 * was requested, it shows a new-message notification that opens MainTabActivity, clears the flag
 * and plays the alert sound. Clearing the flag means one saved dialog yields one notification.
 */
package com.talrevan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.talrevan.R;
import com.talrevan.activity.MainTabActivity;
import com.talrevan.data.MessageSender;

class SmsNotifier implements Runnable {

    final SMSService service;

    SmsNotifier(SMSService service) {
        this.service = service;
    }

    public void run() {
        if (MessageSender.dialogSaved && !service.stopRequested) {
            CharSequence msgText;
            Notification notification;
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            msgText = service.getResources().getText(R.string.str_has_newmessage);
            long when = System.currentTimeMillis();
            notification = new Notification(R.drawable.icon, msgText, when);
            CharSequence contentTitle = service.getResources().getText(R.string.app_name);
            Intent notificationIntent = new Intent(service, MainTabActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(service, 0, notificationIntent, 0);
            notification.setLatestEventInfo(service, contentTitle, msgText, contentIntent);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Id 1 is also used by AlertNotifier, so the newer of the two replaces the other.
            nm.notify(1, notification);
            MessageSender.dialogSaved = false;
            // Sound is re-enabled for each alert and then turned off unless the ringer is in
            // normal mode, so silent and vibrate modes stay quiet.
            service.soundEnabled = true;
            int ringerMode = ((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                service.soundEnabled = false;
            }
            service.playSound();
            service.startPlayback();
        }
        // Reposts even after a stop request, so the loop keeps running and just skips its work
        // until onDestroy removes it.
        service.handler.postDelayed(service.smsChecker, 1500);
    }
}
