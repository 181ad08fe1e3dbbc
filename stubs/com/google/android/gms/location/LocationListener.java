// Stand-in for Google Play services location (not available under Robolectric): told of location updates,
// as com.google.android.gms.location.LocationListener.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
