/*
 * Receives the map engine's general callbacks and only logs their error codes, with no retry and
 * no message to the user.
 */
package com.talrevan.activity;

import com.baidu.mapapi.MKGeneralListener;
import com.talrevan.util.Logger;

/**
 * Map engine's network and key-permission errors.
 */
class BaiduGeneralListener implements MKGeneralListener {
	@Override
	public void onGetNetworkState(int error) {
		Logger.logError("BaiduGeneralListener", "network error " + error);
	}

	@Override
	public void onGetPermissionState(int error) {
		Logger.logError("BaiduGeneralListener", "map key error " + error);
	}
}
