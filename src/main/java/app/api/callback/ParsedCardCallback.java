/*
 * Builds an InvoiceDetails from the decrypted invoice-details reply using the shared Gson and
 * hands it to the InvoiceDetailsRequest's callback, which also receives null when decryption
 * fails.
 */
package app.api.callback;

import app.invoice.InvoiceDetails;
import com.google.gson.reflect.TypeToken;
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
        Type type = new TypeToken<InvoiceDetails>() {}.getType();
        // Malformed JSON makes fromJson throw JsonSyntaxException, so the callback is not called
        // at all.
        InvoiceDetails cardDetails = (InvoiceDetails) gson.fromJson(response, type);
        request.callback.onSuccess(cardDetails);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
