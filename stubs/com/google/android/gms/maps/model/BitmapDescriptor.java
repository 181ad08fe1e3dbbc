// Stand-in for Google Play services maps (not available under Robolectric): a marker image, as
// com.google.android.gms.maps.model.BitmapDescriptor; it remembers the drawable resource or the default-marker hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    @Override
    public String toString() {
        return resourceId != 0 ? "resource " + resourceId : "default marker, hue " + hue;
    }
}
