/*
 * Tracks the device's latitude and longitude in a lazily created shared instance. init must run
 * first: it gets the location manager and seeds the coordinates from the last GPS fix.
 * requestUpdates then feeds network-provider fixes into onLocationChanged until stopUpdates is
 * called. getCoordinates formats whatever values are current.
 */
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationMonitor implements LocationListener {
    private static LocationMonitor instance = null;
    private LocationManager locationManager;
    private double latitude = 0.0;
    private double longitude = 0.0;

    private LocationMonitor() {

    }

    /**
     * Creates the instance on the first call; every later caller shares it and its coordinates.
     */
    public static LocationMonitor getInstance() {
        if (instance == null) {
            instance = new LocationMonitor();
        }
        return instance;
    }

    public void init(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With no last GPS fix the coordinates stay 0.0, so getCoordinates returns "0.0,0.0" until
        // an update arrives.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public void requestUpdates() {
        // Asks for updates at most about every 60000 ms with a minimum distance of 0, so only time
        // limits them. Called before init, this throws NullPointerException because
        // locationManager is still null.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, this);
    }

    public void stopUpdates() {
        try {
            locationManager.removeUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCoordinates() {
        // Joins the two values with a comma; for example 39.9 and 116.4 give "39.9,116.4".
        return latitude + "," + longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
