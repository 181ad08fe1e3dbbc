/*
 * Takes the bank key/name pairs emitted by a reactive request, stores them on the owning
 * BankListFragment and binds a new BankListAdapter to its RecyclerView.
 */
package app.bank.account;

import app.model.wallet.KeyNamePair;
import app.ui.adapter.bank.BankListAdapter;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class BankListCallback extends DisposableSingleObserver {
    public final BankListFragment parentFragment;

    public BankListCallback(BankListFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The unchecked cast assumes a List<KeyNamePair>. A null result leaves both the list and
        // the adapter unchanged.
        List<KeyNamePair> bankList = (List<KeyNamePair>) response;
        if (bankList != null) {
            parentFragment.banks = bankList;
            BankListAdapter bankListAdapter = new BankListAdapter(parentFragment, parentFragment.banks);
            parentFragment.bankList.setAdapter(bankListAdapter);
        }
    }

    @Override
    public void onError(Throwable error) {

    }
}
