/*
 * Does for BankAccountListingFragment what BankSettingsResponseCallback does for bank settings. It
 * parses a decrypted error body as an ErrorResponse and shows its message in a dialog, or shows
 * the b0.a(13) text when decryption fails.
 */
package app.bank.account;

import app.api.callback.ApiClient;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;
import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class RegisterResponseCallback implements ApiClient.ResponseCallback {
    public final BankAccountListingFragment fragment;

    public RegisterResponseCallback(BankAccountListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String decryptedResponse) {
        ErrorResponse errorResponse = new Gson().fromJson(decryptedResponse, new TypeToken<ErrorResponse>() {
        }.getType());
        AppUtils.showMessageDialog(BankAccountListingFragment.getActivity16(fragment), errorResponse.getMessage(), null);
    }

    @Override
    public void onFailure() {
        // The dialog takes its activity from getActivity17, while the message text is resolved
        // against fragment.activity directly.
        AppUtils.showMessageDialog(BankAccountListingFragment.getActivity17(fragment), b0.a(13, fragment.activity), null);
    }
}
