/*
 * Wraps LocationManager for one activity. The constructor calls getLocation(), which, once the
 * location permissions are held, registers this object for updates on each enabled provider and
 * seeds location from that provider's last known position. Every position, seeded or live, goes
 * through onLocationChanged, the only place location and canGetLocation change. Callers read
 * coordinates through the getters and, when isLocationEnabled() is false, call showSettingsAlert()
 * to prompt the user.
 */
package com.dranelio.ios13.model.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;

import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * The device location for the weather: the last known position of the network and GPS providers,
 * kept up to date while the activity lives, and the prompt to turn location on.
 */
public class GpsTracker implements LocationListener {

    /** Updates at most every minute or every 1 km. */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 1000;

    final Activity mContext;
    private final LocationManager locationManager;
    /**
     * Turns true with the first position and never returns to false, even if the providers are
     * later disabled.
     */
    private boolean canGetLocation;
    private Location location;

    public GpsTracker(Activity context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Reads the last known position of each enabled provider and listens for updates; needs the
     * location permission and location turned on, else canGetLocation() stays false.
     */
    public Location getLocation() {
        // Without the permissions nothing is registered, and the current location is returned
        // unchanged; it is null on the constructor's call.
        if (!AppUtils.hasPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return location;
        }
        // Network first, then GPS: when both have a last known position, the GPS one is applied
        // second and wins.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Registering before reading the last position means positions that come later
                // still reach onLocationChanged.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null) {
                    onLocationChanged(lastKnown);
                }
            }
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** Latitude of the last position, 0 before any is known. */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    /** Longitude of the last position, 0 before any is known. */
    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Asks to open the location settings; either answer closes it and the launcher's flags are restored. */
    public void showSettingsAlert() {
        // The ContextThemeWrapper gives the dialog the AlertDialogCustom style.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogCustom))
                .setTitle("GPS settings")
                .setMessage("Location is turned off. Do you want to open the location settings?")
                .setPositiveButton("Settings", new GpsSettingsClickListener(this))
                .setNegativeButton("Cancel", new CancelClickListener(this))
                .create();
        // The dismiss listener runs after either button and also after a back press, so the flags
        // are restored on every way out.
        dialog.setOnDismissListener(new MainFlagsDismissListener(this));
        dialog.show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        canGetLocation = true;
    }

    // The three callbacks below are abstract before API 30; provider changes need no action here,
    // isLocationEnabled() reads the providers when asked.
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
