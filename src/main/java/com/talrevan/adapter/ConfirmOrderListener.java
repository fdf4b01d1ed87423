/*
 * Handles the confirm button of the destination dialog opened from a car's call button. Empty text
 * keeps the dialog open and shows a toast. Other text lets it close and starts a SendCallTask for
 * that car with the text as destination.
 */
package com.talrevan.adapter;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.talrevan.util.DialogUtil;

class ConfirmOrderListener implements DialogInterface.OnClickListener {
	final CallOrderClickListener parent;
	final EditText et;

	ConfirmOrderListener(final CallOrderClickListener parent, final EditText et) {
		super();
		this.parent = parent;
		this.et = et;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (et.getText().toString().equals("")) {
			DialogUtil.keepOpen(dialog);
			Toast.makeText(parent.parent.adapter.activity, "目的地和乘车人数不能为空", 1000).show();
		} else {
			DialogUtil.allowClose(dialog);
			final String destination = et.getText().toString();
			// The destination goes both to the constructor and to execute;
			// SendCallTask.doInBackground reads the field.
			final SendCallTask task = new SendCallTask(this, parent.parent.adapter.activity,
					destination);
			task.execute(destination);
		}
	}
}
