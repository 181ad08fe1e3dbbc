/*
 * Shows a dialog that lists banks fetched from the server and hands the chosen one back to the
 * hosting activity. onCreateDialog inflates the layout into `view`, and onActivityCreated then
 * finds the widgets, sets their texts, hides the retry views and calls loadBanks, so inflation
 * must come first. loadBanks requests the list with the stored authorization. A non-null result
 * replaces `banks` and gets a new adapter, while a null result or an error shows the retry message
 * and button, and clicking that button loads again. Picking a row sends the bank to the Callback
 * set in onAttach, logs the choice to two analytics loggers and dismisses the dialog.
 */
package app.payment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiRequests;
import app.model.wallet.KeyNamePair;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.ui.adapter.bank.ChooseBankAccountAdapter;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;

import java.util.List;

public class BankListDialog extends BaseDialogFragment
        implements View.OnClickListener, ItemClickListener {
    /**
     * Filled in onCreateDialog; every findViewById in onActivityCreated reads from it.
     */
    public View view;
    /**
     * Replaced on each successful load; onPageSelected indexes it by row position, so it must be
     * the same list the current adapter was built from.
     */
    public List<KeyNamePair> banks;
    public RecyclerView bankList;
    public Button tryAgainButton;
    public TextView tryAgainMessage;
    /**
     * The host activity, cast in onAttach, so attaching to an activity that does not implement
     * Callback throws ClassCastException there.
     */
    public Callback callback;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        tryAgainButton = view.findViewById(R.id.tryAgainButton);
        tryAgainMessage = view.findViewById(R.id.tryAgainMessage);
        bankList = view.findViewById(R.id.bankListRecyclerView);
        ((TextView) view.findViewById(R.id.chooseBankTextView)).setText(
                b0.a(207, hostActivity));
        tryAgainButton.setText(b0.a(206, hostActivity));
        tryAgainMessage.setText(b0.a(208, hostActivity));
        tryAgainButton.setOnClickListener(this);
        // Starts with the list shown and the retry views hidden while the first request is in
        // flight.
        setErrorVisible(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        bankList.setLayoutManager(linearLayoutManager);
        c.a.a.a.a_2.a(bankList);
        bankList.setNestedScrollingEnabled(true);
        loadBanks();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = requireActivity().getLayoutInflater().inflate(R.layout.choose_bank_fragment, null);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks from any view other than the retry button are ignored.
        if (id != R.id.tryAgainButton) {
            return;
        }
        loadBanks();
    }

    @Override
    public void onPageSelected(View view, int pos) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedBank", banks.get(pos));
        // The bank name is the value, `period` is the screen inherited from BaseDialogFragment
        // (NOON unless changed), and the bundle carries the whole pair.
        callback.onAction(banks.get(pos).getName(), period, bundle);
        FirebaseAnalyticsLogger.logEvent("BankSettingsSelectedBankFromList",
                "Action");
        CleverTapLogger.pushCleverTapEvent("BankSettingsSelectedBankFromList",
                "Action");
        // With allowStateLoss false, BaseDialogFragment uses plain dismiss().
        dismissDialog(false, false);
    }

    public final void loadBanks() {
        AppUtils.showLoadingDialog(hostActivity);
        ApiRequests.getBankList(host.getRenderer(),
                PreferenceStore.getInstance(hostActivity).getAuthorization(),
                CryptoHelper.getInstance(hostActivity), new DisposableSingleObserver() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object o) {
                        // The observer is raw, so the result arrives as Object and is cast to the
                        // list type here.
                        List<KeyNamePair> data = (List<KeyNamePair>) o;
                        // Only null counts as failure; an empty list is accepted and shows no
                        // rows.
                        if (data != null) {
                            updateLoadingState(BankListDialog.this, false);
                            banks = data;
                            // A fresh adapter for each load, with this dialog passed as its
                            // ItemClickListener.
                            ChooseBankAccountAdapter adapter = new ChooseBankAccountAdapter(banks, BankListDialog.this);
                            bankList.setAdapter(adapter);
                            return;
                        }
                        updateLoadingState(BankListDialog.this, true);
                    }

                    @Override
                    public void onError(Throwable th) {
                        updateLoadingState(BankListDialog.this, true);
                    }
                });
    }

    /**
     * The flag goes straight to setErrorVisible, so true shows the retry views and hides the list,
     * and false does the reverse.
     */
    public static void updateLoadingState(BankListDialog bankListDialog, Boolean isLoading) {
        bankListDialog.setErrorVisible(isLoading);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    /**
     * The retry views and the list are always toggled together, so exactly one of the two is
     * visible.
     */
    public final void setErrorVisible(Boolean isError) {
        if (isError) {
            tryAgainMessage.setVisibility(View.VISIBLE);
            tryAgainButton.setVisibility(View.VISIBLE);
            bankList.setVisibility(View.GONE);
            return;
        }
        tryAgainMessage.setVisibility(View.GONE);
        tryAgainButton.setVisibility(View.GONE);
        bankList.setVisibility(View.VISIBLE);
    }
}
