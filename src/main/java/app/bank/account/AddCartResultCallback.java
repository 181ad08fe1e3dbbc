package app.bank.account;

import app.model.wallet.AccountBalance;
import app.navigation.PreferenceStore;

import d.b.r.a_2;

public class AddCartResultCallback extends a_2 {

    public final BankOperationsFragment owner;

    public AddCartResultCallback(BankOperationsFragment bankOperationsFragment) {
        this.owner = bankOperationsFragment;
    }

    @Override
    public void a(Object object) {
        AccountBalance response = (AccountBalance) object;
        double balance = response.getAvailable();
        String temp = Double.toString(balance);
        float walletBalance = Float.parseFloat(temp);
        PreferenceStore.getInstance(BankOperationsFragment.getActivityForBankIn(owner)).setWalletBalance(walletBalance);
    }

    @Override
    public void a(Throwable throwable) {

    }
}
