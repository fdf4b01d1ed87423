package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// Stands in for the Baidu location SDK's LocationClient: start() and requestLocation() make a BDLocation from the
// LocationManager's last known fix (GPS, else network) and hand it, on the main thread, to every registered listener.
public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void setForBaiduMap(boolean forMap) {
	}

	public void start() {
		if (!started) {
			started = true;
			requestLocation();
		}
	}

	public boolean isStarted() {
		return started;
	}

	// 0: requested; 1: not started (as the SDK).
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		int type = BDLocation.TypeGpsLocation;
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			type = BDLocation.TypeNetWorkLocation;
		}
		final BDLocation location = new BDLocation(fix, type);
		new Handler(Looper.getMainLooper()).post(() -> {
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(location);
			}
		});
		return 0;
	}
}
