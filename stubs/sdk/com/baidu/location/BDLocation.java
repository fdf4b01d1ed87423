package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;

// Stands in for the Baidu location SDK's BDLocation: one fix from the device's LocationManager (coordinates as the
// device gives them), with the SDK's location types and the address the LocationClient got for it (getAddrStr(),
// null when none); no POIs.
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;
	private final int locType;
	private final String time;
	private double latitude;
	private double longitude;
	private float radius;
	private final String addrStr;

	// fix null: no position (TypeCriteriaException).
	BDLocation(Location fix, int locType, String addrStr) {
		this.addrStr = addrStr;
		this.locType = fix == null ? TypeCriteriaException : locType;
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fix == null ? System.currentTimeMillis() : fix.getTime()));
		if (fix != null) {
			latitude = fix.getLatitude();
			longitude = fix.getLongitude();
			radius = fix.getAccuracy();
		}
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
