/*
 * Dismisses the car action dialog it was built with when that dialog's cancel button is clicked.
 */
package com.talrevan.adapter;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

	final CarItemClickListener parent;
	final AlertDialog dialog;

	CloseDialogListener(final CarItemClickListener  parent, final AlertDialog dialog) {
		super();
		this.parent = parent;
		this.dialog = dialog;
	}

	public void onClick(final View v) {
		dialog.dismiss();
	}
}
