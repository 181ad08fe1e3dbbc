package app.api.callback;

import retrofit2.Response;

import app.navigation.AppUtils;
import common.text.StringUtils;
import d.b.r.a_2;

public class RejectOrderTask extends a_2 {
    public final a_2 callback;


    public RejectOrderTask(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object value) {
        Response response = (Response) value;
        AppUtils.dismissLoadingDialog();
        callback.a(response);
    }

    @Override
    public void a(Throwable error) {
        StringUtils.logError(error, StringUtils.newBuilder("Rejectorder  onError from Server."), "Kiran");
        callback.a(error);
    }
}
