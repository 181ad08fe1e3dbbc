/*
 * Receives the result of decrypting an error body for PinChangeFragment's PinRetryCallback and
 * shows a dialog on the outer fragment's activity. That dialog holds the ErrorResponse message
 * parsed from the decrypted JSON, or fixed string 13 when decryption fails.
 */
package app.pin.change;

import app.api.callback.ApiRequests;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;

import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PinRetryErrorHandler implements ApiRequests.DecryptCallback {
    public final PinChangeFragment.PinRetryCallback binding;

    public PinRetryErrorHandler(PinChangeFragment.PinRetryCallback retryCallback) {
        this.binding = retryCallback;
    }

    @Override
    public void onSuccess(String str) {
        // Gson maps the decrypted string onto ErrorResponse, so its message field becomes the
        // dialog text.
        AppUtils.showMessageDialog(PinChangeFragment.activityForRetryErrorMessage(this.binding.outer), ((ErrorResponse) new Gson().fromJson(str, new TypeToken<ErrorResponse>() {
        }.getType())).getMessage(), null);
    }

    @Override
    public void onFailure() {
        AppUtils.showMessageDialog(PinChangeFragment.activityForRetryDecryptFailure(this.binding.outer), b0.a(13, this.binding.outer.activity), null);
    }
}
