// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi
// (reached as LocationServices.FusedLocationApi). See LocationServices for where the location
// comes from.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /**
     * The device's last known location; null when the client is null or not connected, or when
     * the device has no fix.
     */
    Location getLastLocation(GoogleApiClient client);
}
