package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talrevan.model.Car;

class CallPhoneClickListener implements DialogInterface.OnClickListener {
	final ToolsTabActivity activity;
	final Car order;

	CallPhoneClickListener(ToolsTabActivity activity, Car order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.userName != null) {
			Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + order.getPhoneNumber()));
			activity.startActivity(intent);
		}
	}
}
