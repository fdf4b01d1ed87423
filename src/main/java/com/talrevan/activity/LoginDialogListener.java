/*
 * Positive-button handler of the login prompt shown when publishing while logged out; it opens the
 * login screen from the parent's activity.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener implements DialogInterface.OnClickListener{
	final PincheButtonClickListener parent;
	
	LoginDialogListener(PincheButtonClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.startActivity(new Intent(parent.activity,LoginActivity.class));
	}
}
