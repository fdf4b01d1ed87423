/*
 * Refresh button for the friend map: asks the location client for a new fix and redraws the static
 * map view, logging instead of crashing if that view is null.
 */
package com.talrevan.activity;

import android.view.View;

import com.talrevan.util.Logger;

class LocateRefreshClickListener implements View.OnClickListener {
	final DisplayFriendOnMapActivity activity;

	LocateRefreshClickListener(DisplayFriendOnMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.locationClient.requestLocation();
		try {
			DisplayFriendOnMapActivity.mapView.refresh();
		} catch (NullPointerException e) {
			Logger.logError("DisplayFriendOnMapActivity", e.toString());
		}
	}
}
