/*
 * Location listener for the friend map screen; all location handling is inherited from
 * LocationUpdateListener, which gets the map view, location overlay, location data and address
 * label, and this subclass only keeps the activity.
 */
package com.talrevan.activity;

import android.widget.TextView;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.talrevan.location.LocationUpdateListener;

class FriendLocationListener extends LocationUpdateListener {
	final DisplayFriendOnMapActivity activity;

	FriendLocationListener(DisplayFriendOnMapActivity activity, MapView mapView, MyLocationOverlay locationOverlay, LocationData locData, TextView addressText) {
		super(mapView, locationOverlay, locData, addressText);
		this.activity = activity;
	}
}
