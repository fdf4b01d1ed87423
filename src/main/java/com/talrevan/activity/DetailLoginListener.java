/*
 * Dialog button handler that sends the user from the detail screen to the login screen;
 * AlertDialog's default button handling closes the dialog itself.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DetailLoginListener implements DialogInterface.OnClickListener{
	final PincheDetailActivity activity;
	
	DetailLoginListener(PincheDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

}
