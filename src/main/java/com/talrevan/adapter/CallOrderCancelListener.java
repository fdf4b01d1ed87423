package com.talrevan.adapter;

import android.content.DialogInterface;

import com.talrevan.util.DialogUtil;

/**
 * Handles the cancel button of the car-order destination dialog.
 */
class CallOrderCancelListener implements DialogInterface.OnClickListener {
	final CallOrderClickListener parent;

	CallOrderCancelListener(final CallOrderClickListener parent) {
		super();
		this.parent = parent;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// Lets the dialog close again, in case an empty confirm has kept it open.
		DialogUtil.allowClose(dialog);
	}
}
