/*
 * Parses the decrypted invoice-info list reply into a List of InvoiceInfo and gives it to the
 * InvoiceInfoListRequest's callback; on failure that callback gets null instead.
 */
package app.api.callback;

import app.invoice.InvoiceInfo;
import com.google.gson.reflect.TypeToken;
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
        // The anonymous TypeToken subclass keeps the element type InvoiceInfo, which erasure would
        // drop from a plain List.class.
        Type type = new TypeToken<List<InvoiceInfo>>() {}.getType();
        List<InvoiceInfo> invoiceInfoList = (List<InvoiceInfo>) gson.fromJson(response, type);
        request.callback.onSuccess(invoiceInfoList);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
