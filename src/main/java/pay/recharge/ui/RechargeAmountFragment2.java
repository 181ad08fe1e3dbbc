/*
 * Lets the user pick a recharge amount for a mobile number and sends the recharge.
 * onActivityCreated binds the views and starts loading the amount list into a
 * RechargeAmountAdapter. The proceed button, the keyboard Done action and onPageSelected each run
 * isInputValid and, if it passes, open the PIN screen. The PIN answer arrives in onPinEntered,
 * which calls sendRecharge to record the request in the shared DonationViewModel.userAccount and
 * post an encrypted JSON RechargeRequest, with RechargePinCallback2 handling the outcome. An empty
 * or unloaded amount list offers a retry through RetryListener.
 */
package pay.recharge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ApiRequests;
import app.api.callback.RechargeTask;
import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.TransferRequest;
import app.recharge.type.RechargeAmountAdapter;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import java.util.List;

public class RechargeAmountFragment2 extends BaseFragment implements View.OnClickListener, ItemClickListener {

    /**
     * Static, so the value outlives any single instance; onResume copies it into the number field,
     * and onDestroy empties it so a later instance starts blank.
     */
    public static String lastMobileNumber = "";
    public DonationViewModel viewModel;
    public TextInputEditText mobileNumberInput;
    public RecyclerView amountRecyclerView;
    public RechargeAmountAdapter amountAdapter;
    public Button proceedButton;
    public TextInputLayout mobileNumberLayout;
    public TextView selectAmountLabel;
    /**
     * Set from the DataBundle argument in onCreateView and handed to the amount adapter when the
     * list loads.
     */
    public Boolean isDataBundle;
    public Button contactButton;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);
        mobileNumberInput = (TextInputEditText) findView(R.id.mobileNumberID);
        amountRecyclerView = (RecyclerView) findView(R.id.selectAmountRecyclerView);
        contactButton = (Button) findView(R.id.getContactButton);
        mobileNumberLayout = (TextInputLayout) findView(R.id.mobileNumberInput);
        proceedButton = (Button) findView(R.id.rechargeProceedToPay);
        selectAmountLabel = (TextView) findView(R.id.selectAmountTextView);

        proceedButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);


        // Done on the keyboard behaves like the proceed button. Returning true consumes Done even
        // when validation fails, while other actions return false and keep their default handling.
        mobileNumberInput.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                if (isInputValid()) {
                    FirebaseAnalyticsLogger.logEvent("rechargeamountpaypage", "Action");
                    CleverTapLogger.pushCleverTapEvent("rechargeamountpaypage", "Action");
                    callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT_PIN);
                }
                return true;
            }
            return false;
        });
        amountRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        c.a.a.a.a_2.a(amountRecyclerView);
        amountRecyclerView.setNestedScrollingEnabled(true);
        // Until this load succeeds with a non-empty list, amountAdapter stays null, and
        // isInputValid treats that null as amounts not loaded.
        loadRechargeAmounts();
        mobileNumberLayout.setHint(b0.a(147, activity));
        proceedButton.setText(b0.a(3, activity));
        selectAmountLabel.setText(b0.a(148, activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastMobileNumber = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // position defaults to 0. Without an itemPosition argument the back action is triggered,
        // but the label lookup below still runs with 0, so viewModel.menuItems must hold that
        // index.
        int position = 0;
        if (getArguments() != null && getArguments().containsKey("itemPosition")) {
            position = getArguments().getInt("itemPosition", 0);
        } else {
            activity.onBackPressed();
        }
        callback.bindViewWithTag(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT, viewModel.menuItems.get(position).getLabel());

        mobileNumberInput.setText(lastMobileNumber);
        // A non-empty restored number clears any error left on the field by an earlier validation.
        if (!lastMobileNumber.contentEquals("")) {
            mobileNumberInput.setError(null);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null here. getBoolean returns false for an absent key, and
        // the bundles FoodListFragment2 builds carry only itemPosition, so that path gives false.
        isDataBundle = getArguments().getBoolean("DataBundle");
        rootView =inflater.inflate(R.layout.recharge_amount_fragment,container,false);

        return rootView;

    }


    /** The PIN dialog's answer (BankOperationActivity.onAction, DASHBOARD_OPTION_RECHARGE_AMOUNT_PIN). */
    public void onPinEntered(String pin) {
        sendRecharge(pin);
    }

    /**
     * userAccount is filled first because RechargePinCallback2 later reads the mobile number from
     * it for the success screen. amountAdapter must be non-null with a selection, which
     * isInputValid required before the PIN screen opened.
     */
    public void sendRecharge(String pin) {

        viewModel.userAccount = new TransferRequest();
        viewModel.userAccount.setPin(pin);
        viewModel.userAccount.setMsisdn(mobileNumberInput.getText().toString());
        // The amount is kept as text here, e.g. 25.0 becomes "25.0", while RechargeRequest keeps
        // it as a double.
        viewModel.userAccount.setAmount(Double.toString(amountAdapter.getSelectedAmount()));

        final RechargeRequest request = new RechargeRequest(mobileNumberInput.getText().toString(), pin, amountAdapter.getSelectedAmount());
        AppUtils.showLoadingDialog(activity);
        Gson gson = new Gson();
        // Gson uses the SerializedName keys, giving a body like
        // {"msisdn":"6612345","pin":"…","amount":25.0}.
        String json = gson.toJson(request);
        try {

            // A failure while encrypting or building the call lands in the catch, which closes the
            // loading dialog and shows a message instead of sending.
            String encrypted = CryptoHelper.getInstance(activity).encrypt(json, false);

            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encrypted);

            // RechargePinCallback2 is handed to the RechargeTask that subscribes to the call. The
            // request runs on the io scheduler and the result is observed on the main thread,
            // where views and navigation can be touched.
            final RechargePinCallback2 pinCallback = new RechargePinCallback2(this);
            final RechargeTask task = new RechargeTask(pinCallback, CryptoHelper.getInstance(activity));
            callback.getRenderer().rechargeBill(requestBody, PreferenceStore.getInstance(activity).getAuthorization())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(task);
            // Tracking the task in the shared ApiRequests.disposables groups it with other pending
            // calls, which loadRechargeAmounts clears when it finishes.
            ApiRequests.disposables.add(task);

        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }

    }

    /**
     * API Call to get Recharge Amount
     */

    public final void loadRechargeAmounts() {
        AppUtils.showLoadingDialog(activity);
        viewModel.loadAlerts(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                // A null list leads only to the clear and the logging below. An empty list offers
                // a retry, and a non-empty list becomes viewModel.cards and the adapter's source.
                List amountList = (List) result;
                if (amountList != null) {
                    if (amountList.size() > 0) {
                        viewModel.cards = amountList;
                        amountAdapter = new RechargeAmountAdapter(RechargeAmountFragment2.this.getContext(), viewModel.cards, RechargeAmountFragment2.this, isDataBundle);
                        amountRecyclerView.setAdapter(amountAdapter);
                    } else {
                        showRetryDialog(RechargeAmountFragment2.this);
                    }
                }
                ApiRequests.disposables.clear();
                FirebaseAnalyticsLogger.logEvent("GetListOfRechargeAmount", "Action");
                CleverTapLogger.pushCleverTapEvent("GetListOfRechargeAmount", "Action");
            }

            @Override
            public void onError(Throwable error) {
                FirebaseAnalyticsLogger.logEvent("RechargeAmountFailed", "Action");
                CleverTapLogger.pushCleverTapEvent("RechargeAmountFailed", "Action");
                // Skipped once the fragment is detached, since every handler navigates through
                // callback and activity; in that case ApiRequests.disposables is not cleared
                // either.
                if (RechargeAmountFragment2.this.isAdded()) {
                    // handleError decides which listener method runs. onPause opens the
                    // invalid-access-token screen, and every other method opens the warning
                    // screen, either with a message set here or with the bundle handleError
                    // passes.
                    ApiRequests.handleError(error, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(319, activity));
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResume() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(121, activity));
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onRestoreState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }
                    });
                    ApiRequests.disposables.clear();
                }
            }

            // Shows a confirm dialog whose RetryListener either reloads the amounts or leaves the
            // screen.
            private void showRetryDialog(RechargeAmountFragment2 fragment2) {
                String message = b0.a(150, activity);
                AppUtils.showConfirmDialog(message, activity, new RetryListener(fragment2));
            }
        });
    }

    @Override
    public void onPageSelected(View view, int position) {
        if (isInputValid()) {
            FirebaseAnalyticsLogger.logEvent("rechargeamountpaypage", "Action");
            CleverTapLogger.pushCleverTapEvent("rechargeamountpaypage", "Action");
            callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT_PIN);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the contact and proceed buttons have this fragment as their click listener; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.getContactButton:
                FirebaseAnalyticsLogger.logEvent("rechargereadcontacts", "Action");
                CleverTapLogger.pushCleverTapEvent("rechargereadcontacts", "Action");
                callback.bindViewWithState(Screen.READ_CONTACTS_RECHARGE, null);
                break;
            case R.id.rechargeProceedToPay:
                if (isInputValid()) {
                    FirebaseAnalyticsLogger.logEvent("rechargeamountpaypage", "Action");
                    CleverTapLogger.pushCleverTapEvent("rechargeamountpaypage", "Action");
                    callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT_PIN);
                }
                break;
            }
    }


    /**
     * Checks run in order and stop at the first failure, each showing its own feedback. The number
     * must be 7 characters after trimming, then the whole text must be 66 or 56 followed only by
     * digits, then the amounts must be loaded and one selected. For example, 6612345 passes the
     * number checks, 661234 fails the length check and 7712345 fails the prefix check.
     */
    public final Boolean isInputValid() {
        if (mobileNumberInput.getText().toString().trim().length() != 7) {
            mobileNumberInput.setError(b0.a(75, activity));
            return false;
        } else if (!mobileNumberInput.getText().toString().matches("66[0-9]+|56[0-9]+")) {
            mobileNumberInput.setError(b0.a(361, activity));
            return false;
        } else if (amountAdapter != null) {
            // A negative selectedIndex means no amount is chosen; the keyboard is hidden before
            // the toast appears.
            if (amountAdapter.selectedIndex < 0) {
                AppUtils.hideKeyboard(activity, mobileNumberInput);
                Toast.makeText(activity.getApplicationContext(), b0.a(149, activity), Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            // A null adapter means the amount list never loaded, so the user gets the same retry
            // offer as for an empty list.
            AppUtils.showConfirmDialog(b0.a(150, activity), activity, new RetryListener(RechargeAmountFragment2.this));
            return false;
        }
        return true;
    }

    /**
     * Body of the recharge call before encryption; the SerializedName values fix the JSON keys
     * independently of the Java field names.
     */
    public static class RechargeRequest {

        @com.google.gson.annotations.SerializedName("msisdn")
        public String msisdn;
        @com.google.gson.annotations.SerializedName("pin")
        public String pin;
        @com.google.gson.annotations.SerializedName("amount")
        public double amount;

        public RechargeRequest(String mobileNumber, String pin, double amount) {
            this.msisdn = mobileNumber;
            this.pin = pin;
            this.amount = amount;
        }
    }
}
