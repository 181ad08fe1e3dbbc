package app.api.callback;

import okhttp3.ResponseBody;

import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import common.text.StringUtils;
import d.b.r.a_2;

public class AddFoodCartTask extends a_2 {
    public final a_2 callback;
    public final CryptoHelper params;

    public AddFoodCartTask(a_2 callback, CryptoHelper params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void a(Object value) {
        ResponseBody responseBody = (ResponseBody) value;
        AppUtils.dismissLoadingDialog();
        ApiClient.decryptResponse(responseBody, new BankDetailResultCallback(this), params);
    }

    @Override
    public void a(Throwable error) {
        StringUtils.logError(error, StringUtils.newBuilder("onError addFoodCart from Server."), "Kiran");
        callback.a(error);
    }
}
