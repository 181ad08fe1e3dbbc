package app.api.callback;

import app.invoice.InvoiceInfo;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedCategoryListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.InvoiceInfoListRequest request;

    public ParsedCategoryListCallback(ApiRequests.InvoiceInfoListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<InvoiceInfo>>() {}.b;
        List<InvoiceInfo> invoiceInfoList = (List<InvoiceInfo>) gson.a(response, type);
        request.callback.a(invoiceInfoList);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
