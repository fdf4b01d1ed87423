/*
 * Keeps the best recent device location while the service runs. onCreate registers two
 * GpsLocationListener instances, on the network provider every 3 s and on GPS every 5 s. Both
 * judge each fix with isBetterLocation and write into the shared lastLocation field. The listener
 * also stores the kept coordinates in default shared preferences under "lat" and "lon". onDestroy
 * unregisters both listeners.
 */
package com.talrevan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.talrevan.util.Logger;

public class GPSService extends Service {

    SharedPreferences prefs;

    private LocationManager locationManager = null;
    private LocationListener networkListener = null;
    private LocationListener gpsListener = null;

    Location lastLocation;

    final void logLocation(Location location) {
        Logger.logDebug("GPSService",
                String.valueOf(location.getTime()));
        Logger.logDebug("GPSService", "Latitude:" + location.getLatitude());
        Logger.logDebug("GPSService", "Longitude:" + location.getLongitude());
        Logger.logDebug("GPSService", "Accuracy:" + location.getAccuracy());
    }

    private boolean equalStrings(String first, String second) {
        return (first == null) ? second == null : first.equals(second);
    }


    /**
     * Returns true when there is no current best. A fix more than 30 s newer always wins and one
     * more than 30 s older always loses; otherwise accuracy decides. Example: a fix 10 s newer
     * with accuracy 50 m against 20 m gives a delta of 30, so it is less accurate and wins only if
     * it comes from the same provider, since 30 does not exceed 200.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        boolean isBetter = true;

        if (currentBestLocation != null) {
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > 30000;
            boolean isSignificantlyOlder = timeDelta < -30000;
            boolean isNewer = timeDelta > 0;

            if (isSignificantlyNewer) {
                isBetter = true;
            } else if (isSignificantlyOlder) {
                isBetter = false;
            } else {
                // A smaller accuracy radius is tighter, so a negative delta favours the new fix;
                // the int cast makes differences under 1 m count as equal.
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;
                boolean isFromSameProvider = equalStrings(location.getProvider(), currentBestLocation.getProvider());

                if (isMoreAccurate || (isNewer && !isLessAccurate) || (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)) {
                    isBetter = true;
                } else {
                    isBetter = false;
                }
            }
        }
        return isBetter;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug("SERVICE", "onBind..............");
        return null;
    }

    @Override
    public void onCreate() {
        Logger.logDebug("SERVICE", "onCreate..............");
        // REFERENCE TO THE LOCATION MANAGER
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // LOCATION LISTENER (tracks changes to the current location)
        networkListener = new GpsLocationListener(this);
        // Updates arrive on this thread's looper, so no listener callback can run before prefs is
        // assigned at the end of onCreate.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                3000, 0, networkListener);

        // LOCATION LISTENER (tracks changes to the current location)
        gpsListener = new GpsLocationListener(this);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                5000, 0, gpsListener);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Clears coordinates left from an earlier run, so readers see none until the first fix
        // arrives.
        prefs.edit().putString("lat", null).commit();
        prefs.edit().putString("lon", null).commit();
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("GPSService", "onDestroy..............");
        // stop requesting GPS-data
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
    }

}
