/*
 * Send-button handler of the call-taxi dialog: it reads the destination typed into the dialog's
 * etDest field and executes a SendCallCarTask with it, bound to the tools activity of the item
 * listener that built the dialog.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.talrevan.R;
import com.talrevan.callcar.SendCallCarTask;

class DestinationSubmitListener implements DialogInterface.OnClickListener {

	final View dialogView;
	private ToolsTabItemClickListener parentListener;

	DestinationSubmitListener(ToolsTabItemClickListener parentListener, View dialogView) {
		this.parentListener = parentListener;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The lookup runs on the inflated dialog layout, not on the activity, because the field
		// lives there.
		EditText editText = (EditText) dialogView.findViewById(R.id.etDest);
		String endText = editText.getText().toString();
		new SendCallCarTask(parentListener.activity).execute(endText);
	}
}
