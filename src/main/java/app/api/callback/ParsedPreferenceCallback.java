/*
 * Turns the decrypted reply of a transfer submission into a TransferRequest object and hands it to
 * the TransferSubmitRequest's callback, handing null instead when decryption fails.
 */
package app.api.callback;

import app.payment.TransferRequest;
import com.google.gson.reflect.TypeToken;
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
        Type type = new TypeToken<TransferRequest>() {}.getType();
        // A null passed to onSuccess is the only failure signal, because onError is never called
        // from here.
        TransferRequest paymentResult = (TransferRequest) gson.fromJson(response, type);
        request.callback.onSuccess(paymentResult);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
