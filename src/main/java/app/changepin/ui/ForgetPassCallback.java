/*
 * Observes the single Response of the PIN reset request sent by
 * ForgetPassPinFragment.submitPinChange and maps it to a screen or a dialog. A 2xx code binds
 * FORGET_PASS_CHANGE_PIN_SUCCESS, a 500 body goes through ApiRequests.decryptResponse to
 * ServerResponseCallback, and every other code shows a generic dialog. Transport errors go to
 * ApiRequests.handleError with a LifecycleListener whose methods bind WARNING_MESSAGE or
 * INVALID_ACCESS_TOKEN.
 */
package app.changepin.ui;

import android.os.Bundle;

import app.ui.callback.LifecycleListener;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Screen;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class ForgetPassCallback extends DisposableSingleObserver {
    public final ForgetPassPinFragment fragment;

    public ForgetPassCallback(ForgetPassPinFragment forgetPassPinFragment) {
        fragment = forgetPassPinFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The emitted value is cast to retrofit's Response, and any other type throws
        // ClassCastException here.
        Response response = (Response) result;
        // Codes 200 through 299 count as success. No path in this class logs an analytics event.
        if (200 <= response.code() && response.code() < 300) {
            fragment.callback.bindView(Screen.FORGET_PASS_CHANGE_PIN_SUCCESS);
        } else if (response.code() == 500) {
            ApiRequests.decryptResponse(response.errorBody(), new ServerResponseCallback(ForgetPassCallback.this), CryptoHelper.getInstance(fragment.activity));
        } else {
            // There is no separate 406 branch here, so 406 ends up here together with codes such
            // as 400 or 404, and the body is not read.
            AppUtils.showMessageDialog(fragment.activity, b0.a(13, fragment.activity), null);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Each listener method binds a screen through fragment.callback, and handleError chooses
        // which one runs. onStart and onResume build a warningMessage bundle from b0.a with 319
        // and 121. The methods that take a bundle forward it, and onPause alone binds
        // INVALID_ACCESS_TOKEN with no bundle.
        ApiRequests.handleError(throwable, fragment.activity, new LifecycleListener() {
            @Override
            public void onStart() {
                Bundle retryBundle = new Bundle();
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
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, preLoginBundle);
            }

            @Override
            public void onResumeWithState(Bundle newFragmentBundle) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, newFragmentBundle);
            }

            @Override
            public void onPause() {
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
