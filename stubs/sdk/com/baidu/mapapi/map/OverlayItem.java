package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

// Stands in for the Baidu map SDK's OverlayItem: one marker of an ItemizedOverlay (the snippet is not kept: nothing reads it).
public class OverlayItem {
	private final GeoPoint point;
	private final String title;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}
