/*
 * Dialog button handler that does nothing itself; the dialog still closes through the platform's
 * default button handling.
 */
package com.talrevan.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final ToolsTabActivity activity;

	NoOpDialogClickListener(ToolsTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
