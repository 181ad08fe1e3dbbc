/*
 * Completes the error path of EmailChangeHandler by showing a dialog on the parent
 * ChangeEmailFragment's activity. The dialog shows the ErrorResponse message parsed from the
 * decrypted body, or fixed string 13 when decryption fails.
 */
package app.profile.email;

import app.api.callback.ApiRequests;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;

import b.v.b0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class EmailConfirmErrorHandler implements ApiRequests.DecryptCallback {
    public final EmailChangeHandler fragment;

    @Override
    public void onFailure() {
        AppUtils.showMessageDialog(ChangeEmailFragment.activityForDecryptFailure(this.fragment.parent), b0.a(13, this.fragment.parent.activity), null);
    }

    public EmailConfirmErrorHandler(EmailChangeHandler emailChangeHandler) {
        this.fragment = emailChangeHandler;
    }

    @Override
    public void onSuccess(String str) {
        // Gson maps the decrypted JSON onto ErrorResponse, and its message becomes the dialog
        // body.
        AppUtils.showMessageDialog(ChangeEmailFragment.activityForErrorMessage(this.fragment.parent), ((ErrorResponse) new Gson().fromJson(str, new TypeToken<ErrorResponse>() {
        }.getType())).getMessage(), null);
    }
}
