/*
 * Handles the reply to a dashboard request. A failure shows a message dialog with text from
 * b0.a(13, ...). A successful body is parsed by Gson into an ErrorResponse, and its message is
 * shown in an action dialog tagged with the activity's screen name.
 */
package app.ui.base;

import androidx.fragment.app.FragmentActivity;
import b.v.b0;

import app.api.callback.ApiClient;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;
import app.ui.callback.BundleListener;

import com.google.gson.reflect.TypeToken;

import com.lannora.setar.aw.activity.DashBordActivity;
import com.google.gson.Gson;

public class DashBordCallbackListener
    implements ApiClient.ResponseCallback
{

    public DashBordCallbackListener(DashBordActivity.CallbackHost callbackhost)
    {
        callbackHost = callbackhost;
    }

    @Override
    public void onFailure()
    {
        DashBordActivity dashbordactivity = callbackHost.activity;
        AppUtils.showMessageDialog((FragmentActivity)dashbordactivity, b0.a(13, dashbordactivity), (BundleListener)null);
    }

    @Override
    public void onSuccess(String s)
    {
        ErrorResponse errorresponse = (ErrorResponse)(new Gson()).fromJson(s, (new TypeToken<ErrorResponse>() {
        }).getType());
        // The activity is widened to BaseActivity; screenName is the field readScreenNameExtra
        // fills.
        BaseActivity baseactivity = callbackHost.activity;
        AppUtils.showActionDialog(baseactivity.screenName, baseactivity, errorresponse.getMessage(), null);
    }

    public final DashBordActivity.CallbackHost callbackHost;
}
