/*
 * Moves from the first publishing step to the next screen. It passes the chosen role, the trip
 * type, the start and destination region fields and the two typed addresses as trimmed intent
 * extras. The next screen is started for a result with request code 1.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.view.View;

class PublishNextListener implements View.OnClickListener{
	final PinchePublishActivity activity;
	
	PublishNextListener(PinchePublishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Any exception, such as trim on a null region string, is printed and the user stays on
		// this screen.
		try {
			Intent intent = new Intent(activity, PinchePublishNextActivity.class);
			intent.putExtra("role", activity.pubRole);
			intent.putExtra("type", activity.tripType);
			intent.putExtra("fromprovince", activity.fromProvince.trim());
			intent.putExtra("fromcity", activity.fromCity.trim());
			intent.putExtra("fromdistrict", activity.fromArea.trim());
			intent.putExtra("fromaddress", activity.fromAddressEdit.getText().toString().trim());
			intent.putExtra("toprovince", activity.toProvince.trim());
			intent.putExtra("tocity", activity.toCity.trim());
			intent.putExtra("todistrict", activity.toArea.trim());
			intent.putExtra("toaddress", activity.toAddressEdit.getText().toString()
					.trim());
			activity.startActivityForResult(intent, 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
