// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory: camera moves to a
// position, to a point, or to fit a rectangle (Web Mercator, 256 dp tiles, as Google Maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density) {
                return cameraPosition;
            }
        });
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        });
    }

    /**
     * Centres the bounds and picks the largest zoom at which they fit in the map less padding
     * pixels on each side; tilt and bearing become 0.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density) {
                double[] sw = Projection.worldPoint(bounds.southwest, 1.0);
                double[] ne = Projection.worldPoint(bounds.northeast, 1.0);
                double dx = ne[0] - sw[0];
                if (dx < 0) dx += 1.0;
                double dy = Math.abs(sw[1] - ne[1]);
                // When the padding leaves no room, this stub fits the bounds into 1 pixel, whereas
                // Google Maps throws IllegalStateException because the view is too small after the
                // padding is applied.
                double availW = Math.max(1, widthPx - 2 * padding);
                double availH = Math.max(1, heightPx - 2 * padding);
                double worldPx = 256.0 * density;
                double zoomW = dx <= 0 ? 21 : Math.log(availW / (dx * worldPx)) / Math.log(2);
                double zoomH = dy <= 0 ? 21 : Math.log(availH / (dy * worldPx)) / Math.log(2);
                double cx = sw[0] + dx / 2.0;
                if (cx >= 1.0) cx -= 1.0;
                double cy = (sw[1] + ne[1]) / 2.0;
                LatLng center = Projection.latLngOf(cx, cy, 1.0);
                return new CameraPosition(center, (float) Math.min(zoomW, zoomH), 0f, 0f);
            }
        });
    }
}
