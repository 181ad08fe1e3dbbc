/*
 * Lists the available banks and routes a tapped entry. It sets up a RecyclerView and requests the
 * bank list, and BankListCallback fills banks and sets the adapter. onPageSelected reads banks by
 * position, so taps work only after that callback has run. Routing depends on the static
 * selectedBankAction, which is shared with BankOperationsFragment.
 */
package app.bank.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ApiRequests;
import app.model.wallet.KeyNamePair;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.text.StringResolver;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.main.BaseFragment;
import app.util.StringUtils;

import aw.setar.pay.R;

import java.util.List;

public class BankListFragment extends BaseFragment implements ItemClickListener {

    public RecyclerView bankList;
    public List<KeyNamePair> banks;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bankList = (RecyclerView) findView(R.id.bankOperations);
        bankList.setLayoutManager(new LinearLayoutManager(getContext()));
        StringUtils.setupList(bankList);
        bankList.setNestedScrollingEnabled(true);

        AppUtils.showLoadingDialog(activity);
        // The callback gets this fragment and writes the result back into banks and bankList.
        ApiRequests.getBankList(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new BankListCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.bankin_banklist_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.BANK_OPERATION, StringResolver.getString(46, activity));
    }

    /**
     * position indexes banks directly, so it must fall within the list delivered by the callback.
     */
    @Override
    public void onPageSelected(View view, int position) {
        banks.get(position).getKey();
        // Only the one hard-coded bank key goes straight to a transfer screen, with the shared
        // action flag choosing out or in. Any other key opens the bank info screen for that key.
        if (banks.get(position).getKey().equals("arubabank")) {
            if (BankOperationsFragment.selectedBankAction.equals("bankoutclicked")) {
                FirebaseAnalyticsLogger.logEvent("WalletToBankPage", "Action");
                CleverTapLogger.pushCleverTapEvent("WalletToBankPage", "Action");
                callback.bindView(Screen.BANK_OUT);
                // After navigating, the flag changes to a value that neither branch matches, so a
                // repeated tap does nothing until the action is set again.
                BankOperationsFragment.selectedBankAction = "bankoutclickedd";
            }else if(BankOperationsFragment.selectedBankAction.equals("bankintclicked")){
                FirebaseAnalyticsLogger.logEvent("BankToWalletPage", "Action");
                CleverTapLogger.pushCleverTapEvent("BankToWalletPage", "Action");
                callback.bindView(Screen.BANK_IN);
                BankOperationsFragment.selectedBankAction = "bankintclickedd";
            }
        } else {
            Bundle bundle = new Bundle();
            // The key is passed as "key", the argument name BankInfoFragment reads for its
            // request.
            bundle.putString("key", banks.get(position).getKey());
            callback.bindViewWithState(Screen.BANKINBANKINFO, bundle);
        }

    }
}
