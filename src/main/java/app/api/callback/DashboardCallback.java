package app.api.callback;

import android.util.Log;

import app.model.booking.Booking;
import c.g.c.v.a_2;
import common.text.StringUtils;

import java.util.List;

public class DashboardCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.DashboardListener listener;

    public DashboardCallback(ApiClient.DashboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        Log.d("Ravi", "onSuccessDecrypted: " + responseBody);
        List<Booking> ordersPojos = ApiClient.createGson().a(responseBody, new a_2<List<Booking>>() {
        }.b);
        Log.d("Ravi", StringUtils.newBuilder("dashBoradOptionsPojo: ").append(ordersPojos.size()).toString());
        listener.callback.a(ordersPojos);
    }

    @Override
    public void onFailure() {
        ((d.b.l) listener.callback).a((Object) null);
    }
}
