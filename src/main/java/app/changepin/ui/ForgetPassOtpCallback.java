/*
 * Observes the response to the mobile-number submission sent by SubmitClickListener and drives
 * ForgetPassInitialFragment from it. For any 2xx status, it copies the typed number into the
 * fragment, passes it to a_2.a with the PreferenceStore prefs under "referencenumber", and binds
 * the OTP screen. A 500 has its error body decrypted and shown via SubmitResponseCallback, and any
 * other status shows a dialog. Errors raised instead of a response go to ApiRequests.handleError
 * with a LifecycleListener whose hooks bind warning or invalid-token screens.
 */
package app.changepin.ui;

import android.os.Bundle;

import b.v.b0;

import c.a.a.a.a_2;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import retrofit2.Response;

public class ForgetPassOtpCallback extends DisposableSingleObserver<Response<Void>> {

    public final ForgetPassInitialFragment host;

    public ForgetPassOtpCallback(ForgetPassInitialFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Response<Void> helper) {
        // Branches on the status code of the raw HTTP response
        if (200 <= helper.code() && helper.code() < 300){
            // Any code from 200 to 299 passes, so 200 and 204 both navigate while 300 does not;
            // ChangePinCallback accepts only 202.
            Bundle args = new Bundle();

            // The number is read from the field when the response arrives, so an edit made while
            // the request was pending is the value stored.
            host.mobileNumber = host.mobileNumberInput.getText().toString();
            args.putString("mobilenumber", host.mobileNumber);
            a_2.a(PreferenceStore.getInstance(host.activity).prefs,"referencenumber",host.mobileNumber);
            host.callback.bindView(Screen.FORGET_PASS_OTP_SCREEN);

        }else if (helper.code() == 500 ){

            // The 500 error body is decrypted with a CryptoHelper built from the fragment's
            // activity, and SubmitResponseCallback shows the result.
            ApiRequests.decryptResponse(helper.errorBody(), new SubmitResponseCallback(this),
                    CryptoHelper.getInstance(ForgetPassInitialFragment.getCryptoContext(host)));

        }else {
            // Covers 1xx, 3xx, 4xx and every 5xx code other than 500.
            AppUtils.showMessageDialog(ForgetPassInitialFragment.getHostActivity(host),
                    b0.a(13, host.activity),
                    null);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // onStart and onResume each build a new warning Bundle, with message keys 319 and 121.
        // onPause binds INVALID_ACCESS_TOKEN with no state. The hooks that take a Bundle pass it
        // to WARNING_MESSAGE as received.
        ApiRequests.handleError(throwable, ForgetPassInitialFragment.getErrorContext(host), new LifecycleListener() {
            @Override
            public void onStart() {
                Bundle warning = new Bundle();
                warning.putString("warningMessage",
                        b0.a(319,ForgetPassInitialFragment.getWarningActivity(host)));
                host.callback.bindViewWithState(Screen.WARNING_MESSAGE, warning);
            }

            @Override
            public void onPause() {
                ForgetPassInitialFragment.getTokenCallback(host)
                        .bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onResume() {
                Bundle warning = new Bundle();
                warning.putString("warningMessage",
                        b0.a(121, ForgetPassInitialFragment.getNetworkActivity(host)));
                host.callback.bindViewWithState(Screen.WARNING_MESSAGE, warning);
            }

            @Override
            public void onSaveState(Bundle outState) {
                ForgetPassInitialFragment.getResumeCallback(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, outState);
            }

            @Override
            public void onRestoreState(Bundle savedInstanceState) {
                ForgetPassInitialFragment.getStopCallback(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onStartWithState(Bundle savedInstanceState) {
                ForgetPassInitialFragment.getStartCallback(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onPauseWithState(Bundle savedInstanceState) {
                ForgetPassInitialFragment.getPauseCallback(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onResumeWithState(Bundle savedInstanceState) {
                ForgetPassInitialFragment.getRestoreCallback(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }
        });
    }
}
