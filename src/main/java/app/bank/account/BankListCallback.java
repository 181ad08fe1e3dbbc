package app.bank.account;

import d.b.r.a_2;

import app.model.wallet.KeyNamePair;
import app.ui.adapter.bank.BankListAdapter;

import java.util.List;

public class BankListCallback extends a_2 {
    public final BankListFragment parentFragment;

    public BankListCallback(BankListFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void a(Object response) {
        List<KeyNamePair> bankList = (List<KeyNamePair>) response;
        if (bankList != null) {
            parentFragment.banks = bankList;
            BankListAdapter bankListAdapter = new BankListAdapter(parentFragment, parentFragment.banks);
            parentFragment.bankList.setAdapter(bankListAdapter);
        }
    }

    @Override
    public void a(Throwable error) {

    }
}
