/*
 * Handles the reply to a bank operation request for the activity held by its observer. A failed
 * call shows a message dialog with text from b0.a(13, ...). A successful body is parsed by Gson
 * into an ErrorResponse, and its message is shown in an action dialog tagged with the activity's
 * screen name.
 */
package app.ui.base;

import androidx.fragment.app.FragmentActivity;
import b.v.b0;

import app.api.callback.ApiClient;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;
import app.ui.callback.BundleListener;

import com.google.gson.reflect.TypeToken;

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
        // The dialog gets no listener, so dismissing it triggers nothing further.
        AppUtils.showMessageDialog((FragmentActivity)bankoperationactivity, b0.a(13, bankoperationactivity), (BundleListener)null);
    }

    @Override
    public void onSuccess(String s)
    {
        ErrorResponse errorresponse = (ErrorResponse)(new Gson()).fromJson(s, (new TypeToken<ErrorResponse>() {
        }).getType());
        BankOperationActivity bankoperationactivity = callbackHost.activity;
        AppUtils.showActionDialog(bankoperationactivity.screenName, bankoperationactivity, errorresponse.getMessage(), null);
    }

    public final BankOperationActivity.OperationObserver callbackHost;
}
