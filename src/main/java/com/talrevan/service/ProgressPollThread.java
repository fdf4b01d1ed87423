/*
 * Clears VersionService.updating and sends one empty message to its progressHandler, so
 * ProgressHandler.handleMessage runs again on the handler's thread.
 */
package com.talrevan.service;

import android.os.Message;

class ProgressPollThread extends Thread {

    final ProgressHandler handler;

    ProgressPollThread(ProgressHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.service.updating = false;
        Message msg = handler.service.progressHandler.obtainMessage();
        handler.service.progressHandler.sendMessage(msg);
    }
}
