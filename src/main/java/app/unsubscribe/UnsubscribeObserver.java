/*
 * Handles the result of the unsubscribe request sent by UnsubscribeFragment.submitEncryptedData. A
 * 2xx status marks the user unsubscribed, resets stored preferences except settings, and moves to
 * the success screen once the close dialog returns. For a 500, ApiClient decrypts the error body
 * and passes it to UnsubscribeResponseHandler; other statuses show a b0.a(303) warning. Transport
 * failures go to onError, which shows them through the fragment's showError.
 */
package app.unsubscribe;

import android.os.Bundle;

import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class UnsubscribeObserver extends DisposableSingleObserver<Response<Void>> {
    public final UnsubscribeFragment fragment;

    public UnsubscribeObserver(UnsubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<Void> response) {

        // With Response as the result type, HTTP error statuses arrive here instead of onError;
        // for example, 204 counts as success, while 404 falls to the last branch.
        if (response.code() >= 200 && response.code() < 300) {
            PreferenceStore.getInstance(UnsubscribeFragment.getActivityFromFragment(fragment)).setUnSubscribe(true);
            PreferenceStore.getInstance(fragment.activity).resetPreservingSettings();
            // Success analytics and navigation wait for the close dialog's callback.
            AppUtils.showCloseDialog(fragment.activity, b0.a(270, fragment.activity), bundle -> {

                FirebaseAnalyticsLogger.logEvent("UserProfileUnsubScribeSuccess", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileUnsubScribeSuccess", "Action");
                UnsubscribeFragment.getEventBus(fragment).bindView(Screen.USER_PROFILE_UNSUBSCRIBE_SUCCESS);
            });
        }
        else if(response.code()==500){
            FirebaseAnalyticsLogger.logEvent("UserProfileUnsubScribeInternalServerError", "Action");
            CleverTapLogger.pushCleverTapEvent("UserProfileUnsubScribeInternalServerError", "Action");
            ApiClient.decryptResponse(response.errorBody(),new UnsubscribeResponseHandler(this), CryptoHelper.getInstance(UnsubscribeFragment.getPaymentActivity(fragment)));
        }
        else {
            Bundle bundle3 = new Bundle();
            bundle3.putString("warningMessage", b0.a(303, UnsubscribeFragment.getMessageActivity(fragment)));
            fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle3);
        }
    }


    @Override
    public void onError(Throwable error) {

        FirebaseAnalyticsLogger.logEvent("UserProfileUnsubScribeFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileUnsubScribeFailed", "Action");
        try {
            // showError needs the fragment's activity and callback, so it is skipped once the
            // fragment is no longer added; the analytics above are still logged.
            if (fragment.isAdded()) {
                UnsubscribeFragment.handleError(fragment, error);
            }
        } catch (com.google.gson.JsonSyntaxException | IllegalStateException e) {

        }
    }
}
