/*
 * Completes the 500 path of PinConfirmCallback by showing a dialog on its fragment's activity.
 * When decryption succeeds the dialog shows the server's own message; when it fails it shows fixed
 * string 13.
 */
package app.pin.change;

import app.api.callback.ApiRequests;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;

import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PinConfirmErrorHandler implements ApiRequests.DecryptCallback {
    public final PinConfirmCallback fragment;

    public PinConfirmErrorHandler(PinConfirmCallback pinConfirmCallback) {
        this.fragment = pinConfirmCallback;
    }

    @Override
    public void onSuccess(String str) {
        // The decrypted text must be JSON that Gson can map to ErrorResponse, and getMessage
        // supplies the dialog body.
        AppUtils.showMessageDialog(PinChangeFragment.activityForErrorMessage(this.fragment.fragment), ((ErrorResponse) new Gson().fromJson(str, new TypeToken<ErrorResponse>() {
        }.getType())).getMessage(), null);
    }

    @Override
    public void onFailure() {
        AppUtils.showMessageDialog(PinChangeFragment.activityForDecryptFailure(this.fragment.fragment), b0.a(13, this.fragment.fragment.activity), null);
    }
}
