/*
 * Refresh button for the taxi map: requests a new location fix, redraws the map view, and reloads
 * nearby taxis through the activity.
 */
package com.talrevan.activity;

import android.view.View;

class RefreshLocationClickListener implements View.OnClickListener{
	
	final DisplayTaxiOnMapActivity activity;
	
	RefreshLocationClickListener(DisplayTaxiOnMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.locationClient.requestLocation();
		activity.mapView.refresh();
		activity.refreshNearbyTaxis();
	}
}
