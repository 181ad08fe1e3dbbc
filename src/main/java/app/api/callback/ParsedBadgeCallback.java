package app.api.callback;

import app.model.wallet.AccountBalance;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedBadgeCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.AccountBalanceRequest request;

    public ParsedBadgeCallback(ApiRequests.AccountBalanceRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<AccountBalance>() {}.b;
        AccountBalance balance = (AccountBalance) gson.a(response, type);
        request.callback.a(balance);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
