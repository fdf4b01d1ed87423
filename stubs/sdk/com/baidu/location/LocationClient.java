package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.talrevan.net.BaiduMapApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stands in for the Baidu location SDK's LocationClient: start() and requestLocation() make a BDLocation from the
// LocationManager's last known fix (GPS, else network) and hand it, on the main thread, to every registered listener.
// Once the option's address type is "all", each fix first gets, off the main thread and in request order, the address
// that the map web API's reverse geocoder (api.map.baidu.com/geocoder, the call net/BaiduMapApi makes) gives for it;
// none when that API can't be reached.
public class LocationClient {
	private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "LocationClient geocoder");
		t.setDaemon(true);
		return t;
	});
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private String addrType;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Only the address type is read here. The SDK also honours other options, such as the scan
	 * span for repeated fixes, which this stub ignores.
	 */
	public void setLocOption(LocationClientOption option) {
		addrType = option.addrType;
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
		final Location last = fix;
		final int locType = type;
		final boolean withAddress = "all".equals(addrType) && fix != null;
		GEOCODER.execute(() -> {
			final BDLocation location = new BDLocation(last, locType, withAddress ? address(last) : null);
			new Handler(Looper.getMainLooper()).post(() -> {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			});
		});
		return 0;
	}

	// The reverse geocoder's address for the fix (net/BaiduMapApi's call); null when the API can't be reached or has none.
	private static String address(Location fix) {
		String address = BaiduMapApi.reverseGeocode(String.valueOf(fix.getLongitude()), String.valueOf(fix.getLatitude()));
		return address.isEmpty() ? null : address;
	}
}
