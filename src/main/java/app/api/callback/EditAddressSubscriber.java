package app.api.callback;

import okhttp3.ResponseBody;

import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import d.b.r.a_2;
import shared.util.StringUtils;

public class EditAddressSubscriber extends a_2 {
    public final CryptoHelper params;
    public final a_2 subscriber;

    public EditAddressSubscriber(a_2 subscriber, CryptoHelper cryptoHelper) {
        this.subscriber = subscriber;
        this.params = cryptoHelper;
    }

    @Override
    public void a(Object response) {
        ResponseBody body = (ResponseBody) response;
        AppUtils.dismissLoadingDialog();
        ApiRequests.decryptResponse(body, new ItemResultCallback(this), this.params);
    }

    @Override
    public void a(Throwable e) {
        StringUtils.logError(e, StringUtils.newBuilder("onError from  editUserSelectedAddress. "), "Jordan");
        this.subscriber.a(e);
    }
}
