/*
 * Location listener for the taxi map that first lets LocationUpdateListener handle the fix, then
 * saves latitude and longitude as strings in the activity's preferences and reloads nearby taxis.
 */
package com.talrevan.activity;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.talrevan.location.LocationUpdateListener;
import com.talrevan.util.Logger;

 class TaxiLocationListener extends LocationUpdateListener {

	final DisplayTaxiOnMapActivity activity;

	TaxiLocationListener(DisplayTaxiOnMapActivity activity, MapView mapView, MyLocationOverlay locationOverlay, LocationData locData, TextView addressText) {
		super(mapView, locationOverlay, locData, addressText);
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		super.onReceiveLocation(location);
		Logger.logDebug("DisplayTaxiOnMapActivity", "-------------");
		// A null fix skips both the save and the reload.
		if (location != null) {
			// 修改SharedPreferences对象
			SharedPreferences.Editor edit = activity.prefs.edit();
			edit.putString("latitude", String.valueOf(location.getLatitude()));
			edit.putString("longitude", String.valueOf(location.getLongitude()));
			// commit writes synchronously, so the new values are stored before refreshNearbyTaxis
			// runs.
			edit.commit();// 提交修改数据
			activity.refreshNearbyTaxis();
		}
	}
}
