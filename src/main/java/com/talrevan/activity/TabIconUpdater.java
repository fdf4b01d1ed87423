/*
 * Refreshes the message tab through MainStatusNotifier, then reposts itself on the main activity's
 * handler every 1500 ms, and stops rescheduling once the activity is finishing.
 */
package com.talrevan.activity;

/**
 * 每 1.5 秒刷新一次消息标签图标，直到首页关闭
 */
class TabIconUpdater implements Runnable {
	final MainTabActivity activity;

	TabIconUpdater(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			new MainStatusNotifier(activity).run();
			activity.handler.postDelayed(this, 1500);
		}
	}
}
