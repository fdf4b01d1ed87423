/*
 * Runnable that syncs chat messages and reposts itself every 1.5 seconds until it is removed from
 * the activity's handler.
 */
package com.talrevan.activity;

class RepeatingRefreshTask implements Runnable {
	
	final DialogActivity activity;
	
	RepeatingRefreshTask(DialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.syncMessages();
		this.activity.handler.postDelayed(this, 1500L);
	}
}
