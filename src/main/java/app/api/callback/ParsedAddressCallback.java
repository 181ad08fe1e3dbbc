/*
 * Maps the decrypted payment reply to a TransactionResponse and delivers it to the callback stored
 * on the PaymentRequest, which also receives failures as a null result.
 */
package app.api.callback;

import app.fuel.payment.TransactionResponse;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedAddressCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.PaymentRequest request;

    public ParsedAddressCallback(ApiRequests.PaymentRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<TransactionResponse>() {}.getType();
        // Gson returns null for an empty body, so the callback then sees the same null it gets on
        // failure.
        TransactionResponse paymentResult = (TransactionResponse) gson.fromJson(response, type);
        request.callback.onSuccess(paymentResult);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
