/*
 * Rewinds SMSService's alert player to its start when playback ends, so a later start() plays the
 * sound from the beginning.
 */
package com.talrevan.service;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

    final SMSService service;

    LoopCompletionListener(SMSService service) {
        this.service = service;
    }

    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
