// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings: the map's UI switches (kept
// for inspection; the stand-in's renderer draws no controls).
package com.google.android.gms.maps;

/**
 * Unlike the Maps SDK, this stub has no setters for zoom controls or the compass, so only
 * GoogleMapOptions can set them.
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean zoomControlsEnabled;
    private boolean compassEnabled = true;

    UiSettings(GoogleMapOptions options) {
        if (options != null) {
            if (options.mapToolbarEnabled != null) mapToolbarEnabled = options.mapToolbarEnabled;
            if (options.zoomControlsEnabled != null) zoomControlsEnabled = options.zoomControlsEnabled;
            if (options.compassEnabled != null) compassEnabled = options.compassEnabled;
        }
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
