package com.baidu.location;

// Stands in for the Baidu location SDK's LocationClientOption. The options are taken and not used: the stand-in
// LocationClient hands out the device's last known fix (no address, POIs or periodic scans).
public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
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
