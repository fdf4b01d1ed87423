package com.talrevan.activity;

import android.content.Intent;
import android.view.View;

/**
 * Passes the route and role on to the second publish step.
 */
class PublishNextListener implements View.OnClickListener{
	final PinchePublishActivity activity;
	
	PublishNextListener(PinchePublishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			Intent carpool_next = new Intent(activity, PinchePublishNextActivity.class);
			carpool_next.putExtra("role", activity.pubRole);
			carpool_next.putExtra("type", activity.pendingIndex);
			// trim throws if a location field is still null, and the catch only logs it.
			carpool_next.putExtra("fromprovince", activity.fromProvince.trim());
			carpool_next.putExtra("fromcity", activity.fromCity.trim());
			carpool_next.putExtra("fromdistrict", activity.fromArea.trim());
			carpool_next.putExtra("fromaddress", activity.fromAddressEdit.getText().toString().trim());
			carpool_next.putExtra("toprovince", activity.toProvince.trim());
			carpool_next.putExtra("tocity", activity.toCity.trim());
			carpool_next.putExtra("todistrict", activity.toArea.trim());
			carpool_next.putExtra("toaddress", activity.toAddressEdit.getText().toString()
					.trim());
			// Request code 1 lets the result from the next step be recognized.
			activity.startActivityForResult(carpool_next, 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
