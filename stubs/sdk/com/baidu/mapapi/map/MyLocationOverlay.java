package com.baidu.mapapi.map;

// Stands in for the Baidu map SDK's MyLocationOverlay: the user's position on the map (getMyLocation reads it back).
public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView map) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public boolean enableCompass() {
		return true;
	}

	public void disableCompass() {
	}
}
