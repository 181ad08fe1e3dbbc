/*
 * Stores the available balance from a successful account-balance reply in PreferenceStore, using
 * the owning fragment's activity as its context. Errors are ignored, so the previously stored
 * balance stays as it was.
 */
package app.bank.account;

import app.model.wallet.AccountBalance;
import app.navigation.PreferenceStore;
import io.reactivex.observers.DisposableSingleObserver;


public class AddCartResultCallback extends DisposableSingleObserver {

    public final BankOperationsFragment owner;

    public AddCartResultCallback(BankOperationsFragment bankOperationsFragment) {
        this.owner = bankOperationsFragment;
    }

    @Override
    public void onSuccess(Object object) {
        AccountBalance response = (AccountBalance) object;
        double balance = response.getAvailable();
        // The double is turned into its decimal text and then parsed as a float, so the stored
        // value is the float nearest that text. For example, 12.5 stays 12.5.
        String temp = Double.toString(balance);
        float walletBalance = Float.parseFloat(temp);
        PreferenceStore.getInstance(BankOperationsFragment.getActivityForBankIn(owner)).setWalletBalance(walletBalance);
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
