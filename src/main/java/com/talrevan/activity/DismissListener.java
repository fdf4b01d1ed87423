/*
 * Dialog button handler that dismisses its dialog; the PincheActivity reference it stores is not
 * read here.
 */
package com.talrevan.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
	final PincheActivity activity;
	
	DismissListener(PincheActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
