package app.api.callback;

import app.model.merchant.Merchant;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedHistoryListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.MerchantListRequest request;

    public ParsedHistoryListCallback(ApiRequests.MerchantListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<Merchant>>() {}.b;
        List<Merchant> invoiceList = (List<Merchant>) gson.a(response, type);
        request.callback.a(invoiceList);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
