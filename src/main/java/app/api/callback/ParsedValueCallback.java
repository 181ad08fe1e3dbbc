package app.api.callback;

import app.account.model.TokenResponse;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedValueCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.AccountRequest request;

    public ParsedValueCallback(ApiRequests.AccountRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<TokenResponse>() {}.b;
        TokenResponse tokenResponse = (TokenResponse) gson.a(response, type);
        request.callback.a(tokenResponse);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
