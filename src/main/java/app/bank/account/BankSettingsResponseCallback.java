/*
 * Handles the decrypted body of a 500 reply to BankSettingsFragment's verification request. It
 * parses the body as an ErrorResponse with Gson and shows its message in a dialog on the
 * fragment's activity. If decryption fails, it shows the b0.a(13) text, the same text the fragment
 * shows for other failed replies.
 */
package app.bank.account;

import app.api.callback.ApiClient;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;
import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class BankSettingsResponseCallback implements ApiClient.ResponseCallback {
    public final BankSettingsFragment fragment;

    public BankSettingsResponseCallback(BankSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String decryptedResponse) {
        ErrorResponse errorResponse = new Gson().fromJson(decryptedResponse, new TypeToken<ErrorResponse>() {
        }.getType());
        AppUtils.showMessageDialog(fragment.activity, errorResponse.getMessage(), null);
    }

    @Override
    public void onFailure() {
        AppUtils.showMessageDialog(fragment.activity, b0.a(13, fragment.activity), null);
    }
}
