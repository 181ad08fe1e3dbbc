/*
 * Wraps an observer for an address edit: on success it dismisses the loading dialog, decrypts the
 * ResponseBody with the stored CryptoHelper, and lets ItemResultCallback parse a BeneficiaryParcel
 * for the wrapped observer; errors are logged and passed through.
 */
package app.api.callback;

import okhttp3.ResponseBody;

import app.ui.badge.CryptoHelper;
import io.reactivex.observers.DisposableSingleObserver;
import app.navigation.AppUtils;
import shared.util.StringUtils;

public class EditAddressSubscriber extends DisposableSingleObserver {
    public final CryptoHelper params;
    public final DisposableSingleObserver subscriber;

    public EditAddressSubscriber(DisposableSingleObserver subscriber, CryptoHelper cryptoHelper) {
        this.subscriber = subscriber;
        this.params = cryptoHelper;
    }

    @Override
    public void onSuccess(Object response) {
        ResponseBody body = (ResponseBody) response;
        // The dialog is closed before decryption starts, so it is gone even if the result later
        // arrives as null.
        AppUtils.dismissLoadingDialog();
        ApiRequests.decryptResponse(body, new ItemResultCallback(this), this.params);
    }

    @Override
    public void onError(Throwable e) {
        StringUtils.logError(e, StringUtils.newBuilder("onError from  editUserSelectedAddress. "), "Jordan");
        this.subscriber.onError(e);
    }
}
