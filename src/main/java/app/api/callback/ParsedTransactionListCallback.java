/*
 * Decodes the decrypted reply of an InvoiceListRequest as a JSON array of VendorLocation entries
 * and passes the List to the request's callback, or passes null after a failed decrypt.
 */
package app.api.callback;

import app.invoice.VendorLocation;
import com.google.gson.reflect.TypeToken;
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
        // TypeToken retains VendorLocation as the element type, which a raw List type would lose.
        Type type = new TypeToken<List<VendorLocation>>() {}.getType();
        List<VendorLocation> invoiceList = (List<VendorLocation>) gson.fromJson(response, type);
        request.callback.onSuccess(invoiceList);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
