/*
 * Button handler for a dialog on the taxi map screen that closes the dialog and does nothing else.
 */
package com.talrevan.activity;

import android.content.DialogInterface;

class DisplayTaxiDismissListener implements DialogInterface.OnClickListener {
	final DisplayTaxiOnMapActivity activity;

	DisplayTaxiDismissListener(DisplayTaxiOnMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
