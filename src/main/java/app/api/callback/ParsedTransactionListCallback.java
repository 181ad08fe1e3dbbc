package app.api.callback;

import app.invoice.VendorLocation;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedTransactionListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.InvoiceListRequest request;

    public ParsedTransactionListCallback(ApiRequests.InvoiceListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<VendorLocation>>() {}.b;
        List<VendorLocation> invoiceList = (List<VendorLocation>) gson.a(response, type);
        request.callback.a(invoiceList);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
