/*
 * Handles the response to a registration request for RegisterUserInfoFragment: a success body is
 * read as an ErrorResponse and its message is shown in a dialog, and a failure shows a fixed
 * dialog. A message saying the phone number is already registered is shown in English or as a
 * Spanish text, depending on the stored language. Any other message is shown as the server sent
 * it.
 */
package app.ui.register;

import app.api.callback.ApiClient;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.ui.callback.BundleListener;

import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class RegisterCallback implements ApiClient.ResponseCallback {
    /**
     * Gives access to the fragment whose activity hosts each dialog.
     */
    public final RegisterUserInfoFragment.Parent parent;

    public RegisterCallback(RegisterUserInfoFragment.Parent parent) {
        this.parent = parent;
    }
    @Override
    public void onSuccess(String result) {

        // Even in onSuccess the body is read as an ErrorResponse, and only its message is used.
        ErrorResponse errorResponse = new Gson().fromJson(result, new TypeToken<ErrorResponse>() {
        }.getType());
        // Exact, case-sensitive comparison: any change in the server's wording sends the response
        // to the else branch, which shows the raw message.
        if (errorResponse.getMessage().equals("Registration failed, phone number has already been registered.")) {

            PreferenceStore store = PreferenceStore.getInstance(RegisterUserInfoFragment.getWarningActivity(parent.fragment));

            // Any stored language other than "en", ignoring case, gets the Spanish text.
            if (store.getSelectedLanguage().equalsIgnoreCase("en")) {
                AppUtils.showMessageDialog
                        (
                                parent.fragment.activity,
                                errorResponse.getMessage(),
                                (BundleListener) null
                        );
            } else {
                AppUtils.showMessageDialog
                        (
                                parent.fragment.activity,
                                "El registro falló, el número de teléfono ya se registró",
                                (BundleListener) null
                        );
            }

        } else {
            AppUtils.showMessageDialog
                    (
                            RegisterUserInfoFragment.getPinActivity(parent.fragment),
                            errorResponse.getMessage(),
                            (BundleListener) null
                    );
        }
    }


    @Override
    public void onFailure() {
        // onFailure receives no detail, so every failure shows the same text from b0.a.
        AppUtils.showMessageDialog
                (
                        RegisterUserInfoFragment.getDobActivity(parent.fragment),
                        b0.a(13, parent.fragment.activity),
                        (BundleListener) null
                );
    }
}
