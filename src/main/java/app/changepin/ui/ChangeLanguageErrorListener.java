/*
 * Handles the decrypted error body of a language-change response with status 500. The text is
 * parsed as ErrorResponse JSON and its message is shown in a dialog on the fragment's activity.
 */
package app.changepin.ui;

import app.api.callback.ApiRequests;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;

import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ChangeLanguageErrorListener implements ApiRequests.DecryptCallback {
    public final ChangeLanguagePinCallback pinCallback;

    public ChangeLanguageErrorListener(ChangeLanguagePinCallback pinCallback) {
        this.pinCallback = pinCallback;
    }

    @Override
    public void onFailure() {
        // If decryption fails, the server text is not available, so the b0.a string for 13 is
        // shown instead.
        AppUtils.showMessageDialog(pinCallback.fragment.activity, b0.a(13, pinCallback.fragment.activity), null);
    }

    @Override
    public void onSuccess(String response) {
        ErrorResponse errorResponse = (ErrorResponse) new Gson().fromJson(response, new TypeToken<ErrorResponse>() {
        }.getType());
        AppUtils.showMessageDialog(pinCallback.fragment.activity, errorResponse.getMessage(), null);
    }
}
