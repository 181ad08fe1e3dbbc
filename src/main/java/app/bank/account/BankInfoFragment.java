/*
 * Shows details for one bank chosen on an earlier screen. It looks up its views, starts a
 * bank-info request keyed by the "key" argument, and hands the response to BankInfoCallback, which
 * writes into the public view fields declared here. The wallet balance is filled at once from
 * stored preferences, not from that request. The screen title is bound in both onStart and
 * onResume.
 */
package app.bank.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.callback.ApiRequests;
import app.model.wallet.BankQueryConfig;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.text.StringResolver;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

public class BankInfoFragment extends BaseFragment {

    public TextView bankNameText;
    public TextView balanceView;
    public TextView queryView;
    public TextView importantNoteView;
    public TextView detailPointView;
    public LinearLayout importantPointLayout;
    public BankQueryConfig bankInfo;
    public TextView importantNoteTextView;
    public TextView queryHeaderView;
    public TextView queryFooterView;
    public TextView balanceText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are resolved here, after onCreateView has inflated rootView. They must all be
        // assigned before the request below can complete, because the callback writes to them.
        bankNameText = (TextView) findView(R.id.bank_name);
        balanceView = (TextView) findView(R.id.bank_balance);
        queryView = (TextView) findView(R.id.bank_query);
        importantNoteView = (TextView) findView(R.id.important_note);
        detailPointView = (TextView) findView(R.id.detail_point);
        importantPointLayout = (LinearLayout) findView(R.id.important_point);
        ImageView dashLineImage = (ImageView) findView(R.id.imageView58);
        importantNoteTextView=(TextView) findView(R.id.important_note_textview);
        queryHeaderView = (TextView) findView(R.id.query_header);
        queryFooterView = (TextView) findView(R.id.query_footer);
        balanceText=(TextView) findView(R.id.bank_balance_text);
        balanceText.setText(StringResolver.getString(59, activity));

        AppUtils.showLoadingDialog(activity);

        // getArguments() must be non-null and must hold the "key" string put there by the
        // navigating screen; a missing bundle throws NullPointerException. The request carries the
        // stored authorization and the crypto helper.
        ApiRequests.getBanksList(callback.getRenderer(), getArguments().getString("key"), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new BankInfoCallback(this));

        // The balance text comes from the cached wallet balance in preferences, prefixed with a
        // fixed label, and not from the bank-info response.
        balanceView.setText("Afl. " + PreferenceStore.getInstance(activity).getWalletBalance());


    }

    @Override
    public void onStart() {
        super.onStart();
        callback.bindViewWithTag(Screen.BANKINBANKINFO, StringResolver.getString(47, activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated layout in rootView as well as returning it.
        return rootView = inflater.inflate(R.layout.bankin_bankinfo_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.BANKINBANKINFO, StringResolver.getString(47, activity));
    }
}
