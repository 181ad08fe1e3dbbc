/*
 * Lists the user's bill accounts held in the activity-scoped DonationViewModel and lets the user
 * choose, edit or delete one before continuing to BILLER_ACCOUNT_INFO. onActivityCreated wires the
 * confirm button and starts a load, and onResume clears and reloads through refreshAccounts, so
 * the first display starts two loads. A successful load replaces viewModel.options with a copy of
 * the result. It then builds a BillAccountAdapter over that same list, which AccountDeleteCallback
 * later shrinks in place. The public methods that take a position use it as an index into
 * viewModel.options.
 */
package app.bill.payment.account;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;
import app.donation.data.DonationViewModel;
import app.bill.list.BillAccountAdapter;
import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.BeneficiaryParcel;
import app.ui.badge.CryptoHelper;
import app.ui.callback.BundleListener;
import app.ui.callback.GestureMarker;
import app.ui.callback.LifecycleListener;
import app.util.ResourceUtils;

import aw.setar.pay.R;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public class BillerAccountFragment extends BaseFragment implements GestureMarker, View.OnClickListener {

    /**
     * Obtained from the activity's scope, so options and selectedOption are shared with other
     * fragments of the same activity.
     */
    public DonationViewModel viewModel;
    /**
     * Null until a load returns accounts, and reset to null by refreshAccounts.
     */
    public BillAccountAdapter accountAdapter;
    public Button confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.biller_account_info_fragment, container, false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.BILL_ACCOUNT_INFO_SCREEN, ResourceUtils.getString(700089, activity));
        // Reloads on every resume, clearing the current list first.
        refreshAccounts();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final DonationViewModel donationModel = ViewModelProviders.of(activity).get(DonationViewModel.class);

        viewModel = donationModel;

        initViews();
        setPullToRefreshVisible(true);
        confirmButton = (Button) findView(R.id.confirmAndContinue);
        confirmButton.setOnClickListener(this);
        // Starts with the disabled look; changeButton switches it, while clicks stay gated by
        // getDefaultFlag in onClick.
        confirmButton.setBackgroundResource(R.drawable.round_corner_disabled);
        confirmButton.setText(ResourceUtils.getString(200, getContext()));
        confirmButton.setText(ResourceUtils.getString(3, activity));

        loadAccounts();


    }
    public final void loadAccounts() {

        // Dismissed through ApiClient.ProgressHelper in both result paths, but only while the
        // fragment is still added.
        AppUtils.showLoadingDialog(activity);
        viewModel.loadOptions(callback.getRenderer(),
                PreferenceStore.getInstance(activity)
                        .getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver<List<BeneficiaryParcel>>() {

                    @Override
                    public void onSuccess(List<BeneficiaryParcel> result) {
                        // If the fragment was detached before the reply, nothing is touched,
                        // including the loading dialog.
                        if (isAdded()) {
                            // A null or empty result sets no new adapter, so the recycler keeps
                            // whatever adapter it already had and viewModel.options stays as
                            // refreshAccounts left it.
                            if (result != null && result.size() > 0) {
                                // A fresh ArrayList, so later removals change this copy and not
                                // the list the observer received.
                                viewModel.options = new ArrayList<>(result);
                                setupLinearList();

                                // The adapter is given the same list instance as
                                // viewModel.options; a removal there followed by a notify call is
                                // what the rows then show.
                                accountAdapter = new BillAccountAdapter(viewModel.options, BillerAccountFragment.this);
                                recyclerView.setAdapter(accountAdapter);

                            }


                            ApiClient.ProgressHelper.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both analytics events are sent even when the fragment is no longer
                        // added.
                        FirebaseAnalyticsLogger.logEvent("RechargeAmountFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("RechargeAmountFailed", "Action");
                        if (isAdded()) {
                            // ApiClient.handleError chooses which method of this listener runs;
                            // onStart and onResume supply their own warning text, onPause opens
                            // the invalid-token screen with no extras, and the rest forward the
                            // given bundle.
                            ApiClient.handleError(t, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    Bundle extras = new Bundle();
                                    extras.putString("warningMessage", ResourceUtils.getString(319, activity));

                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, extras);
                                }

                                @Override
                                public void onResume() {
                                    Bundle extras = new Bundle();
                                    extras.putString("warningMessage", ResourceUtils.getString(121, activity));
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, extras);
                                }

                                @Override
                                public void onStartWithState(Bundle savedInstanceState) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                                }

                                @Override
                                public void onResumeWithState(Bundle savedInstanceState) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                                }

                                @Override
                                public void onPause() {
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);

                                }

                                @Override
                                public void onPauseWithState(Bundle savedInstanceState) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                                }

                                @Override
                                public void onSaveState(Bundle savedInstanceState) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                                }

                                @Override
                                public void onRestoreState(Bundle savedInstanceState) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                                }

                            });

                            ApiClient.ProgressHelper.dismiss();

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confirmAndContinue:
                // Continues only when a selected option exists and reports its default flag as
                // set; otherwise the click does nothing.
                if (getDefaultFlag()){
                    viewModel.selectedOption.setAccountNo(viewModel.selectedOption.getAccountNo());
                    this.callback.bindView(Screen.BILLER_ACCOUNT_INFO);
                    onPause();
                }

                break;


        }

    }

    @Override
    public void onRefresh(int source) {
        // Pull-to-refresh only stops the spinner; it does not reload the accounts.
        swipeRefresh.setRefreshing(false);
    }

    public void onEditAccount(View view, int position, final BeneficiaryParcel account) {
        Bundle extras = new Bundle();
        extras.putBoolean("Edit", true);
        extras.putParcelable("BillPaymentsAccountEntity", account);
        extras.putInt("position", position);
        // The receiving screen must read the same keys: Edit, BillPaymentsAccountEntity and
        // position.
        callback.bindViewWithState(Screen.ADD_ACCOUNT_INFO_SCREEN, extras);
    }



    public void refreshAccounts() {

        // Dropping the adapter and emptying options before the request means getAccounts returns
        // an empty list and updateNewAccount does nothing until the load succeeds.
        accountAdapter = null;
        Log.d("userRegisterListAdapter", "userRegisterListAdapter");
        viewModel.options = new ArrayList<>();
        Log.d("Jordan", "refreshUI");
        loadAccounts();
    }


    /** The account list's radio button: marks the account at position as the chosen one (previous = the one chosen before). */
    public void selectAccount(int previous, int position) {
        viewModel.setSelected(previous, position);
    }

    public List<BeneficiaryParcel> getAccounts() {
        // Returns the live list, so callers that modify it change the view model's list.
        return viewModel.options;
    }

    /** Keeps the chosen account; "confirm and continue" pays it. */
    public void setAccountName(int position, List<BeneficiaryParcel> accounts) {
        // position must be a valid index into the given list, or get throws.
        viewModel.setSelectedOption(accounts.get(position));
    }

    public void updateNewAccount(int position) {
        if (accountAdapter != null) {
            accountAdapter.notifyItemChanged(position);
        }
    }

    /** Whether the chosen account is marked as chosen (the confirm button may be enabled). */
    public boolean getDefaultFlag() {
        // False when nothing has been selected yet.
        return viewModel.selectedOption != null && viewModel.selectedOption.getDefaultFlagOptional();
    }

    public void changeButton() {
        // Only the background changes; the click listener set in onActivityCreated stays as it
        // was.
        confirmButton.setBackgroundResource(R.drawable.round_corners);
    }

    public void confirmAccountDelete(View view, int index, final BeneficiaryParcel account) {
        // Accounts with defaultFlag set cannot be deleted from here; they get the message dialog
        // instead of the confirmation.
        if (!account.defaultFlag) {
            // The prompt ends with the account number at index, and the same index goes to
            // AccountDeleteConfirm, which reads the row again when confirmed.
            AppUtils.showConfirmDialog(ResourceUtils.getString(92, this.activity) + " the account no:" + viewModel.options.get(index).getAccountNo()
                    + "?", this.activity, new AccountDeleteConfirm(this, index));
        } else {
            AppUtils.showMessageDialog(activity, ResourceUtils.getString(700070, activity), (BundleListener) null);
        }
    }

}
