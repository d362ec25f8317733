// Stand-in for Google Maps' com.google.android.gms.maps.Projection: screen pixels <-> latitude and
// longitude for the camera at the time GoogleMap.getProjection() was called. Web Mercator with
// 256 dp tiles, as Google Maps; the view is drawn from straight above (tilt is kept in the camera
// but not drawn), rotated by the camera's bearing.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int widthPx;
    private final int heightPx;
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final double[] center;
    private final double cos;
    private final double sin;

    /** The camera target is drawn at the centre of the view less the padding. */
    Projection(CameraPosition camera, int widthPx, int heightPx, float density, int[] padding) {
        this.camera = camera;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.centerX = (padding[0] + widthPx - padding[2]) / 2.0;
        this.centerY = (padding[1] + heightPx - padding[3]) / 2.0;
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        this.center = worldPoint(camera.target, worldSize);
        double b = Math.toRadians(camera.bearing);
        this.cos = Math.cos(b);
        this.sin = Math.sin(b);
    }

    public Point toScreenLocation(LatLng location) {
        double[] p = worldPoint(location, worldSize);
        double dx = p[0] - center[0];
        // the shorter way round the world
        if (dx > worldSize / 2) dx -= worldSize;
        if (dx < -worldSize / 2) dx += worldSize;
        double dy = p[1] - center[1];
        // world offset to screen offset: rotate by -bearing
        double sx = dx * cos + dy * sin;
        double sy = -dx * sin + dy * cos;
        return new Point((int) Math.round(centerX + sx), (int) Math.round(centerY + sy));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(widthPx, 0);
        LatLng nearLeft = fromScreen(0, heightPx);
        LatLng nearRight = fromScreen(widthPx, heightPx);
        LatLng[] corners = {farLeft, farRight, nearLeft, nearRight};
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng c : corners) {
            south = Math.min(south, c.latitude);
            north = Math.max(north, c.latitude);
            west = Math.min(west, c.longitude);
            east = Math.max(east, c.longitude);
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    CameraPosition getCamera() {
        return camera;
    }

    private LatLng fromScreen(double x, double y) {
        double sx = x - centerX;
        double sy = y - centerY;
        // screen offset to world offset: rotate by +bearing
        double dx = sx * cos - sy * sin;
        double dy = sx * sin + sy * cos;
        return latLngOf(center[0] + dx, center[1] + dy, worldSize);
    }

    /** Web Mercator world coordinates (x east, y south) in a world of the given size. */
    static double[] worldPoint(LatLng latLng, double size) {
        double x = (latLng.longitude + 180.0) / 360.0 * size;
        double siny = Math.sin(Math.toRadians(latLng.latitude));
        siny = Math.min(Math.max(siny, -0.9999), 0.9999);
        double y = (0.5 - Math.log((1 + siny) / (1 - siny)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    static LatLng latLngOf(double x, double y, double size) {
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
