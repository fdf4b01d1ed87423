/*
 * Alerts the user from the background. onCreate posts SmsNotifier and AlertNotifier on a
 * main-thread Handler, and each reposts itself every 1.5 s to poll flags in MessageSender. When a
 * flag is set, the checker notifies, sets soundEnabled from the ringer mode, and calls playSound
 * then startPlayback, which share one lazily built MediaPlayer. A "stop" command sets
 * stopRequested, so the checkers skip their work until onDestroy cancels them and releases the
 * player.
 */
package com.talrevan.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.talrevan.R;

import java.io.IOException;

public class SMSService extends Service {
    Handler handler;
    /**
     * Read by both checkers; once true it stays true for this instance.
     */
    boolean stopRequested = false;
    final Runnable smsChecker = new SmsNotifier(this);
    final Runnable alertChecker = new AlertNotifier(this);
    /**
     * Set by a checker just before playSound; true only when the ringer is in normal mode.
     */
    boolean soundEnabled;

    private MediaPlayer player;
    private final MediaPlayer.OnCompletionListener loopListener = new LoopCompletionListener(this);

    final void playSound() {
        // The player is built once and reused by later alerts; if loading fails it stays null and
        // startPlayback does nothing.
        if (soundEnabled && (player == null)) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setOnCompletionListener(loopListener);
            AssetFileDescriptor rawFd = getResources().openRawResourceFd(R.raw.m);
            try
            {
                player.setDataSource(rawFd.getFileDescriptor(), rawFd.getStartOffset(), rawFd.getLength());
                rawFd.close();
                player.setVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
                player.prepare();
            }
            catch (IOException e)
            {
                player = null;
            }
        }
    }

    final void startPlayback() {
        if (soundEnabled) {
            if (player != null)
                player.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler();
        // Both checkers repost themselves, so one post each starts a polling loop that lasts until
        // onDestroy.
        this.handler.post(smsChecker);
        this.handler.post(alertChecker);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process died hands no intent.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null) {
            String command = bundle.getString("service");
            // Extras must hold a "service" string; only "stop" is acted on.
            if (command.equals("stop")) {
                stopRequested = true;
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        // Ends both polling loops and frees the player.
        handler.removeCallbacks(smsChecker);
        handler.removeCallbacks(alertChecker);
        if (player != null)
            player.release();
        super.onDestroy();
    }


}
