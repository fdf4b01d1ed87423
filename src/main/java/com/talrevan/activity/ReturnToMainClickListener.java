/*
 * Back button for the friend map: starts the main tab screen with the action
 * DisplayFriendOnMapActivity, then finishes the map screen so it leaves the back stack.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.view.View;

class ReturnToMainClickListener implements View.OnClickListener {
	final DisplayFriendOnMapActivity activity;

	ReturnToMainClickListener(DisplayFriendOnMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, MainTabActivity.class);
		intent.setAction("DisplayFriendOnMapActivity");
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
