package app.api.callback;

import retrofit2.Response;

import android.util.Log;

import app.navigation.AppUtils;
import d.b.r.a_2;

public class UnsubscribeAccountSubscriber extends a_2 {
    public final a_2 callback;

    public UnsubscribeAccountSubscriber(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object o) {
        Response apiResponse = (Response) o;
        AppUtils.dismissLoadingDialog();
        callback.a(apiResponse);
    }

    @Override
    public void a(Throwable error) {
        Log.e("Jordan", "unSubscribeUserAccount onError from Server." + error.getMessage());
        callback.a(error);
    }
}
