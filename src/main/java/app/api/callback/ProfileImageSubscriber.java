package app.api.callback;

import retrofit2.Response;

import android.util.Log;

import app.navigation.AppUtils;
import d.b.r.a_2;

public class ProfileImageSubscriber extends a_2 {
    public final a_2 callback;

    public ProfileImageSubscriber(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object o) {
        Response apiResponse = (Response) o;
        AppUtils.dismissLoadingDialog();
        callback.a(apiResponse);
    }

    @Override
    public void a(Throwable e) {
        Log.e("Jordan", "onError from Server getUserProfileImage. " + e.getMessage());
        callback.a(e);
    }
}
