/*
 * The position is read once, in the constructor, and the getters only return what was found then,
 * so a newer position needs a new instance.
 */
package com.calvevia.dietaqua.Common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position from GPS or the network; 0.0, 0.0 when there is none or the
 * location permission is not granted.
 */
public class GPSTracker {
    private double latitude = 0.0;
    private double longitude = 0.0;

    public GPSTracker(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS comes first: the network fix is read only when GPS has none, even if the network fix
        // is newer.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // When neither provider has a fix, both fields keep their 0.0 defaults.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
