// Part of the Google Maps stand-in (no such class in Google Maps): the plain View a map fragment
// shows. It draws the map's background colour, its markers at their projected places and the
// my-location dot; no tiles. A tap hits the topmost marker under it, else the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.WeakHashMap;

final class MapCanvasView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WeakHashMap<BitmapDescriptor, Bitmap> bitmaps = new WeakHashMap<>();
    private GoogleMap map;

    MapCanvasView(Context context) {
        super(context);
        setClickable(true);
    }

    void setMap(GoogleMap map) {
        this.map = map;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) return;
        canvas.drawColor(backgroundColor(map.getMapType()));
        Projection projection = map.getProjection();
        for (Marker marker : map.markersInDrawingOrder()) {
            if (!marker.isVisible()) continue;
            RectF box = markerBox(projection, marker);
            Bitmap bitmap = bitmapOf(marker);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, box, null);
            } else {
                paint.setColor(Color.rgb(0xEA, 0x43, 0x35));
                canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2f, paint);
            }
        }
        Location location = map.myLocationForDrawing();
        if (location != null) {
            Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            float density = map.density();
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 9 * density, paint);
            paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
            canvas.drawCircle(p.x, p.y, 7 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) return super.onTouchEvent(event);
        // A drag also ends in ACTION_UP, so here it counts as a tap where it lifts; it never pans
        // the camera as a drag does on Google Maps, and no long press ever reaches
        // OnMapLongClickListener from this View.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            Projection projection = map.getProjection();
            List<Marker> markers = map.markersInDrawingOrder();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (marker.isVisible() && markerBox(projection, marker).contains(event.getX(), event.getY())) {
                    map.clickMarker(marker);
                    return true;
                }
            }
            map.clickMap(projection.fromScreenLocation(new Point(Math.round(event.getX()), Math.round(event.getY()))));
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Where the marker's image goes: its anchor on the marker's point. */
    private RectF markerBox(Projection projection, Marker marker) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Bitmap bitmap = bitmapOf(marker);
        float w, h;
        if (bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        } else {
            w = h = 16 * map.density();
        }
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private Bitmap bitmapOf(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        if (icon == null) return null;
        Bitmap bitmap = bitmaps.get(icon);
        if (bitmap == null) {
            bitmap = icon.toBitmap(getContext());
            if (bitmap != null) bitmaps.put(icon, bitmap);
        }
        return bitmap;
    }

    private static int backgroundColor(int mapType) {
        switch (mapType) {
            case GoogleMap.MAP_TYPE_NONE:
                return Color.TRANSPARENT;
            case GoogleMap.MAP_TYPE_SATELLITE:
            case GoogleMap.MAP_TYPE_HYBRID:
                return Color.rgb(0x4A, 0x5A, 0x3E);
            case GoogleMap.MAP_TYPE_TERRAIN:
                return Color.rgb(0xE4, 0xE8, 0xD6);
            default:
                return Color.rgb(0xEC, 0xE8, 0xE1);
        }
    }
}
