// Part of the Google Maps stand-in (no such class in Google Maps): what SupportMapFragment and
// MapFragment share. The GoogleMap is made with the fragment's first view and kept with its
// markers and camera for the fragment's life; getMapAsync callbacks wait for it and are called on
// the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class MapFragmentDelegate {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    GoogleMapOptions options;
    private GoogleMap map;
    private MapCanvasView view;

    View createView(Context context) {
        MapCanvasView newView = new MapCanvasView(context);
        if (map == null) {
            map = new GoogleMap(context, options, newView);
        } else {
            map.attachView(newView);
        }
        view = newView;
        final List<OnMapReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : ready) post(callback);
        return newView;
    }

    void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (map != null && view != null) post(callback);
        else pending.add(callback);
    }

    void destroyView() {
        view = null;
    }

    private void post(final OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }
}
