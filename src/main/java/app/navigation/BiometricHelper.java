package app.navigation;

import android.content.Context;

import app.profile.ui.BiometricCallback;

/*
 * The name the PIN screens use for BiometricAuthHelper.
 */
public class BiometricHelper extends BiometricAuthHelper {

    public BiometricHelper(Context ctx, BiometricCallback listener) {
        super(ctx, listener);
    }
}
