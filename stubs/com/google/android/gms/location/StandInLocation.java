// Stand-in for Google Play services location (no Play services, no GPS here): the device location the location
// stand-ins report. It comes from a setting: the system properties setar.location.lat / setar.location.lng
// (decimal degrees), default Oranjestad, Aruba (12.5246, -70.0270). Not part of the real API.
package com.google.android.gms.location;

import android.location.Location;
import android.os.SystemClock;

public final class StandInLocation {
    public static final double DEFAULT_LATITUDE = 12.5246d;
    public static final double DEFAULT_LONGITUDE = -70.0270d;

    private StandInLocation() {
    }

    public static Location get() {
        Location location = new Location("fused");
        location.setLatitude(read("setar.location.lat", DEFAULT_LATITUDE));
        location.setLongitude(read("setar.location.lng", DEFAULT_LONGITUDE));
        location.setAccuracy(10.0f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static double read(String property, double fallback) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
