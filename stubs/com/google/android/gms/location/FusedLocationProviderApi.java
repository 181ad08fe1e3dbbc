// Stand-in for Google Play services location (not available under Robolectric): the GoogleApiClient-based fused
// location API, as com.google.android.gms.location.FusedLocationProviderApi (reached as
// LocationServices.FusedLocationApi). The location is StandInLocation's setting; requested updates deliver it to
// the listener on the main thread.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        return StandInLocation.get();
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(StandInLocation.get());
            }
        });
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
