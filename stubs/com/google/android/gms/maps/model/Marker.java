// Stand-in for Google Play services maps (not available under Robolectric): a marker placed on the stand-in
// GoogleMap, as com.google.android.gms.maps.model.Marker; it keeps its position, title and icon.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position set in the MarkerOptions");
        }
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Marker " + title + " at " + position + (icon != null ? " (" + icon + ")" : "");
    }
}
