/*
 * Handles clicks on the submit button of ForgetPassInitialFragment. When a_2.a of the number field
 * returns 7, it wraps the number in a WalletRequest with an empty second WalletAuth value,
 * serializes that with Gson and encrypts it. It then sends the result through ApiRequests.resetPin
 * with a ForgetPassOtpCallback. Otherwise it binds a warning screen with the b0.a(75) text.
 */
package app.changepin.ui;

import android.os.Bundle;
import android.view.View;

import b.v.b0;

import c.a.a.a.a_2;

import com.google.gson.Gson;
import app.api.callback.ApiRequests;
import app.ui.badge.CryptoHelper;
import app.account.model.WalletRequest;
import app.model.wallet.WalletAuth;
import app.navigation.AppUtils;
import app.navigation.Screen;

import okhttp3.RequestBody;

public class SubmitClickListener implements View.OnClickListener {

    public final ForgetPassInitialFragment host;

    public SubmitClickListener(ForgetPassInitialFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if(a_2.a(host.mobileNumberInput)==7||host.mobileNumberInput==null) {

            WalletAuth walletAuth = new WalletAuth(host.mobileNumberInput.getText().toString(), "");

            WalletRequest walletRequest = new WalletRequest(walletAuth);
            // Shown before encryption, so the catch below must dismiss it if encryption or request
            // setup throws.
            AppUtils.showLoadingDialog(host.activity);

            String walletAuthStr = new Gson().toJson(walletRequest);

            try {
                String encryptedText = CryptoHelper.createInstance(host.activity).encrypt(walletAuthStr, true);
                // The ciphertext is sent as a text/plain body, not as JSON.
                RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedText);
                ApiRequests.resetPin(host.callback.getRenderer(), body, new ForgetPassOtpCallback(host));

            } catch (Exception e) {
                AppUtils.dismissLoadingDialog();
                AppUtils.showMessageDialog(host.activity, b0.a(13, host.activity), null);

            }
        }else {
            Bundle warning = new Bundle();
            warning.putString("warningMessage",
                    b0.a(75,host.activity));
            host.callback.bindViewWithState(Screen.WARNING_MESSAGE, warning);

        }

    }
}
