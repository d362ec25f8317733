// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment: a support-library
// Fragment whose view is the stand-in map (a plain View drawing the markers, see GoogleMap).
// getMapAsync callbacks get the GoogleMap on the main thread once the fragment's view exists.
// Tests reach the map through the fragment (e.g. found by its tag) with getMapAsync.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final MapFragmentDelegate delegate = new MapFragmentDelegate();

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.delegate.options = options;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return delegate.createView(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        delegate.destroyView();
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        delegate.getMapAsync(callback);
    }
}
