package com.elnorel.spycatsquad;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/** The device's last known position (x = latitude, y = longitude), or null without permission or fix. */
public final class LocationHelper {
    public static FloatPoint getLocation(Context context) {
        if (context == null
                || (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best == null ? null : new FloatPoint((float) best.getLatitude(), (float) best.getLongitude());
        } catch (Throwable t) {
            Logger6.error("location failed", t);
            return null;
        }
    }
}
