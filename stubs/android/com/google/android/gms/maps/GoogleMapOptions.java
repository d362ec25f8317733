// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMapOptions: the settings a map
// fragment starts with. The GoogleMap stand-in uses the map type, the camera and the zoom limits;
// the UI flags go to its UiSettings.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {
    Boolean zOrderOnTop;
    Boolean useViewLifecycleInFragment;
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    CameraPosition camera;
    Boolean zoomControlsEnabled;
    Boolean compassEnabled;
    Boolean scrollGesturesEnabled;
    Boolean zoomGesturesEnabled;
    Boolean tiltGesturesEnabled;
    Boolean rotateGesturesEnabled;
    Boolean liteMode;
    Boolean mapToolbarEnabled;
    Boolean ambientEnabled;
    Float minZoomPreference;
    Float maxZoomPreference;

    public GoogleMapOptions() {
    }

    public GoogleMapOptions zOrderOnTop(boolean zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
        return this;
    }

    /**
     * MapFragmentDelegate keeps one GoogleMap across the fragment's views whatever this is set to,
     * since it never reads this field; in Google Maps, true ties the map's life to the fragment's
     * view instead of the fragment.
     */
    public GoogleMapOptions useViewLifecycleInFragment(boolean useViewLifecycleInFragment) {
        this.useViewLifecycleInFragment = useViewLifecycleInFragment;
        return this;
    }

    public GoogleMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        return this;
    }

    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions liteMode(boolean enabled) {
        this.liteMode = enabled;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        this.mapToolbarEnabled = enabled;
        return this;
    }

    public GoogleMapOptions ambientEnabled(boolean enabled) {
        this.ambientEnabled = enabled;
        return this;
    }

    public GoogleMapOptions minZoomPreference(float minZoomPreference) {
        this.minZoomPreference = minZoomPreference;
        return this;
    }

    public GoogleMapOptions maxZoomPreference(float maxZoomPreference) {
        this.maxZoomPreference = maxZoomPreference;
        return this;
    }

    public int getMapType() {
        return mapType;
    }

    public CameraPosition getCamera() {
        return camera;
    }

    public Boolean getLiteMode() {
        return liteMode;
    }

    public Float getMinZoomPreference() {
        return minZoomPreference;
    }

    public Float getMaxZoomPreference() {
        return maxZoomPreference;
    }
}
