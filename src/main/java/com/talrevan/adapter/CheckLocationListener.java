package com.talrevan.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.talrevan.activity.DisplayTaxiOnMapActivity;

/**
 * Closes the car dialog and centres the map on the chosen car.
 */
class CheckLocationListener implements View.OnClickListener {

	final CarItemClickListener parent;
	final AlertDialog dialog;

	CheckLocationListener(final CarItemClickListener parent, final AlertDialog dialog) {
		super();
		this.parent = parent;
		this.dialog = dialog;
	}

	public void onClick(final View v) {
		// The map screen is reached through its static handle, also from the car list screen.
		dialog.dismiss();
		if (DisplayTaxiOnMapActivity.instance != null)
			((DisplayTaxiOnMapActivity) DisplayTaxiOnMapActivity.instance).showCarOnMap(parent.car);
	}
}
