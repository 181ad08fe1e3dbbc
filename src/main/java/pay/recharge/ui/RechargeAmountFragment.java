/*
 * Lets the user pick a recharge amount and enter a seven-digit mobile number, then sends the
 * recharge once a PIN is supplied. onActivityCreated binds the views and calls loadAmounts; its
 * RechargeAmountListCallback fills viewModel.categories and builds amountAdapter. The proceed
 * button, the keyboard Done action and an amount-item selection each run validateInput, and on
 * success open the PIN screen. onPinEntered leads to submitRecharge, which builds a
 * RechargeRequest, encrypts its JSON with CryptoHelper and posts it; RechargePinCallback handles
 * the reply. The static getters hand the activity or callback to those callback classes.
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
import app.api.callback.MerchantApi;
import app.api.callback.MobileRechargeTask;
import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.TransferRequest;
import app.recharge.type.RechargeAmountAdapter;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.BundleListener;
import app.ui.callback.ItemClickListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RechargeAmountFragment extends BaseFragment implements View.OnClickListener, ItemClickListener {

    public DonationViewModel viewModel;
    public RecyclerView amountRecycler;
    public RechargeAmountAdapter amountAdapter;
    public Button proceedButton;
    public Button contactButton;
    public TextInputEditText mobileNumberEdit;
    public TextInputLayout mobileNumberLayout;
    public TextView amountLabel;
    /**
     * Static, so it outlives any single fragment instance; onResume copies it into the number
     * field and onDestroy resets it to empty.
     */
    public static String savedMobileNumber = "";

    /**
     * Boxed and null until RechargePinCallback sets it to true on a successful recharge.
     */
    public Boolean isDataBundle;

    public RechargeAmountFragment() {
    }

    /**
     * Opens a confirm dialog whose answers go to RetryCallback, which either reloads the amounts
     * or goes back.
     */
    public static void showRetryDialog(RechargeAmountFragment fragment) {
        AppUtils.showConfirmDialog(b0.a(150, fragment.activity), fragment.activity, new RetryCallback(fragment));
    }

    /**
     * Runs its checks in order and stops at the first failure: number length, then number prefix,
     * then amount selection; an error is shown on the field, as a toast or as a retry dialog.
     */
    public final Boolean validateInput() {

        // Length is counted after trimming; for example, "5601234" has length 7 and passes, while
        // "560123" fails with the first error message.
        if (mobileNumberEdit.getText().toString().trim().length() != 7) {
            mobileNumberEdit.setError(b0.a(75, activity));
            return false;
        } else if (!mobileNumberEdit.getText().toString().matches("66[0-9]+|56[0-9]+")) {
            mobileNumberEdit.setError(b0.a(361, activity));
            return false;
        } else if (amountAdapter != null) {
            // A negative selectedIndex means no amount is chosen; the keyboard is hidden and a
            // long toast is shown.
            if (amountAdapter.selectedIndex < 0) {
                AppUtils.hideKeyboard(activity, mobileNumberEdit);
                Toast.makeText(activity.getApplicationContext(), b0.a(149, activity), Toast.LENGTH_LONG).show();
                return false;
            } else {
                return true;
            }
        } else {
            AppUtils.showConfirmDialog(b0.a(150, activity), activity, new RetryCallback(this));
            return false;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same activity-scoped view model as FoodListFragment, so data loaded there is visible
        // here too.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);

        mobileNumberEdit = (TextInputEditText) findView(R.id.mobileNumberID);
        amountRecycler = (RecyclerView) findView(R.id.selectAmountRecyclerView);
        contactButton = (Button) findView(R.id.getContactButton);
        mobileNumberLayout = (TextInputLayout) findView(R.id.mobileNumberInput);
        proceedButton = (Button) findView(R.id.rechargeProceedToPay);
        amountLabel = (TextView) findView(R.id.selectAmountTextView);

        proceedButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        // The keyboard's Done action behaves like the proceed button; it returns true to consume
        // Done even when validation fails, while other actions return false and get default
        // handling.
        mobileNumberEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validateInput()) {
                    callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT_PIN);
                }
                return true;
            }
            return false;
        });

        // A grid with a span count of 1 lays the amounts out in a single column.
        amountRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        c.a.a.a.a_2.a(amountRecycler);
        amountRecycler.setNestedScrollingEnabled(true);
        getArguments().getInt("Position_id");

        // loadAmounts shows the loading dialog and starts the category request; the texts below
        // are set right after, without waiting for the result.
        loadAmounts();

        // The hint, button text and label all come from keyed b0.a lookups against the activity.
        mobileNumberLayout.setHint(b0.a(147, activity));
        proceedButton.setText(b0.a(3, activity));
        amountLabel.setText(b0.a(700018, activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.recharge_amount_fragment, container, false);
    }

    /**
     * Tapping an amount item runs the same validation as the proceed button, so the PIN screen
     * opens immediately if the number is already valid; analytics are logged only when validation
     * passes.
     */
    @Override
    public void onPageSelected(View v, int position) {
        if (validateInput()) {
            FirebaseAnalyticsLogger.logEvent("rechargeamountpaypage", "Action");
            CleverTapLogger.pushCleverTapEvent("rechargeamountpaypage", "Action");
            callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT_PIN);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the proceed and contact buttons are registered with this listener; any other id
        // falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.rechargeProceedToPay:
                if (validateInput()) {
                    callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT_PIN);
                }
                break;
            case R.id.getContactButton:
                // Opens the contacts screen with no bundle.
                callback.bindViewWithState(Screen.READ_CONTACTS_DATA_BUNDLE, null);
                break;
        }
    }

    /** The PIN dialog's answer (BankOperationActivity.onAction, DASHBOARD_OPTION_RECHARGE_AMOUNT_PIN). */
    public void onPinEntered(String pin) {
        submitRecharge(pin);
    }

    /**
     * Builds two records. The TransferRequest stored on the view model is later read by
     * RechargePinCallback for the mobile number. The RechargeRequest is what gets sent to the
     * server. This needs a non-null amountAdapter with a selection, which validateInput ensures
     * before the PIN screen opens.
     */
    public void submitRecharge(String pin) {

        viewModel.userAccount = new TransferRequest();
        viewModel.userAccount.setPin(pin);
        viewModel.userAccount.setMsisdn(mobileNumberEdit.getText().toString());
        // The amount is stored as a string on TransferRequest but sent as a double in
        // RechargeRequest; getSelectedAmount returns a boxed number, which is unboxed two lines
        // below.
        viewModel.userAccount.setAmount(amountAdapter.getSelectedAmount().toString());
        String msisdn = mobileNumberEdit.getText().toString();
        double amount = amountAdapter.getSelectedAmount();
        // bundleId is the id of the category at the selected index; this lines up because the
        // adapter is built over viewModel.categories itself.
        int bundle = viewModel.categories.get(amountAdapter.selectedIndex).getId();
        RechargeRequest m = new RechargeRequest(msisdn, pin, amount, bundle);
        AppUtils.showLoadingDialog(activity);
        // Gson uses the SerializedName keys, producing an object with msisdn, pin, amount and
        // bundleId; for example, amount 10 serialises as 10.0 because the field is a double.
        String jsonObject = new Gson().toJson(m);

        try {
            // The encrypted string, not the raw JSON, becomes the text/plain request body; if
            // encryption throws, nothing is sent and the catch below runs.
            String encryoted = CryptoHelper.getInstance(activity).encrypt(jsonObject, false);
            RequestBody request = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryoted);
            MerchantApi api = callback.getRenderer();
            String auth = PreferenceStore.getInstance(activity).getAuthorization();
            CryptoHelper cryptoHelper = CryptoHelper.getInstance(activity);

            RechargePinCallback recharge = new RechargePinCallback(this);
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // so RechargePinCallback can touch views and navigate.
            Single<ResponseBody> observable =
                    api.rechargeDataBundle(request, auth)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

            // MobileRechargeTask wraps RechargePinCallback together with CryptoHelper and is the
            // actual subscriber; it is added to ApiRequests.disposables so it is tracked with the
            // other requests there.
            MobileRechargeTask task = new MobileRechargeTask(recharge, cryptoHelper);
            observable.subscribe(task);
            ApiRequests.disposables.add(task);
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), (BundleListener) null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared number so the next instance starts with an empty field.
        savedMobileNumber = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT, b0.a(70007, activity));
        // Every resume overwrites the field with savedMobileNumber, which is empty unless
        // something has set it.
        mobileNumberEdit.setText(savedMobileNumber);
        // A non-empty saved number clears any earlier validation error on the field; an empty one
        // leaves the error as it is.
        if (!savedMobileNumber.contentEquals("")) {
            mobileNumberEdit.setError(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Request payload serialised by Gson in submitRecharge; each field is written under the key
     * given by its SerializedName annotation.
     */
    public static class RechargeRequest {

        @com.google.gson.annotations.SerializedName("msisdn")
        public String msisdn;

        @com.google.gson.annotations.SerializedName("pin")
        public String pin;

        @com.google.gson.annotations.SerializedName("amount")
        public double amount;

        @com.google.gson.annotations.SerializedName("bundleId")
        public int bundleId;

        public RechargeRequest(String msisdn, String pin, double amount, int bundleId) {

            this.msisdn = msisdn;
            this.pin = pin;
            this.amount = amount;
            this.bundleId = bundleId;


        }
    }

    /**
     * Each of these static accessors returns the activity field or the callback field unchanged,
     * for use by the callback classes and RetryCallback.
     */
    public static androidx.fragment.app.FragmentActivity getActivity(RechargeAmountFragment fragment) {
        return fragment.activity;
    }

    /**
     * Runs loadAmounts, which shows the loading dialog again and replaces the categories and
     * adapter only if the new list is non-empty.
     */
    public static void refreshAmounts(RechargeAmountFragment fragment, int id) {
        fragment.loadAmounts();
    }

    public static ViewBinder getTokenListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getErrorListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getWarningListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSuccessListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static androidx.fragment.app.FragmentActivity getDialogActivity(RechargeAmountFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getPinListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getAmountListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static androidx.fragment.app.FragmentActivity getDialogContext(RechargeAmountFragment fragment) {
        return fragment.activity;
    }

    public static androidx.fragment.app.FragmentActivity getProgressActivity(RechargeAmountFragment fragment) {
        return fragment.activity;
    }

    public static androidx.fragment.app.FragmentActivity getErrorActivity(RechargeAmountFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getPinErrorListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinWarningListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinDialogListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinSuccessListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static androidx.fragment.app.FragmentActivity getPinActivity(RechargeAmountFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getPinRetryListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinCancelListener(RechargeAmountFragment fragment) {
        return fragment.callback;
    }

    public static androidx.fragment.app.FragmentActivity getPinDialogActivity(RechargeAmountFragment fragment) {
        return fragment.activity;
    }

    public static androidx.fragment.app.FragmentActivity getBackActivity(RechargeAmountFragment fragment) {
        return fragment.activity;
    }

    /**
     * Called from onActivityCreated and, through refreshAmounts, from RetryCallback;
     * RechargeAmountListCallback receives the result.
     */
    public final void loadAmounts() {
        AppUtils.showLoadingDialog(activity);
        viewModel.loadCategories(callback.getRenderer(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new RechargeAmountListCallback(this));
    }

}
