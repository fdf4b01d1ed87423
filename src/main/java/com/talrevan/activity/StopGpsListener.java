/*
 * Exit confirmation handler that dismisses the dialog, stops this app's GPS service by action
 * string with setPackage making the intent explicit, then exits through AppUtils.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.talrevan.util.AppUtils;

class StopGpsListener implements DialogInterface.OnClickListener{
	final PincheActivity activity;
	
	StopGpsListener(PincheActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stopService(new Intent("com.talrevan_action_GPS").setPackage(activity.getPackageName()));
		AppUtils.exit();
	}

}
