/*
 * Receives the pay-now response for WebPaymentFragment and turns it into a dialog or a refresh. A
 * success code refreshes the pending list and shows a confirmation. A 500 reply has its encrypted
 * error body decrypted and passed to PaymentTokenCallback, which shows the server's message, and
 * any other code shows the HTTP reason phrase. Transport errors, while the fragment is attached,
 * go first to ApiRequests.handleError with a listener that shows warning dialogs or, on pause,
 * opens the invalid-access-token screen, and then to page.handlePaymentError.
 */
package app.payment.webpayment;

import android.os.Bundle;

import b.v.b0;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;

import com.google.gson.JsonSyntaxException;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class PaymentRequestCallback extends DisposableSingleObserver {

    public final WebPaymentFragment page;

    public PaymentRequestCallback(WebPaymentFragment page){
        this.page = page;
    }

    @Override
    public void onSuccess(Object result) {
        Response<Void> response = (Response<Void>) result;
        int code = response.code();
        // Any 2xx code counts as success; for example, a 204 with an empty Void body still
        // refreshes the pending payments before the dialog appears.
        if (code >= 200 && code < 300) {
            WebPaymentFragment.refreshPending(page);
            AppUtils.showMessageDialog(page.activity,
                    b0.a(700029, page.activity), (BundleListener) null);

        } else if(response.code() == 500){
            // the error body is encrypted; decrypt it to show the server message
            ApiRequests.decryptResponse(response.errorBody(), new PaymentTokenCallback(this),
                    CryptoHelper.getInstance(WebPaymentFragment.getFragmentContext(page)));
        } else {
            // Reached for codes outside 200–299 other than 500, such as 404 or 401, and shows
            // response.message().
            AppUtils.showMessageDialog(WebPaymentFragment.getActivityForResponse(page), response.message(), (BundleListener) null);
        }
    }

    @Override
    public void onError(Throwable error) {

        // A detached fragment gets no dialogs and no handlePaymentError call.
        if(!page.isAdded()){
            return;
        }

        ApiRequests.handleError(error, WebPaymentFragment.getContextForError(page), new LifecycleListener() {

            @Override
            public void onStart() {
                Bundle args = new Bundle();
                // The message is stored and then read back with b0.a(206) as the fallback, which
                // Bundle.getString returns only if the stored value is null.
                args.putString("warningMessage", b0.a(319, WebPaymentFragment.getStartContext(page)));
                AppUtils.showMessageDialog(page.activity,
                        args.getString("warningMessage",
                                b0.a(206, page.activity)), (BundleListener) null);
            }

            @Override
            public void onStartWithState(Bundle args) {
                // The state variants read warningMessage from the bundle that handleError passes
                // in, and fall back to the b0.a(206) text when the key is missing.
                AppUtils.showMessageDialog(WebPaymentFragment.getActivityForWarning(page), args.getString("warningMessage", b0.a(206, page.activity)), (BundleListener) null);

            }

            @Override
            public void onResume() {
                Bundle args = new Bundle();
                args.putString("warningMessage", b0.a(121, WebPaymentFragment.getResumeContext(page)));
                AppUtils.showMessageDialog(page.activity,
                        args.getString("warningMessage",
                                b0.a(206, page.activity)), (BundleListener) null);
            }

            @Override
            public void onResumeWithState(Bundle args) {
                AppUtils.showMessageDialog(WebPaymentFragment.getActivityForBankWarning(page), args.getString("warningMessage", b0.a(206, page.activity)), (BundleListener) null);

            }

            @Override
            public void onPause() {
                WebPaymentFragment.getSessionNavigator(page).navigate(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);

            }

            @Override
            public void onPauseWithState(Bundle args) {
                AppUtils.showMessageDialog(WebPaymentFragment.getActivityForPinWarning(page), args.getString("warningMessage", b0.a(206, page.activity)), (BundleListener) null);

            }

            @Override
            public void onSaveState(Bundle args) {
                AppUtils.showMessageDialog(WebPaymentFragment.getActivityForTransferWarning(page), args.getString("warningMessage", b0.a(206, page.activity)), (BundleListener) null);

            }

            @Override
            public void onRestoreState(Bundle args) {
                AppUtils.showMessageDialog(WebPaymentFragment.getActivityForDismissWarning(page), args.getString("warningMessage", b0.a(206, page.activity)), (BundleListener) null);

            }
        });

        try {
            // This runs after handleError in every attached case, so both may show a dialog for
            // the same error.
            page.handlePaymentError(error);
        } catch (Exception e) {
            // Any exception from handlePaymentError shows the b0.a(13) text. If that dialog throws
            // JsonSyntaxException or IllegalStateException, it is tried once more, and other
            // exceptions escape onError.
            try {
                AppUtils.showMessageDialog(page.activity, b0.a(13, page.activity), (BundleListener) null);
            } catch (JsonSyntaxException | IllegalStateException e2) {

                AppUtils.showMessageDialog(page.activity, b0.a(13, page.activity), (BundleListener) null);
            }
        }
    }
}
