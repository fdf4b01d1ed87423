/*
 * Neutral-button handler of the dial confirmation dialog; it only dismisses the dialog, so no call
 * is placed.
 */
package com.talrevan.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	final DetailClickListener parent;
	
	DismissDialogListener(DetailClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();			
	}

}
