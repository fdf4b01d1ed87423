/*
 * Reports a failed outgoing message on SMSService's main-thread handler: when
 * MessageSender.sendFailed is set and no stop was requested, it posts a notification showing
 * MessageSender.lastMessage, clears the flag so each failure alerts once, and plays the alert
 * sound. It always reposts itself 1.5 s later, so one post from SMSService.onCreate keeps it
 * polling until onDestroy removes it.
 */
package com.talrevan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;

import com.talrevan.R;
import com.talrevan.data.MessageSender;

class AlertNotifier implements Runnable {

    final SMSService service;

    AlertNotifier(SMSService service) {
        this.service = service;
    }

    public void run() {
        if (MessageSender.sendFailed && !service.stopRequested) {
            String msgText;
            Notification notification;
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            msgText = MessageSender.lastMessage;
            long when = System.currentTimeMillis();
            notification = new Notification(R.drawable.icon, msgText, when);
            CharSequence contentTitle = service.getResources().getText(R.string.app_name);
            notification.setLatestEventInfo(service, contentTitle, msgText, null);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Id 1 is also used by SmsNotifier, so a newer alert replaces the other's
            // notification.
            nm.notify(1, notification);
            MessageSender.sendFailed = false;
            service.soundEnabled = true;
            int ringerMode = ((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                service.soundEnabled = false;
            }
            service.playSound();
            service.startPlayback();
        }
        service.handler.postDelayed(service.alertChecker, 1500);
    }
}
