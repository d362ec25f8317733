/*
 * Wraps one Google Maps fragment, created from the given options, and the map it later delivers.
 * The constructor picks the fragment type. configureMap stores the map, turns on the location
 * layer if location permission is granted, and applies padding and UI toggles. moveCamera animates
 * the stored map to a target taken from its arguments or from saved preferences, or else fits a
 * bounds box. configureMap must run before moveCamera.
 */
package es.lanriza.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class MapHolder {

    private final Context context;

    /**
     * Only one of mapView and mapFragment is set, depending on the constructor's useMapView flag;
     * the other stays null.
     */
    private com.google.android.gms.maps.SupportMapFragment mapView;
    private com.google.android.gms.maps.MapFragment mapFragment;
    /**
     * Null until configureMap runs; moveCamera dereferences it without a check.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;

    public final com.google.android.gms.maps.SupportMapFragment getMapView() {
        return this.mapView;
    }

    public final void configureMap(com.google.android.gms.maps.GoogleMap googleMap, Rect insets, boolean myLocationEnabled, boolean mapToolbarEnabled) {
        this.googleMap = googleMap;
        // Either fine or coarse location permission enables the location layer
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && android.support.v4.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || android.support.v4.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }

        // Null insets leave the map's existing padding as it is.
        if (insets != null) {
            googleMap.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }

        // This only shows or hides the button; the location layer above stays off when no
        // permission is granted.
        googleMap.getUiSettings().setMyLocationButtonEnabled(myLocationEnabled);
        googleMap.getUiSettings().setMapToolbarEnabled(mapToolbarEnabled);
    }

    public MapHolder(Context context, GoogleMapOptions options, boolean useMapView) {
        this.context = context;
        if (useMapView) this.mapView = com.google.android.gms.maps.SupportMapFragment.newInstance(options);
        else this.mapFragment = com.google.android.gms.maps.MapFragment.newInstance(options);
    }


    public final void moveCamera(LatLng target, Float zoom, Float tilt, Float bearing, LatLngBounds empresasBounds) {

        // Fall back to the last stored camera target
        if (target == null) {
            float lat = SharedPrefs.INSTANCE.getFloat("map.camera.target.latitude", 0.0F);
            float lng = SharedPrefs.INSTANCE.getFloat("map.camera.target.longitude", 0.0F);
            if (lat != 0.0 || lng != 0.0) target = new LatLng(lat, lng);
        }

        if (target != null) {
            // Each missing value is filled from preferences separately; with nothing stored, zoom
            // is 17, tilt 90 and bearing 0.
            zoom = zoom == null ? SharedPrefs.INSTANCE.getFloat("map.camera.zoom", 17.0F) : zoom;
            tilt = tilt == null ? SharedPrefs.INSTANCE.getFloat("map.camera.tilt", 90.0F) : tilt;
            bearing = bearing == null ? SharedPrefs.INSTANCE.getFloat("map.camera.bearing", 0.0F) : bearing;

            com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(target)
                    .zoom(zoom)
                    .bearing(bearing)
                    .tilt(tilt)
                    .build());
            this.googleMap.animateCamera(cameraUpdate);
        } else if (empresasBounds != null)
            this.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(empresasBounds, 32));
    }

    public final com.google.android.gms.maps.GoogleMap getGoogleMap() {
        return this.googleMap;
    }

    private static final String TAG = MapHolder.class.getName();
}
