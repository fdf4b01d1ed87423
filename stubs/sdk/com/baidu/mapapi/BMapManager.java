package com.baidu.mapapi;

import android.content.Context;

// Stands in for the Baidu map SDK's BMapManager (map engine). The stand-in map needs no engine or key check.
public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}
}
