/*
 * Refreshes the bank screen when a bundle result arrives. If the observer's activity currently
 * shows BankSettingsFragment, that fragment shows its transaction summary; with any other fragment
 * nothing happens. The bundle's content is not read.
 */
package app.ui.base;

import android.os.Bundle;

import app.bank.account.BankSettingsFragment;
import app.ui.callback.BundleListener;

import com.lannora.setar.aw.activity.BankOperationActivity;

public class BankOperationRefreshListener
    implements BundleListener
{

    public BankOperationRefreshListener(BankOperationActivity.OperationObserver callbackhost)
    {
        callbackHost = callbackhost;
    }

    @Override
    public void onBundleReceived(Bundle bundle)
    {
        if(callbackHost.activity.currentFragment instanceof BankSettingsFragment)
            ((BankSettingsFragment)callbackHost.activity.currentFragment).showTransactionSummary();
    }

    public final BankOperationActivity.OperationObserver callbackHost;
}
