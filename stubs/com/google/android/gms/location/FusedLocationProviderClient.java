// Stand-in for Google Play services location (not available under Robolectric): the task-based fused location
// client, as com.google.android.gms.location.FusedLocationProviderClient; the last location is StandInLocation's
// setting, handed over in a completed Task (play-services-tasks, real).
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    FusedLocationProviderClient() {
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(StandInLocation.get());
    }
}
