/*
 * Passes a received bundle to the bank activity's submitBankDetails, with the action stored on the
 * observer and the activity's screen name. Both are read when the bundle arrives, not when the
 * listener is built.
 */
package app.ui.base;

import android.os.Bundle;

import app.ui.callback.BundleListener;

import com.lannora.setar.aw.activity.BankOperationActivity;

public class BankOperationResultListener
    implements BundleListener
{

    public BankOperationResultListener(BankOperationActivity.OperationObserver callbackhost)
    {
        callbackHost = callbackhost;
    }

    @Override
    public void onBundleReceived(Bundle bundle)
    {
        BankOperationActivity bankoperationactivity = callbackHost.activity;
        String i = callbackHost.action;
        BankOperationActivity bankoperationactivity1 = callbackHost.activity;
        bankoperationactivity.submitBankDetails(i, bundle, bankoperationactivity1.screenName);
    }

    public final BankOperationActivity.OperationObserver callbackHost;
}
