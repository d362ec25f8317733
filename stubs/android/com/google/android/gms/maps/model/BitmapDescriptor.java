// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: a marker image,
// either a Bitmap or a drawable resource (made by BitmapDescriptorFactory).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /**
     * Stand-in only (the map's renderer and tests use it): the image as a Bitmap, decoding the
     * resource with the given Context; null when the resource is not a bitmap.
     */
    public Bitmap toBitmap(Context context) {
        if (bitmap != null) return bitmap;
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    /** Stand-in only: the drawable resource id, or 0 for a Bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
