package app.api.callback;

import android.util.Log;

import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import d.b.r.a_2;
import okhttp3.ResponseBody;

public class PaymentHistorySubscriber extends a_2 {
    public final CryptoHelper request;
    public final a_2 callback;

    public PaymentHistorySubscriber(a_2 callback, CryptoHelper request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void a(Object o) {
        ResponseBody response = (ResponseBody) o;
        AppUtils.dismissLoadingDialog();
        ApiRequests.decryptResponse(response, new ErrorAwareCallback(this), request);
    }

    @Override
    public void a(Throwable error) {
        Log.e("Jordan", "downloadPaymentHistory onError from Server." + error.getMessage());
        callback.a(error);
    }
}
