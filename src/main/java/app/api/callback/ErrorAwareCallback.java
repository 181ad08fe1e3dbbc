/*
 * Forwards the decrypted body unparsed, as a raw String, to the callback of a
 * PaymentHistorySubscriber, and turns a decryption failure into a null success value.
 */
package app.api.callback;

public class ErrorAwareCallback implements ApiClient.ApiResponseCallback {
    public final PaymentHistorySubscriber delegate;

    public ErrorAwareCallback(PaymentHistorySubscriber delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String responseBody) {
        delegate.callback.onSuccess(responseBody);
    }

    @Override
    public void onFailure() {
        delegate.callback.onSuccess(null);
    }
}
