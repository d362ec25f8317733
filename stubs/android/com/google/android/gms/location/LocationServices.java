// Stand-in for Google Play services' com.google.android.gms.location.LocationServices: the fused
// location API of a device whose position is a setting. getLastLocation returns, in this order:
//  1. the system properties "gms.location.latitude" and "gms.location.longitude" (decimal degrees),
//     when both are set; the value "none" in either means the device has no fix (null);
//  2. the values stored by setLastLocation(Context, Location) (test hook) in the SharedPreferences
//     file "gms.location" of the client's Context (keys "latitude" and "longitude" as floats, or
//     "none" = true for no fix);
//  3. otherwise DEFAULT_LATITUDE, DEFAULT_LONGITUDE: the centre of Murcia, the app's own map
//     fallback (ComerciosFragment).
// As in the real API, getLastLocation throws SecurityException while the app holds neither
// ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Process;
import android.os.SystemClock;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            if (client == null || !client.isConnected()) return null;
            Context context = client.getContext();
            if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                    && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission to perform any location operations.");
            }
            return getDeviceLocation(client.getContext());
        }
    };

    public static final double DEFAULT_LATITUDE = 37.989253;
    public static final double DEFAULT_LONGITUDE = -1.130666;

    static final String PREFS = "gms.location";

    private LocationServices() {
    }

    /**
     * Test hook: sets the device's location for getLastLocation (null: the device has no fix).
     * Stored in the SharedPreferences file "gms.location"; the system properties still win.
     */
    public static void setLastLocation(Context context, Location location) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
        if (location == null) {
            editor.putBoolean("none", true);
        } else {
            editor.putFloat("latitude", (float) location.getLatitude());
            editor.putFloat("longitude", (float) location.getLongitude());
        }
        editor.commit();
    }

    /** Test hook: forgets the location set with setLastLocation. */
    public static void clearLastLocation(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Stand-in only (the map's my-location layer uses it too): the device's location as set above,
     * whether or not a client is connected; null for no fix.
     */
    public static Location getDeviceLocation(Context context) {
        String lat = System.getProperty("gms.location.latitude");
        String lng = System.getProperty("gms.location.longitude");
        if (lat != null && lng != null) {
            if ("none".equals(lat) || "none".equals(lng)) return null;
            return location(Double.parseDouble(lat), Double.parseDouble(lng));
        }
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean("none", false)) return null;
            if (prefs.contains("latitude") && prefs.contains("longitude")) {
                return location(prefs.getFloat("latitude", 0f), prefs.getFloat("longitude", 0f));
            }
        }
        return location(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
