package com.baidu.location;

// Stands in for the Baidu location SDK's LocationClientOption. Only the address type is used (with "all" the stand-in
// LocationClient adds each fix's address); the other options are taken and not used (no POIs or periodic scans).
public class LocationClientOption {
	String addrType;

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
		addrType = type;
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float metres) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}
}
