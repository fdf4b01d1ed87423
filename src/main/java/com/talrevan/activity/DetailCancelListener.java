/*
 * Dialog button handler that cancels its dialog, which also fires any cancel listener the dialog
 * has; the stored activity is not read.
 */
package com.talrevan.activity;

import android.content.DialogInterface;

class DetailCancelListener implements DialogInterface.OnClickListener{
	final PincheDetailActivity activity;
	
	DetailCancelListener(PincheDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
