/*
 * Negative-button handler of the login prompt for publishing; it cancels the dialog and leaves the
 * user on the list screen.
 */
package com.talrevan.activity;

import android.content.DialogInterface;

class LoginPromptCancelListener implements DialogInterface.OnClickListener{
	final PincheButtonClickListener parent;
	
	LoginPromptCancelListener(PincheButtonClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
