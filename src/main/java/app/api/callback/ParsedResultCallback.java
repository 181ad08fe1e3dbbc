/*
 * Decodes the decrypted reply of a TransactionRequest into the app.fuel.payment TransactionResult
 * and gives it to the request's callback, or gives null when decryption fails.
 */
package app.api.callback;

import app.fuel.payment.TransactionResult;
import com.google.gson.reflect.TypeToken;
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
        Type type = new TypeToken<TransactionResult>() {}.getType();
        // A different TransactionResult lives in app.invoice; this file binds the fuel-payment one
        // through its import.
        TransactionResult transactionResult = (TransactionResult) gson.fromJson(response, type);
        request.callback.onSuccess(transactionResult);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
