// Stand-in for Google Play services maps (not available under Robolectric): told when the map is ready,
// as com.google.android.gms.maps.OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
