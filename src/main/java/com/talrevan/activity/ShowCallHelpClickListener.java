/*
 * Starts CallHelpActivity from the map activity when the attached view is clicked, without closing
 * the map activity.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.view.View;

class ShowCallHelpClickListener implements View.OnClickListener {
	final DisplayTaxiOnMapActivity activity;

	ShowCallHelpClickListener(final DisplayTaxiOnMapActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(final View v) {
		final Intent intent = new Intent(activity, CallHelpActivity.class);
		activity.startActivity(intent);
	}
}
