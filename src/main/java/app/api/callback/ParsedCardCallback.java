package app.api.callback;

import app.invoice.InvoiceDetails;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedCardCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.InvoiceDetailsRequest request;

    public ParsedCardCallback(ApiRequests.InvoiceDetailsRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<InvoiceDetails>() {}.b;
        InvoiceDetails cardDetails = (InvoiceDetails) gson.a(response, type);
        request.callback.a(cardDetails);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
