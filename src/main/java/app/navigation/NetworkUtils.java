/*
 * Reports whether the device lacks a connected active network, treating a missing
 * ConnectivityManager as offline.
 */
package app.navigation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkUnavailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service, the device is assumed to be offline.
        if (manager == null) {
            return true;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as unavailable.
        return networkInfo == null || !networkInfo.isConnected();
    }
}
