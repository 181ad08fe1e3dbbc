/*
 * Same BiometricPrompt callback as BiometricCallback, except that each rejected attempt also calls
 * the owner's listener onError while the prompt keeps running.
 */
package app.navigation;

import androidx.biometric.BiometricPrompt;

public class FallbackBiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricAuthHelper owner;

    public FallbackBiometricCallback(BiometricAuthHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthenticationFailed() {
        owner.listener.onError();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        owner.listener.onError();
        // Only error code 11 also shows AppUtils.showAuthError with the system's message;
        // listener.onError has already run for every code.
        if (errorCode == 11)
            AppUtils.showAuthError(owner.context, errString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        owner.listener.onSuccess(result);
        owner.iv = result.getCryptoObject().getCipher().getIV();
    }
}
