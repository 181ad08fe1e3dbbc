/*
 * Decodes the decrypted JSON array into TicketClass objects, logs the raw string and the list
 * size, then hands the list to the DashboardHolder's callback; on failure that callback receives
 * null.
 */
package app.api.callback;

import android.util.Log;

import app.model.booking.TicketClass;
import com.google.gson.reflect.TypeToken;
import shared.util.StringUtils;

import java.util.List;

public class DashboardOptionListCallback implements ApiRequests.DecryptCallback {
    public final DashboardHolder parent;

    public DashboardOptionListCallback(DashboardHolder dashboardHolder) {
        this.parent = dashboardHolder;
    }

    @Override
    public void onSuccess(String md5) {
        Log.d("Morgan", "onSuccessDecrypted: " + md5);
        List<TicketClass> dashBoradOptionsPojo = (List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<TicketClass>>() {
        }.getType());
        // Both log lines are written before delivery, so the count appears before the callback
        // runs.
        Log.d("Morgan", StringUtils.newBuilder("dashBoradOptionsPojo: ").append(dashBoradOptionsPojo.size()).toString());
        this.parent.callback.onSuccess(dashBoradOptionsPojo);
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
