/*
 * Static helpers that check network and GPS state, and finish every screen registered in the
 * shared activities list on exit.
 */
package com.talrevan.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
	/**
	 * Open screens, so exit() can finish them together.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isGpsEnabled(Context context) {
		return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Finishes every registered screen.
	 */
	public static void exit() {
		// Loops over a copy, so changes to the list while screens finish do not break the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
