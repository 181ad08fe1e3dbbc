/*
 * Finishes the HTTP 500 path of ForgetPassOtpCallback. A decrypted body is parsed by Gson into an
 * ErrorResponse and its message is shown. A failed decryption shows the b0.a(13) text.
 */
package app.changepin.ui;

import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.api.callback.ApiRequests;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;

import java.lang.reflect.Type;

public class SubmitResponseCallback implements ApiRequests.DecryptCallback {

    public final ForgetPassOtpCallback host;

    public SubmitResponseCallback(ForgetPassOtpCallback host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String decryptedText) {
        Gson gson = new Gson();
        Type errorType = new TypeToken<ErrorResponse>() {}.getType();
        ErrorResponse errorResponse = gson.fromJson(decryptedText, errorType);
        AppUtils.showMessageDialog(ForgetPassInitialFragment.getResultActivity(host.host), errorResponse.getMessage(), null);
    }

    @Override
    public void onFailure() {
        // host.host is the ForgetPassInitialFragment, reached through the owning
        // ForgetPassOtpCallback.
        AppUtils.showMessageDialog(ForgetPassInitialFragment.getErrorActivity(host.host),
                b0.a(13, host.host.activity),
                null);
    }
}
