package app.api.callback;

import app.model.invoice.InvoiceResult;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedSessionCallback implements ApiRequests.DecryptCallback {
    public final DeleteAccountSubscriber accountSubscriber;

    public ParsedSessionCallback(DeleteAccountSubscriber accountSubscriber) {
        this.accountSubscriber = accountSubscriber;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<InvoiceResult>() {}.b;
        InvoiceResult invoiceResult = (InvoiceResult) gson.a(response, type);
        accountSubscriber.subscriber.a(invoiceResult);
    }

    @Override
    public void onFailure() {
        accountSubscriber.subscriber.a((Object) null);
    }
}
