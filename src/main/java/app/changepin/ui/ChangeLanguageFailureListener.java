/*
 * Handles the decrypted error body of a language-change response with status 406 and shows the
 * text in a dialog as it is, without parsing it as JSON.
 */
package app.changepin.ui;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;

import b.v.b0;

public class ChangeLanguageFailureListener implements ApiRequests.DecryptCallback {
    public final ChangeLanguagePinCallback pinCallback;

    public ChangeLanguageFailureListener(ChangeLanguagePinCallback pinCallback) {
        this.pinCallback = pinCallback;
    }

    @Override
    public void onFailure() {
        // If decryption fails, the b0.a string for 13 is shown instead.
        AppUtils.showMessageDialog(pinCallback.fragment.activity, b0.a(13, pinCallback.fragment.activity), null);
    }


    @Override
    public void onSuccess(String warning) {
        AppUtils.showMessageDialog(pinCallback.fragment.activity, warning, null);
    }
}
