// Stand-in for Google Play services maps (not available under Robolectric): a camera move the stand-in GoogleMap
// applies, as com.google.android.gms.maps.CameraUpdate (made by CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    // The camera position after this update, starting from the current one. Bounds are fitted by centring on
    // them and zooming so that their wider span fills the 256-pixel world tile.
    CameraPosition applyTo(CameraPosition current) {
        if (bounds != null) {
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double lngSpan = ((bounds.northeast.longitude - bounds.southwest.longitude) % 360.0d + 360.0d) % 360.0d;
            double span = Math.max(latSpan * 2.0d, lngSpan);
            float fitZoom = span <= 0.0d ? 21.0f : (float) Math.min(21.0d, Math.max(2.0d, Math.log(360.0d / span) / Math.log(2.0d)));
            return new CameraPosition(bounds.getCenter(), fitZoom);
        }
        return new CameraPosition(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
