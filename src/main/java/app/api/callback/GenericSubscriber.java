package app.api.callback;

import retrofit2.Response;

import app.navigation.AppUtils;
import d.b.r.a_2;
import shared.util.StringUtils;

public class GenericSubscriber extends a_2 {
    public final a_2 subscriber;

    public GenericSubscriber(a_2 subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void a(Object response) {
        Response result = (Response) response;
        AppUtils.dismissLoadingDialog();
        this.subscriber.a(result);
    }

    @Override
    public void a(Throwable e) {
        StringUtils.logError(e, StringUtils.newBuilder("onError from Server."), "Jordan");
        this.subscriber.a(e);
    }
}
