/*
 * Dials the driver number of the car shown in the detail screen with the CALL action, which places
 * the call at once with no confirmation step.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打司机电话
 */
class CallButtonListener implements View.OnClickListener {
	final CarDetailActivity activity;

	CallButtonListener(CarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + activity.car.getPhoneNumber()));
		activity.startActivity(intent);
	}
}
