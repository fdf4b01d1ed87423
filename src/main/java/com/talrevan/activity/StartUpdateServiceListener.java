/*
 * Dialog button handler that starts VersionService with an explicit intent and then dismisses the
 * dialog; starting a service that is already running just delivers another start command.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.talrevan.service.VersionService;

class StartUpdateServiceListener implements DialogInterface.OnClickListener {
	final VersionUpdateActivity activity;

	StartUpdateServiceListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent updateIntent = new Intent(activity, VersionService.class);
		activity.startService(updateIntent);
		dialog.dismiss();
	}
}
