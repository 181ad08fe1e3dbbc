package app.api.callback;

import okhttp3.ResponseBody;

import app.ui.badge.CryptoHelper;
import d.b.r.a_2;
import shared.util.StringUtils;

public class DeleteAccountSubscriber extends a_2 {
    public final CryptoHelper params;
    public final a_2 subscriber;

    public DeleteAccountSubscriber(a_2 subscriber, CryptoHelper cryptoHelper) {
        this.subscriber = subscriber;
        this.params = cryptoHelper;
    }

    @Override
    public void a(Object response) {
        ApiRequests.decryptResponse((ResponseBody) response, new ParsedSessionCallback(this), this.params);
    }

    @Override
    public void a(Throwable e) {
        StringUtils.logError(e, StringUtils.newBuilder("unSubscribeUserAccount onError from Server."), "Jordan");
        this.subscriber.a(e);
    }
}
