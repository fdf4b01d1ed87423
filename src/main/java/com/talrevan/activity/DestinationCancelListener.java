package com.talrevan.activity;

import android.content.DialogInterface;

import com.talrevan.util.DialogUtil;

/**
 * Handles the cancel button of the destination dialog.
 */
class DestinationCancelListener implements DialogInterface.OnClickListener {
	final DestinationDialogListener owner;

	DestinationCancelListener(final DestinationDialogListener owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Nothing typed in the dialog is kept on cancel; this only makes the dialog closable again.
	 */
	public void onClick(final DialogInterface dialog, final int which) {
		// Lets the dialog close again, in case an empty confirm has kept it open.
		DialogUtil.allowClose(dialog);
	}
}
