/*
 * Shows a confirm dialog with OK and Cancel. Only OK goes on, through a listener that is given
 * this object; Cancel has no listener and just closes the dialog.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks before dialing the service hotline.
 */
class CallHelpClickListener implements View.OnClickListener {
	final CallHelpActivity activity;

	CallHelpClickListener(CallHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定拨打客服电话4000000000?")
				.setPositiveButton("确定", new CallClickListener(this)).setNegativeButton("取消", null).show();
	}
}
