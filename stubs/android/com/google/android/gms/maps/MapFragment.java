// Stand-in for Google Maps' com.google.android.gms.maps.MapFragment: the platform-Fragment form of
// SupportMapFragment (same stand-in map).
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public class MapFragment extends Fragment {
    private final MapFragmentDelegate delegate = new MapFragmentDelegate();

    public MapFragment() {
    }

    public static MapFragment newInstance(GoogleMapOptions options) {
        MapFragment fragment = new MapFragment();
        // Unlike Google Maps, which stores options in the fragment's arguments, this stub keeps
        // them in a field, so a recreated fragment loses them.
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
