/*
 * Parses the decrypted reply into the app.invoice TransactionResult and delivers it to the
 * observer held in the given DeleteAccountSubscriber's subscriber field, delivering null there
 * when decryption fails.
 */
package app.api.callback;

import app.invoice.TransactionResult;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedSessionCallback implements ApiRequests.DecryptCallback {
    /**
     * Unlike the request-based callbacks, this one reaches its target through
     * DeleteAccountSubscriber.subscriber.
     */
    public final DeleteAccountSubscriber accountSubscriber;

    public ParsedSessionCallback(DeleteAccountSubscriber accountSubscriber) {
        this.accountSubscriber = accountSubscriber;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<TransactionResult>() {}.getType();
        TransactionResult invoiceResult = (TransactionResult) gson.fromJson(response, type);
        accountSubscriber.subscriber.onSuccess(invoiceResult);
    }

    @Override
    public void onFailure() {
        accountSubscriber.subscriber.onSuccess(null);
    }
}
