package com.talrevan.adapter;

import android.content.DialogInterface;

import com.talrevan.util.DialogUtil;

/**
 * Handles the cancel button of the car-order destination dialog.
 */
class CallOrderCancelListener implements DialogInterface.OnClickListener {
	final CallOrderClickListener holder;

	CallOrderCancelListener(final CallOrderClickListener holder) {
		super();
		this.holder = holder;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// DialogUtil.showDialog is called with the dialog being cancelled; what it does is defined
		// in DialogUtil.
		DialogUtil.showDialog(dialog);
	}
}
