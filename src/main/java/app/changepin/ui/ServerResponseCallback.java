/*
 * Handles a decrypted error body for its ForgetPassCallback owner by parsing it as an
 * ErrorResponse and showing its message on the owner's fragment; when decryption fails it shows
 * generic message 13 instead.
 */
package app.changepin.ui;

import app.api.callback.ApiRequests;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;

import b.v.StringResolver;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

public class ServerResponseCallback implements ApiRequests.DecryptCallback {

    public final ForgetPassCallback owner;

    public ServerResponseCallback(ForgetPassCallback forgetPassCallback) {

        this.owner = forgetPassCallback;
    }


    @Override
    public void onSuccess(String decryptedBody) {

        Gson gson = new Gson();
        // The anonymous TypeToken resolves to the plain ErrorResponse type, so this parse behaves
        // like passing ErrorResponse.class.
        ErrorResponse errorResponse = gson.fromJson(decryptedBody, new TypeToken<ErrorResponse>() {
        }.getType());

        AppUtils.showMessageDialog(owner.fragment.activity, errorResponse.getMessage(), null);

    }

    @Override
    public void onFailure() {
        AppUtils.showMessageDialog(owner.fragment.activity, StringResolver.a(13, owner.fragment.activity), null);
    }
}
