/*
 * Handles the confirm button of the map screen's destination dialog. Empty input keeps the dialog
 * open and shows a toast; any other text lets it close and hands the text to a SendOrderTask tied
 * to the owner's map activity.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.talrevan.util.DialogUtil;

 class ConfirmDestinationListener implements DialogInterface.OnClickListener {
	final DestinationDialogListener owner;
	final EditText et;

	ConfirmDestinationListener(final DestinationDialogListener owner, final EditText et) {
		super();
		this.owner = owner;
		this.et = et;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// Only the exact empty string is refused, so input of spaces alone is sent as the
		// destination.
		if (et.getText().toString().equals("")) {
			// Keeps the dialog open so the input can be corrected.
			DialogUtil.keepOpen(dialog);
			Toast.makeText(owner.activity,
					"目的地和乘车人数不能为空", 1000).show();
		} else {
			DialogUtil.allowClose(dialog);
			final String destination = et.getText().toString();
			// The task keeps this listener so it can reach the map activity through owner.owner.
			final SendOrderTask task = new SendOrderTask(this, owner.activity);
			task.execute(destination);
		}
	}
}
