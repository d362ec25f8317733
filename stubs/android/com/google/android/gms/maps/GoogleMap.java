// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap, made by SupportMapFragment /
// MapFragment and handed to OnMapReadyCallback. It keeps its markers and camera, draws them on the
// fragment's plain View (no tiles), and calls the app's listeners as a map does: a camera move
// (moveCamera / animateCamera, taken at once) is followed by OnCameraIdleListener.onCameraIdle,
// posted to the main thread; a marker tap goes to OnMarkerClickListener and, when that returns
// false, the camera centres on the marker and its info window opens (InfoWindowAdapter); a tap
// elsewhere goes to OnMapClickListener; with the my-location layer on, OnMyLocationChangeListener
// gets the device location (see LocationServices).
// Test hooks: getMarkers(), clickMarker(Marker), clickInfoWindow(Marker), clickMap(LatLng),
// longClickMap(LatLng). Tapping the map View itself also hits markers (topmost first) or the map.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** Deprecated in Google Maps, still called there; so here. */
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Size used for the projection while the map View has not been laid out, in dp. */
    static final int DEFAULT_SIZE_DP = 320;

    private final Context context;
    private MapCanvasView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings;
    private final float minZoom;
    private final float maxZoom;
    private int markerCount;
    private int mapType;
    private CameraPosition camera;
    private boolean cameraIdlePending;
    private boolean myLocationEnabled;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private MapStyleOptions style;
    private View infoWindow;

    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnCameraIdleListener onCameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onMarkerChanged(Marker marker) {
            view.invalidate();
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }
    };

    GoogleMap(Context context, GoogleMapOptions options, MapCanvasView view) {
        this.context = context;
        this.view = view;
        this.uiSettings = new UiSettings(options);
        this.mapType = options != null ? options.mapType : MAP_TYPE_NORMAL;
        this.minZoom = Math.max(2f, options != null && options.minZoomPreference != null ? options.minZoomPreference : 2f);
        this.maxZoom = Math.min(21f, options != null && options.maxZoomPreference != null ? options.maxZoomPreference : 21f);
        CameraPosition start = options != null ? options.camera : null;
        this.camera = clamp(start != null ? start : new CameraPosition(new LatLng(0, 0), 0f, 0f, 0f));
        view.setMap(this);
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** The stand-in does not animate: the camera is where it goes at once. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, widthPx(), heightPx(), density(), new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom});
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    // ---- settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    /** Returns false when the style is not a JSON array, as Google Maps does for a bad style. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        this.style = style;
        return true;
    }

    /** Stand-in only: the style last set. */
    public MapStyleOptions getMapStyle() {
        return style;
    }

    /** The camera target is then drawn at the centre of the view less the padding. */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        view.invalidate();
    }

    /** Needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION, else SecurityException (as Google Maps). */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasLocationPermission()) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        view.invalidate();
        postMyLocation();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // ---- markers

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + (markerCount++), options, markerOwner);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindow = null;
        view.invalidate();
    }

    /** Test hook: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    // ---- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
        postMyLocation();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- user actions (test hooks; the map View's taps come here too)

    /**
     * Test hook: the user taps the marker. Returns what the OnMarkerClickListener returned (false
     * without one); on false the camera centres on the marker and its info window opens.
     */
    public boolean clickMarker(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed && markers.contains(marker)) {
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            showInfoWindow(marker);
        }
        return consumed;
    }

    /** Test hook: the user taps the open info window of the marker. */
    public void clickInfoWindow(Marker marker) {
        if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
    }

    /** Test hook: the user taps the map (not a marker) at the point. Open info windows close. */
    public void clickMap(LatLng point) {
        hideInfoWindows();
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }

    /** Test hook: the user presses the map at the point. */
    public void longClickMap(LatLng point) {
        if (onMapLongClickListener != null) onMapLongClickListener.onMapLongClick(point);
    }

    // ---- internals

    /** A new view for the same map (the fragment's view was made again). */
    void attachView(MapCanvasView newView) {
        view = newView;
        newView.setMap(this);
    }

    Context getContext() {
        return context;
    }

    /** Markers in drawing order: by z-index, then oldest first. */
    List<Marker> markersInDrawingOrder() {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    Location myLocationForDrawing() {
        return myLocationEnabled ? LocationServices.getDeviceLocation(context) : null;
    }

    int widthPx() {
        int w = view.getWidth();
        return w > 0 ? w : Math.round(DEFAULT_SIZE_DP * density());
    }

    int heightPx() {
        int h = view.getHeight();
        return h > 0 ? h : Math.round(DEFAULT_SIZE_DP * density());
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    private void applyCamera(CameraUpdate update) {
        camera = clamp(update.move.apply(camera, widthPx(), heightPx(), density()));
        view.invalidate();
        if (!cameraIdlePending) {
            cameraIdlePending = true;
            mainHandler.post(() -> {
                cameraIdlePending = false;
                if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
            });
        }
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        if (zoom == position.zoom) return position;
        return new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    private void showInfoWindow(Marker marker) {
        if (marker.getTitle() == null && marker.getSnippet() == null) return;
        hideInfoWindows();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        infoWindow = window;
        marker.showInfoWindow();
    }

    private void hideInfoWindows() {
        infoWindow = null;
        for (Marker m : markers) m.hideInfoWindow();
    }

    private void postMyLocation() {
        if (!myLocationEnabled || onMyLocationChangeListener == null) return;
        mainHandler.post(() -> {
            Location location = myLocationForDrawing();
            if (location != null && onMyLocationChangeListener != null) onMyLocationChangeListener.onMyLocationChange(location);
        });
    }

    private boolean hasLocationPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }
}
