package app.api.callback;

import app.payment.TransferRequest;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedPreferenceCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.TransferSubmitRequest request;

    public ParsedPreferenceCallback(ApiRequests.TransferSubmitRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<TransferRequest>() {}.b;
        TransferRequest paymentResult = (TransferRequest) gson.a(response, type);
        request.callback.a(paymentResult);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
