/*
 * Observes the single Response of the language-change request for a ChooseLanguageFragment and
 * routes it by HTTP status. A 2xx code stores the chosen language in PreferenceStore, logs a
 * success event to Firebase and CleverTap, and binds the success screen. Bodies with 500 and 406
 * go through ApiRequests.decryptResponse to the two listener classes, which show the server text,
 * and other codes show a generic dialog. Transport errors go to ApiRequests.handleError with a
 * LifecycleListener whose methods each bind a warning or invalid-token screen through
 * fragment.callback.
 */
package app.changepin.ui;

import android.os.Bundle;

import app.ui.callback.LifecycleListener;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.base.CleverTapLogger;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class ChangeLanguagePinCallback extends DisposableSingleObserver {
    public final ChooseLanguageFragment fragment;

    public ChangeLanguagePinCallback(ChooseLanguageFragment chooseLanguageFragment) {
        fragment = chooseLanguageFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The Single is expected to emit a retrofit Response. Any other emitted type throws
        // ClassCastException at this cast.
        Response response = (Response) result;
        // Any code from 200 to 299 counts as success, for example 200 or 204. Codes of 300 and
        // above fall through to the checks below.
        if (200 <= response.code() && response.code() < 300) {
            // Both preferences are written before navigation. The language is read from the
            // fragment's view model when the response arrives, not when the request was sent.
            PreferenceStore.getInstance(fragment.activity).setChooseLanguage(true);

            PreferenceStore.getInstance(fragment.activity).setSelectedLanguage(fragment.viewModel.getSelectedLanguage());
            // These event names are sent to two analytics services, so renaming them changes what
            // is reported.
            FirebaseAnalyticsLogger.logEvent("ChangeLanguagePinSuccess", "Action");
            CleverTapLogger.pushCleverTapEvent("ChangeLanguagePinSuccess", "Action");
            fragment.callback.bindView(Screen.CHOOSE_LANGUAGE_SUCCESS);
        } else if (response.code() == 500) {
            FirebaseAnalyticsLogger.logEvent("ChangeLanguagePinUpadteFailed", "Action");
            CleverTapLogger.pushCleverTapEvent("ChangeLanguagePinUpadteFailed", "Action");
            // The error body is not read here. It goes to ApiRequests.decryptResponse with the
            // activity's CryptoHelper, and ChangeLanguageErrorListener parses the result as
            // ErrorResponse JSON.
            ApiRequests.decryptResponse(response.errorBody(), new ChangeLanguageErrorListener(this), CryptoHelper.getInstance(fragment.activity));
        } else if (response.code() == 406) {
            // A 406 body goes to ChangeLanguageFailureListener, which shows the decrypted text
            // without parsing it.
            ApiRequests.decryptResponse(response.errorBody(), new ChangeLanguageFailureListener(this), CryptoHelper.getInstance(fragment.activity));
        } else {
            // Every remaining code, for example 400 or 302, shows the b0.a string for 13 without
            // reading the body.
            AppUtils.showMessageDialog(fragment.activity, b0.a(13, fragment.activity), null);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        FirebaseAnalyticsLogger.logEvent("ChangeLanguagePinUpadteFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("ChangeLanguagePinUpadteFailed", "Action");
        // The anonymous listener keeps no state of its own. Each method binds a screen through
        // fragment.callback, and handleError decides which method runs for a given throwable.
        ApiRequests.handleError(throwable, fragment.activity, new LifecycleListener() {
            @Override
            public void onStart() {
                Bundle retryBundle = new Bundle();
                // onStart and onResume each build a fresh bundle under the key warningMessage,
                // filled from b0.a with 319 and 121 respectively.
                retryBundle.putString("warningMessage", b0.a(319, fragment.activity));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, retryBundle);
            }

            @Override
            public void onResume() {
                Bundle serverMessage = new Bundle();
                serverMessage.putString("warningMessage", b0.a(121, fragment.activity));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, serverMessage);
            }

            @Override
            public void onStartWithState(Bundle preLoginBundle) {
                // The four methods that take a bundle pass it to WARNING_MESSAGE unchanged.
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, preLoginBundle);
            }

            @Override
            public void onResumeWithState(Bundle newFragmentBundle) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, newFragmentBundle);
            }

            @Override
            public void onPause() {
                // onPause is the only method that binds INVALID_ACCESS_TOKEN, and it passes no
                // bundle.
                fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onPauseWithState(Bundle errorBundle) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, errorBundle);
            }

            @Override
            public void onSaveState(Bundle networkBundle) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, networkBundle);
            }

            @Override
            public void onRestoreState(Bundle tokenBundle) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, tokenBundle);
            }
        });
    }
}
