/*
 * Receives the result of the reset call made by the OTP screen's resend button and turns it into
 * feedback on that screen. Responses delivered to onSuccess are branched on their HTTP code.
 * Failures delivered to onError go to ApiRequests.handleError together with a listener that maps
 * each of its events to a screen sent through the fragment's callback.
 */
package app.changepin.ui;

import android.os.Bundle;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.callback.LifecycleListener;

import b.v.StringResolver;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class ResendCodeCallback extends DisposableSingleObserver {
    public final ForgetPassOtpFragment otpFragment;

    public ResendCodeCallback(ForgetPassOtpFragment otpFragment) {
        this.otpFragment = otpFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The single emits a Retrofit Response, so error codes such as 500 also arrive here rather
        // than in onError.
        Response response = (Response) result;
        switch (response.code()) {
            // A 202 is accepted with no further action in this class.
            case 202:


                break;
            // The error body is passed to decryptResponse, and OtpResponseCallback receives the
            // outcome.
            case 500: {
                /**
                 * Server-side error
                 */
                ApiRequests.decryptResponse(response.errorBody(), new OtpResponseCallback(this), CryptoHelper.getInstance(otpFragment.activity));

                break;
            }

            // Any other code shows generic message 13.
            default:
                /**
                 * General error response
                 */
                AppUtils.showMessageDialog(otpFragment.activity, StringResolver.a(13, otpFragment.activity), null);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
       // handleError decides which listener method runs. onStart and onResume show warnings with
       // strings 319 and 121, and onPause opens the invalid-token screen with no bundle. Every
       // remaining method forwards its bundle to the warning screen unchanged.
       ApiRequests.handleError(e, otpFragment.activity, new LifecycleListener() {
           @Override
           public void onStart() {
               Bundle bundle = new Bundle();
               bundle.putString("warningMessage", StringResolver.a(319, otpFragment.activity));
               otpFragment.callback.a(Screen.WARNING_MESSAGE, bundle);
           }

           @Override
           public void onResume() {
               Bundle bundle = new Bundle();
               bundle.putString("warningMessage", StringResolver.a(121, otpFragment.activity));
               otpFragment.callback.a(Screen.WARNING_MESSAGE, bundle);
           }

           @Override
           public void onStartWithState(Bundle restoredState) {
               otpFragment.callback.a(Screen.WARNING_MESSAGE, restoredState);
           }

           @Override
           public void onResumeWithState(Bundle restoredState) {
               otpFragment.callback.a(Screen.WARNING_MESSAGE, restoredState);
           }

           @Override
           public void onPause() {
               otpFragment.callback.a(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
           }

           @Override
           public void onPauseWithState(Bundle dataToSave) {
               otpFragment.callback.a(Screen.WARNING_MESSAGE, dataToSave);
           }

           @Override
           public void onSaveState(Bundle dataToSave) {
               otpFragment.callback.a(Screen.WARNING_MESSAGE, dataToSave);
           }

           @Override
           public void onRestoreState(Bundle restoredState) {
               otpFragment.callback.a(Screen.WARNING_MESSAGE, restoredState);
           }
       });
    }
}
