/*
 * Forwards BiometricPrompt outcomes to the helper's listener and, after a success, copies the
 * cipher's IV back into the helper for the next decrypting prompt.
 */
package app.navigation;

import androidx.biometric.BiometricPrompt;

public class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    public final BiometricAuthHelper helper;

    public BiometricCallback(BiometricAuthHelper helper) {
        this.helper = helper;
    }

    /**
     * A rejected attempt leaves the prompt open, so nothing is reported here.
     */
    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        helper.listener.onError();
        if (errorCode == 11)
            AppUtils.showAuthError(helper.context, errString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        helper.listener.onSuccess(result);
        // This runs after the listener, so a listener that reads helper.iv inside onSuccess still
        // sees the previous value.
        helper.iv = result.getCryptoObject().getCipher().getIV();
    }

}
