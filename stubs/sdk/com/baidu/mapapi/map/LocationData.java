package com.baidu.mapapi.map;

// Stands in for the Baidu map SDK's LocationData: the position a MyLocationOverlay shows.
public class LocationData {
	public double latitude;
	public double longitude;
}
