package com.talrevan.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the login prompt; it just cancels the dialog.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener{
	final PublishClickListener2 parent;
	
	CancelDialogListener2(PublishClickListener2 parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
