package com.talrevan.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.talrevan.activity.DisplayTaxiOnMapActivity;

/**
 * Closes the car dialog and centres the map on the chosen car.
 */
class CheckLocationListener implements View.OnClickListener {

	final CarItemClickListener holder;
	final AlertDialog dialog;

	CheckLocationListener(final CarItemClickListener holder, final AlertDialog dialog) {
		super();
		this.holder = holder;
		this.dialog = dialog;
	}

	public void onClick(final View v) {
		// Casting the adapter's activity assumes it is a DisplayTaxiOnMapActivity; any other
		// activity throws.
		dialog.dismiss();
		((DisplayTaxiOnMapActivity) holder.adapter.activity).showCarOnMap(holder.car);
	}
}
