/*
 * Receives fixes from one provider for GPSService and keeps only the better one in the service's
 * shared lastLocation, so the network and GPS listeners compete for the same slot. After each fix
 * it publishes the kept location to shared preferences and as a "com.gps.data" broadcast with the
 * Location under the "location" extra.
 */
package com.talrevan.service;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.talrevan.util.Logger;

class GpsLocationListener implements LocationListener {

    final GPSService service;

    GpsLocationListener(GPSService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.logDebug("GPSService", "Got New Location of provider:"+location.getProvider());
        if (service.lastLocation != null) {
            boolean better = service.isBetterLocation(location, service.lastLocation);
            if (better) {
                Logger.logDebug("GPSService",
                        "It's a better location");
                service.lastLocation = location;
                service.logLocation(location);
            } else {
                Logger.logDebug("GPSTEST", "Not very good!");
            }
        } else {
            Logger.logDebug("GPSService",
                    "It's first location");
            // The first fix is taken as is and is not logged.
            service.lastLocation = location;

        }
        // This runs even for a rejected fix, so preferences and the broadcast then repeat the
        // previous best location.
        String lat = String.valueOf(service.lastLocation.getLatitude());
        service.prefs.edit().putString("lat",lat).commit();
        String lng = String.valueOf(service.lastLocation.getLongitude());
        service.prefs.edit().putString("lon",lng).commit();

        Intent broadcast = new Intent("com.gps.data");
        broadcast.putExtra("location",service.lastLocation);
        service.sendBroadcast(broadcast);


    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
