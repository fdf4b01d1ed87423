/*
 * Dialog button handler that calls the given car's phone number, but only while the tools activity
 * holds a non-null user name.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talrevan.model.Car;

class CallPhoneClickListener implements DialogInterface.OnClickListener {
	final ToolsTabActivity activity;
	final Car car;

	CallPhoneClickListener(ToolsTabActivity activity, Car car) {
		this.activity = activity;
		this.car = car;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.userName != null) {
			// The number is appended to the tel: scheme unchanged; the CALL action dials at once
			// instead of opening the dialer, which needs the call-phone permission.
			Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + car.getPhoneNumber()));
			activity.startActivity(intent);
		}
	}
}
