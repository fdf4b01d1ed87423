/*
 * Dialog button handler that cancels its dialog, which also fires any cancel listener the dialog
 * has; the stored activity is not read.
 */
package com.talrevan.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final PincheActivity activity;
	
	CancelClickListener(PincheActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
