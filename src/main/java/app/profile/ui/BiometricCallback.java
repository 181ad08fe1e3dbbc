package app.profile.ui;

import androidx.biometric.BiometricPrompt;

public interface BiometricCallback {
    void onSuccess(BiometricPrompt.c_2 result);
    void onError();
}
