/*
 * Dialog button handler that opens the system location settings screen for a result, so the tools
 * activity's onActivityResult runs with request code 0 when the user returns.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	final ToolsTabActivity activity;

	LocationSettingsClickListener(ToolsTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		activity.startActivityForResult(intent, 0);
	}
}
