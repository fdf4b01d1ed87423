package com.talrevan.activity;

import android.view.View;

/**
 * 确认定位: shows the car on the map screen and closes the detail.
 */
class CarDetailClickListener implements View.OnClickListener {
	final CarDetailActivity activity;

	CarDetailClickListener(CarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The map screen may already be gone; then the detail closes without showing the car.
		if (DisplayTaxiOnMapActivity.instance != null) {
			((DisplayTaxiOnMapActivity) DisplayTaxiOnMapActivity.instance).showCarOnMap(activity.car);
		}
		activity.finish();
	}
}
