/*
 * Opens a dialog asking for destination and passenger count when the attached view is clicked, but
 * only when AppUtils reports a network; otherwise it shows a toast. The single-line field is
 * passed to ConfirmDestinationListener, which reads it when the positive button is pressed.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talrevan.util.AppUtils;

class DestinationDialogListener implements View.OnClickListener {
	final DisplayTaxiOnMapActivity activity;

	DestinationDialogListener(final DisplayTaxiOnMapActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(final View v) {
		// A new field is made on each click, so earlier input is not carried over.
		final EditText et = new EditText(activity);
		et.setSingleLine();
		if (AppUtils.isNetworkAvailable(activity)){
		new AlertDialog.Builder(activity).setTitle("请输入目的地和乘车人数")
				.setView(et)
				.setPositiveButton("确定",
						new ConfirmDestinationListener(this, et)).setNegativeButton(
						"取消", new DestinationCancelListener(this))
				.show();
		}else{
			Toast.makeText(activity, "当您的无网络，请检测网络设置！", 3000).show();
		}
	}
}
