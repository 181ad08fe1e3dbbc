/*
 * Parses one decrypted JSON object into an OrderSummary and passes it to the detail listener's
 * callback, sending null instead when decryption fails.
 */
package app.api.callback;

import android.util.Log;

import app.model.booking.OrderSummary;
import com.google.gson.reflect.TypeToken;

public class DetailCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.DetailListener listener;

    public DetailCallback(ApiClient.DetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        Log.d("Ravi", "onSuccessDecrypted");
        // The TypeToken names a single object, not a list, so the body must be a JSON object
        // rather than an array.
        OrderSummary bookingDetailsPojo = ApiClient.createGson().fromJson(responseBody, new TypeToken<OrderSummary>() {
        }.getType());
        listener.callback.onSuccess(bookingDetailsPojo);
    }

    @Override
    public void onFailure() {
        listener.callback.onSuccess(null);
    }
}
