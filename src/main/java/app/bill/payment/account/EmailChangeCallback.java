/*
 * Decrypt callback used when the add-account request returns status 500. On success it parses the
 * decrypted text with Gson as an ErrorResponse and shows that message in a dialog; on failure it
 * shows the b0.a(13) message. It reaches the activity through the handler's fragment.
 */
package app.bill.payment.account;

import b.v.b0;

import com.google.gson.reflect.TypeToken;

import app.api.callback.ApiClient;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;

import com.google.gson.Gson;

public class EmailChangeCallback implements ApiClient.DecryptCallback {

    public final EmailChangeResponseHandler handler;

    public EmailChangeCallback(EmailChangeResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure() {
        AppUtils.showMessageDialog(this.handler.fragment.activity, b0.a(13, this.handler.fragment.activity), null);
    }

    @Override
    public void onSuccess(String decryptedData) {
        // The anonymous TypeToken subclass supplies the target type; the error's message, not its
        // raw text, is what the user sees.
        ErrorResponse resp = new Gson().fromJson(decryptedData, new TypeToken<ErrorResponse>() {
        }.getType());

        AppUtils.showMessageDialog(this.handler.fragment.activity, resp.getMessage(), null);
    }
}
