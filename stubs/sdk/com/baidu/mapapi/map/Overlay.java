package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

// Stands in for the Baidu map SDK's Overlay: a layer of a MapView.
public class Overlay {
	// A tap on the map at point; true when this layer took it.
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
