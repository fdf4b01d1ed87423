package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.talrevan.util.AppUtils;

/**
 * Exit confirmation of the taxi map: stops the GPS service and closes the app.
 */
class DisplayTaxiStopServiceListener implements DialogInterface.OnClickListener {
	final DisplayTaxiOnMapActivity activity;

	DisplayTaxiStopServiceListener(DisplayTaxiOnMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The package is set explicitly because newer Android versions reject implicit service
		// intents.
		activity.stopService(new Intent("com.talrevan_action_GPS").setPackage(activity.getPackageName()));
		// Closes the activities registered in AppUtils.activities.
		AppUtils.exit();
		// The map is not in AppUtils.activities; as a tab its finish also finishes the tab host.
		activity.finish();
	}
}
