package app.api.callback;

import app.model.token.TokenDetails;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedDetailCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.TokenRequest request;

    public ParsedDetailCallback(ApiRequests.TokenRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<TokenDetails>() {}.b;
        TokenDetails tokenResponse = (TokenDetails) gson.a(response, type);
        request.callback.a(tokenResponse);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
