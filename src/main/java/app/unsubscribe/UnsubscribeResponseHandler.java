/*
 * Receives the decrypted body of a 500 unsubscribe response: a failed decryption shows the
 * b0.a(13) message, while a decrypted body is parsed as an ErrorResponse and its message is shown
 * in a dialog.
 */
package app.unsubscribe;

import app.api.callback.ApiClient;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;

import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class UnsubscribeResponseHandler implements ApiClient.ResponseCallback {

    public final UnsubscribeObserver observer;


    public UnsubscribeResponseHandler(UnsubscribeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onFailure() {
        AppUtils.showMessageDialog(UnsubscribeFragment.getSessionActivity(observer.fragment), b0.a(13, observer.fragment.activity), null);
    }

    @Override
    public void onSuccess(String decryptedResponse) {
        // Parse errors from Gson are not caught here.
        ErrorResponse errorResponse = new Gson().fromJson(decryptedResponse, new TypeToken<ErrorResponse>() {
        }.getType());
        AppUtils.showMessageDialog(UnsubscribeFragment.getContextActivity(observer.fragment), errorResponse.getMessage(), null);
    }
}
