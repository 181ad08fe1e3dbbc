package app.api.callback;

import app.shop.Merchant;
import c.g.c.v.a_2;

import java.util.List;

public class HistoryListCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.HistoryListListener listener;

    public HistoryListCallback(ApiClient.HistoryListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        List<Merchant> historyListPojos = ApiClient.createGson().a(responseBody, new a_2<List<Merchant>>() {
        }.b);
        listener.callback.a(historyListPojos);
    }

    @Override
    public void onFailure() {
        ((d.b.l) listener.callback).a((Object) null);
    }
}
