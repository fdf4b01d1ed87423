/*
 * Dialog button handler that opens the member settings screen from the list activity;
 * AlertDialog's default button handling closes the dialog.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SettingsClickListener implements DialogInterface.OnClickListener {
	final PincheActivity activity;
	
	SettingsClickListener(PincheActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, MemberSettingsActivity.class));
	}
}
