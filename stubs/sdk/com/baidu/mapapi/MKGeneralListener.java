package com.baidu.mapapi;

// Stands in for the Baidu map SDK's MKGeneralListener: network and key errors of the map engine.
public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
