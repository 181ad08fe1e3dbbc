/*
 * Runs when the user accepts the delete confirmation for one account row. It reads that row's
 * account number, shows a loading dialog and asks the view model to delete the account, passing an
 * AccountDeleteCallback for the same fragment and index.
 */
package app.bill.payment.account;

import app.ui.callback.VisibilityListener;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;

/**
 * Accepts confirm to delete the bill account and deletes it
 */
public class AccountDeleteConfirm implements VisibilityListener {

    public final BillerAccountFragment fragment;
    public final int position;

    public AccountDeleteConfirm(BillerAccountFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onShow() {
        BillerAccountFragment fragment = this.fragment;
        // Read first, so an index no longer in viewModel.options throws before the loading dialog
        // appears.
        String accountNo = fragment.viewModel.options.get(position).getAccountNo();
        int position = this.position;
        AppUtils.showLoadingDialog(fragment.activity);
        fragment.viewModel.deleteAddress(fragment.callback.getRenderer(),
                accountNo, PreferenceStore.getInstance(fragment.activity)
                        .getAuthorization(), CryptoHelper.getInstance(fragment.activity), new AccountDeleteCallback(fragment, position));
    }

    @Override
    public void onHide() {
    }
}
