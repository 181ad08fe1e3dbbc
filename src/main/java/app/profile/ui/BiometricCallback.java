/*
 * Callback contract through which a biometric prompt reports success or failure.
 */
package app.profile.ui;

import androidx.biometric.BiometricPrompt;

public interface BiometricCallback {
    void onSuccess(BiometricPrompt.AuthenticationResult result);
    void onError();
}
