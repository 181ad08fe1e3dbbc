package app.api.callback;

import android.util.Log;

import app.model.booking.OrderSummary;
import c.g.c.v.a_2;

public class DetailCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.DetailListener listener;

    public DetailCallback(ApiClient.DetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        Log.d("Ravi", "onSuccessDecrypted: " + responseBody);
        OrderSummary bookingDetailsPojo = ApiClient.createGson().a(responseBody, new a_2<OrderSummary>() {
        }.b);
        listener.callback.a(bookingDetailsPojo);
    }

    @Override
    public void onFailure() {
        ((d.b.l) listener.callback).a((Object) null);
    }
}
