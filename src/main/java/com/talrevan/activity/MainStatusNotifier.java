/*
 * Runnable that sets the message tab's top icon from the static messageReceived flag. It touches a
 * view, so it must run on the UI thread.
 */
package com.talrevan.activity;

import com.talrevan.data.MessageSender;

/**
 * 消息标签图标：有未读的新消息时显示 icon_4_n_new，否则 icon_4_n
 */
class MainStatusNotifier implements Runnable {
	final MainTabActivity activity;

	MainStatusNotifier(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageRadio.setCompoundDrawablesWithIntrinsicBounds(null,
				MessageSender.messageReceived ? activity.newMessageIcon : activity.messageIcon, null, null);
	}
}
