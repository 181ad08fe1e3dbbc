/*
 * Decrypted JSON becomes a List of Booking, its size is logged under a debug tag, and the list
 * goes to the DashboardOptionsListener's callback. Failure sends null through onSuccess.
 */
package app.api.callback;

import android.util.Log;

import app.model.booking.Booking;
import com.google.gson.reflect.TypeToken;
import common.text.StringUtils;

import java.util.List;

public class DashboardOptionsCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.DashboardOptionsListener listener;

    public DashboardOptionsCallback(ApiClient.DashboardOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        // This is logged before parsing, so the debug output shows that decryption reached this
        // point even if parsing then fails.
        Log.d("Ravi", "onSuccessDecrypted");
        List<Booking> ordersPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<List<Booking>>() {
        }.getType());
        Log.d("Ravi", StringUtils.newBuilder("dashBoradOptionsPojo: ").append(ordersPojos.size()).toString());
        listener.callback.onSuccess(ordersPojos);
    }

    @Override
    public void onFailure() {
        listener.callback.onSuccess(null);
    }
}
