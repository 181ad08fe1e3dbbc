package app.api.callback;

import okhttp3.ResponseBody;

import app.ui.badge.CryptoHelper;
import d.b.r.a_2;
import shared.util.StringUtils;

public class UpdateCartSubscriber extends a_2 {
    public final CryptoHelper params;
    public final a_2 subscriber;

    public UpdateCartSubscriber(a_2 subscriber, CryptoHelper cryptoHelper) {
        this.subscriber = subscriber;
        this.params = cryptoHelper;
    }

    @Override
    public void a(Object response) {
        ApiRequests.decryptResponse((ResponseBody) response, new CartItemResultCallback(this), this.params);
    }

    @Override
    public void a(Throwable e) {
        StringUtils.logError(e, StringUtils.newBuilder("onError eventUpdateCartItem from Server."), "Jordan");
        this.subscriber.a(e);
    }
}
