package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

// Stands in for the Baidu map SDK's MapController: sets the centre and zoom its MapView keeps.
public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setCenter(GeoPoint point) {
		map.center = point;
	}

	public float setZoom(float zoom) {
		map.zoom = zoom;
		return zoom;
	}
}
