/*
 * Handles the call button of a car's action dialog. It dismisses that dialog on every path. With
 * no network, or with a positive orderId still stored in default shared preferences, it shows a
 * toast. Otherwise it opens the destination dialog, whose buttons go to ConfirmOrderListener and
 * CallOrderCancelListener.
 */
package com.talrevan.adapter;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talrevan.util.AppUtils;

class CallOrderClickListener implements View.OnClickListener {
	final CarItemClickListener parent;
	final AlertDialog dialog;

	CallOrderClickListener(final CarItemClickListener parent, final AlertDialog dialog) {
		super();
		this.parent = parent;
		this.dialog = dialog;
	}

	public void onClick(final View v) {
		if (AppUtils.isNetworkAvailable(parent.adapter.activity)) {
			// A missing orderId reads as 0, which counts as no open order, as does any negative
			// value.
			if (PreferenceManager.getDefaultSharedPreferences(parent.adapter.activity)
					.getLong("orderId", 0) > 0) {
				dialog.dismiss();
				Toast.makeText(parent.adapter.activity, "上一次召车订单还未完成", 1000).show();
			} else {
				dialog.dismiss();
				final EditText et = new EditText(parent.adapter.activity);
				et.setSingleLine();
				new AlertDialog.Builder(parent.adapter.activity).setTitle("请输入目的地和乘车人数")
						.setView(et)
						.setPositiveButton("确定", new ConfirmOrderListener(this, et))
						.setNegativeButton("取消", new CallOrderCancelListener(this))
						.show();
			}
		} else {
			Toast.makeText(parent.adapter.activity, "当您的无网络，请检测网络设置！", 3000).show();
			dialog.dismiss();
		}
	}
}
