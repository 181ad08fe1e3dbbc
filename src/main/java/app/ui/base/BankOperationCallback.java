package app.ui.base;

import b.m.a.d_2;
import b.v.b0;

import app.api.callback.ApiClient;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;
import app.ui.callback.BundleListener;

import c.g.c.v.a_2;

import com.lannora.setar.aw.activity.BankOperationActivity;
import com.google.gson.Gson;

public class BankOperationCallback
    implements ApiClient.ResponseCallback
{

    public BankOperationCallback(BankOperationActivity.OperationObserver callbackhost)
    {
        callbackHost = callbackhost;
    }

    @Override
    public void onFailure()
    {
        BankOperationActivity bankoperationactivity = callbackHost.activity;
        AppUtils.showMessageDialog((d_2)bankoperationactivity, b0.a(13, bankoperationactivity), (BundleListener)null);
    }

    @Override
    public void onSuccess(String s)
    {
        ErrorResponse errorresponse = (ErrorResponse)(new Gson()).a(s, (new a_2<ErrorResponse>() {
        }).b);
        BankOperationActivity bankoperationactivity = callbackHost.activity;
        AppUtils.showActionDialog(bankoperationactivity.screenName, bankoperationactivity, errorresponse.getMessage(), null);
    }

    public final BankOperationActivity.OperationObserver callbackHost;
}
