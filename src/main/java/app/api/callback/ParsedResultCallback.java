package app.api.callback;

import app.fuel.model.TransactionResult;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedResultCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.TransactionRequest request;

    public ParsedResultCallback(ApiRequests.TransactionRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<TransactionResult>() {}.b;
        TransactionResult transactionResult = (TransactionResult) gson.a(response, type);
        request.callback.a(transactionResult);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
