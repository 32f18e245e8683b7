// Stand-in for the AMap 3D map SDK's BitmapDescriptor: a marker icon, as a bitmap or a resource id.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap given to fromBitmap; null for an icon made from a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The id given to fromResource; 0 for an icon made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
