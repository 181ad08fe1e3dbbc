package app.api.callback;

import okhttp3.ResponseBody;

import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import common.text.StringUtils;
import d.b.r.a_2;

public class RechargeTask extends a_2 {
    public final a_2 callback;
    public final CryptoHelper params;

    public RechargeTask(a_2 callback, CryptoHelper params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void a(Object value) {
        ResponseBody responseBody = (ResponseBody) value;
        AppUtils.dismissLoadingDialog();
        ApiClient.decryptResponse(responseBody, new ProfileCallback(this), params);
    }

    @Override
    public void a(Throwable error) {
        StringUtils.logError(error, StringUtils.newBuilder("onError from Server rechargeMobileNumber. "), "Kiran");
        callback.a(error);
    }
}
