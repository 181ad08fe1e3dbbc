/*
 * Shows the two bank operations, bank in and bank out, as a list, and sends the user to the next
 * bank screen based on their registered bank account. On each resume it registers its screen title
 * and asks for the wallet amount. Tapping an item records the chosen action in the static
 * selectedBankAction and calls submitBankRequest. That method asks the activity-scoped
 * BillPaymentRepository for the account and stores it in vendorDetails for the screens that
 * follow. A verified account opens bank out or a bank-in screen, and an unverified one opens bank
 * verification. Failures are sorted by exception type and HTTP status onto an ErrorCallback, whose
 * methods either show a dialog or open the invalid-token screen.
 */
package app.bank.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ApiRequests;
import app.billpayment.repository.BillPaymentRepository;
import app.model.wallet.BankAccount;
import app.model.wallet.SourceWallet;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.text.StringResolver;
import app.ui.adapter.bank.BankOperationAdapter;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ErrorCallback;
import app.ui.callback.ItemClickListener;
import app.ui.main.BaseFragment;
import app.util.StringUtils;

import aw.setar.pay.R;

import com.google.gson.stream.MalformedJsonException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import com.lannora.setar.aw.activity.DashBordActivity;
import io.reactivex.observers.DisposableSingleObserver;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

public class BankOperationsFragment extends BaseFragment implements ItemClickListener {

    /**
     * Static, so one value is shared by every instance and can be read from outside. It starts as
     * "bankout". onPageSelected sets "bankintclicked" or "bankoutclicked", and a bank-out success
     * sets "bankoutclickedd". onPinVerified passes the current value on. Only an exact
     * "bankoutclicked" leads to bank out; any other value takes the bank-in branch.
     */
    public static String selectedBankAction = "bankout";

    public RecyclerView bankOperationsList;
    public BillPaymentRepository bankViewModel;
    /**
     * Set only on the verified bank-in path, from the fetched account's bank name.
     */
    public String selectedBankName;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the host activity, so the same repository instance, with its vendorDetails, is
        // seen by any code in this activity that asks for it the same way.
        bankViewModel = ViewModelProviders.of(activity).get(BillPaymentRepository.class);
        // Cleared on each creation so the success callback starts from no cached account until the
        // fetch stores a new one.
        bankViewModel.vendorDetails = null;

        bankOperationsList = (RecyclerView) findView(R.id.bankOperations);
        BankOperationAdapter operationAdapter = new BankOperationAdapter(this);
        Context context = getContext();
        // Item order matters: onPageSelected treats position 0 as bank in and position 1 as bank
        // out, matching the two icons added here.
        operationAdapter.operations = new ArrayList<>();
        operationAdapter.operations.add(operationAdapter.new BankOperationItem(StringResolver.getString(47, context), R.drawable.ic_bank_in));
        operationAdapter.operations.add(operationAdapter.new BankOperationItem(StringResolver.getString(48, context), R.drawable.ic_bank_out));
        bankOperationsList.setLayoutManager(new LinearLayoutManager(getContext()));
        StringUtils.setupList(bankOperationsList);
        bankOperationsList.setNestedScrollingEnabled(true);
        bankOperationsList.setAdapter(operationAdapter);

        ((DashBordActivity) getActivity()).applyThemeColor(R.color.colorPrimary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated view in the inherited rootView as well as returning it; attachToRoot
        // is false because the fragment framework adds the view to the container itself.
        return rootView = inflater.inflate(R.layout.bank_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this screen and its title every time the fragment resumes, not only on
        // first display.
        callback.bindViewWithTag(Screen.BANK_OPERATION, StringResolver.getString(46, activity));
        // The wallet amount is requested again on every resume, and the result is handed to
        // AddCartResultCallback along with this fragment.
        ApiRequests.getWalletAmount(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new AddCartResultCallback(this));
    }

    @Override
    public void onPageSelected(View view, int position) {
        switch (position) {
            case 0:
                selectedBankAction = "bankintclicked";
                submitBankRequest(PreferenceStore.getInstance(activity).getUserPassword());
                break;
            case 1:
                FirebaseAnalyticsLogger.logEvent("WalletToBankPage", "Action");
                CleverTapLogger.pushCleverTapEvent("WalletToBankPage", "Action");
                selectedBankAction = "bankoutclicked";

                submitBankRequest(PreferenceStore.getInstance(activity).getUserPassword());
                break;
        }

    }

    /**
     * Used as the dismiss action of most error dialogs below, so closing the dialog leads the user
     * to PIN verification.
     */
    public final void openAddBankPin() {
        FirebaseAnalyticsLogger.logEvent("BankRegisterAccountListingPin", "Action");
        CleverTapLogger.pushCleverTapEvent("BankRegisterAccountListingPin", "Action");
        callback.bindView(Screen.ADD_NEW_BANK_PIN_VERIFICATION);
    }

    /**
     * Shows a loading dialog, resets the repository, then serializes the password and device id to
     * JSON and encrypts them. The fetch itself is called with the stored authorization and the
     * CryptoHelper. The outer catch only sees exceptions thrown synchronously here, such as from
     * encrypt; errors from the request arrive in onError.
     */
    public void submitBankRequest(String password) {
        AppUtils.showLoadingDialog(activity);

        bankViewModel.init();
        SourceWallet sourceWallet = new SourceWallet(password, StringUtils.getDeviceId(this.activity));
        String sourceWalletJson = new Gson().toJson(sourceWallet);
        try {
            String encData = CryptoHelper.getInstance(activity).encrypt(sourceWalletJson, false);
            RequestBody.create(ApiRequests.buildMediaType("text/plain"), encData);

            bankViewModel.fetchVendorDetails(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object response) {
                    // The cast throws ClassCastException if the response is of any other type; a
                    // null response shows the generic message dialog instead.
                    BankAccount accountDetails = (BankAccount) response;
                    if (accountDetails != null) {
                        // Stored in the shared repository before navigating, so the next screen
                        // can read the account from there.
                        bankViewModel.vendorDetails = accountDetails;
                        boolean verified = accountDetails.getVerified();
                        if (verified) {
                            if(selectedBankAction.equals("bankoutclicked")){
                                FirebaseAnalyticsLogger.logEvent("WalletToBankPage", "Action");
                                CleverTapLogger.pushCleverTapEvent("WalletToBankPage", "Action");
                                callback.bindView(Screen.BANK_OUT);
                                // After this, the value no longer equals "bankoutclicked", so a
                                // later success without a new tap takes the bank-in branch.
                                selectedBankAction = "bankoutclickedd";
                                return;

                            } else {
                                selectedBankName = bankViewModel.vendorDetails.getBankName();
                                // The name is trimmed but compared case-sensitively. For example,
                                // " arubabank " opens BANK_IN, while "ArubaBank" opens
                                // BANKINBANKINFO with the untrimmed name under "key".
                                if (bankViewModel.vendorDetails.getBankName().trim().equals("arubabank")) {
                                    FirebaseAnalyticsLogger.logEvent("BankToWalletPage", "Action");
                                    CleverTapLogger.pushCleverTapEvent("BankToWalletPage", "Action");
                                    callback.bindView(Screen.BANK_IN);
                                }
                                else{
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key", bankViewModel.vendorDetails.getBankName());
                                    callback.bindViewWithState(Screen.BANKINBANKINFO, bundle);
                                }
                            }

                        } else {
                            // An unverified account goes to the verify screen with the account as
                            // a parcelable and the password under "pinData".
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("userRegisteredBankInfoPojo", accountDetails);
                            bundle.putString("pinData", password);
                            FirebaseAnalyticsLogger.logEvent("BankSettingsVerifyBankPage", "Action");
                            CleverTapLogger.pushCleverTapEvent("BankSettingsVerifyBankPage", "Action");
                            callback.bindViewWithState(Screen.BANK_SETTINGS_VERIFY_BANK, bundle);
                        }
                        isAdded();
                    } else {
                        AppUtils.showMessageDialog(activity, StringResolver.getString(13, activity), null);
                    }
                    // Logged for both a non-null and a null response, after navigation or the
                    // message dialog.
                    FirebaseAnalyticsLogger.logEvent("UserRegisterBankInfoSuccess", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserRegisterBankInfoSuccess", "Action");
                }

                @Override
                public void onError(Throwable error) {
                    // Failure events are logged before the isAdded check, so they are recorded
                    // even when the fragment has been detached.
                    FirebaseAnalyticsLogger.logEvent("UserRegisterBankInfoFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserRegisterBankInfoFailed", "Action");

                    // When detached there is no screen for a dialog or navigation, so handling
                    // stops here.
                    if (!isAdded()) {
                        return;
                    }
                    // Each method acts as one kind of error handler. onPause opens the
                    // invalid-token screen. onRestoreState shows a dialog with no action. All the
                    // others show a dialog whose dismiss action opens PIN verification. onStart
                    // and onResume build their own message and ignore the incoming state.
                    ErrorCallback errorCallback = new ErrorCallback() {
                        @Override
                        public void onRestoreState(Bundle savedInstanceState) {
                            // If "warningMessage" is missing, the default string is shown instead.
                            String warningMessage = savedInstanceState.getString("warningMessage", StringResolver.getString(206, activity));
                            AppUtils.showMessageDialog(activity, warningMessage, null);
                        }

                        @Override
                        public void onStart() {
                            Bundle state = new Bundle();
                            state.putString("warningMessage", StringResolver.getString(319, activity));
                            AppUtils.showMessageDialog(activity, state.getString("warningMessage", StringResolver.getString(206, activity)), param -> openAddBankPin());
                        }

                        @Override
                        public void onResume() {
                            Bundle state = new Bundle();
                            state.putString("warningMessage", StringResolver.getString(121, activity));
                            AppUtils.showMessageDialog(activity, state.getString("warningMessage", StringResolver.getString(206, activity)), param -> openAddBankPin());
                        }

                        @Override
                        public void onStartWithState(Bundle savedInstanceState) {
                            String warningMessage = savedInstanceState.getString("warningMessage", StringResolver.getString(206, activity));
                            AppUtils.showMessageDialog(activity, warningMessage, param -> openAddBankPin());
                        }

                        @Override
                        public void onResumeWithState(Bundle savedInstanceState) {
                            String warningMessage = savedInstanceState.getString("warningMessage", StringResolver.getString(206, activity));
                            AppUtils.showMessageDialog(activity, warningMessage, param -> openAddBankPin());
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle savedInstanceState) {
                            String warningMessage = savedInstanceState.getString("warningMessage", StringResolver.getString(206, activity));
                            AppUtils.showMessageDialog(activity, warningMessage, param -> openAddBankPin());
                        }

                        @Override
                        public void onSaveState(Bundle savedInstanceState) {
                            String warningMessage = savedInstanceState.getString("warningMessage", StringResolver.getString(206, activity));
                            AppUtils.showMessageDialog(activity, warningMessage,
                                    param -> openAddBankPin());
                        }
                    };

                    // Carries the chosen message to the handler under the key "warningMessage".
                    Bundle state = new Bundle();
                    try {
                        if (error instanceof HttpException) {
                            HttpException serverError = (HttpException) error;

                            // For example, 401 sends the user straight to the invalid-token screen
                            // with no dialog. 500 shows the server message with no follow-up
                            // action. 400, 405 and other codes show a message whose dismiss opens
                            // the PIN screen.
                            switch (serverError.code()) {
                                case 400:
                                    state.putString("warningMessage", ApiRequests
                                            .handleError(serverError, CryptoHelper.getInstance(activity)).getBadRequestMessage());
                                    errorCallback.onStartWithState(state);
                                    break;

                                case 405:
                                    state.putString("warningMessage", ApiRequests
                                            .handleError(serverError, CryptoHelper.getInstance(activity)).getNotAllowedMessage());
                                    errorCallback.onSaveState(state);
                                    break;

                                case 401:
                                    errorCallback.onPause();
                                    break;

                                case 500:
                                    state.putString("warningMessage", ApiRequests
                                            .handleError(serverError, CryptoHelper.getInstance(activity)).getServerErrorMessage());
                                    errorCallback.onRestoreState(state);
                                    break;

                                default:
                                    state.putString("warningMessage", StringResolver.getString(319, activity));
                                    errorCallback.onResumeWithState(state);
                                    break;
                            }

                        } else if (error instanceof SSLHandshakeException || error instanceof SocketTimeoutException) {
                            // Handshake failures and timeouts share one fixed message, taken from
                            // onStart.
                            errorCallback.onStart();

                        } else if (error instanceof MalformedJsonException) {
                            state.putString("warningMessage", StringResolver.getString(319, activity));
                            errorCallback.onResumeWithState(state);

                        } else if (error instanceof UnknownHostException) {
                            errorCallback.onResume();

                        } else if (error instanceof IOException) {
                            // Reached only by IOExceptions not matched above.
                            // SSLHandshakeException, SocketTimeoutException,
                            // MalformedJsonException and UnknownHostException all extend
                            // IOException, so moving this branch earlier would catch them here
                            // instead.
                            state.putString("warningMessage", StringResolver.getString(319, activity));
                            errorCallback.onPauseWithState(state);

                        } else {
                            state.putString("warningMessage", StringResolver.getString(319, activity));
                            errorCallback.onResumeWithState(state);
                        }

                    } catch (Exception ex) {
                        // Covers failures while building the message, for example inside
                        // handleError, by falling back to the generic message with the PIN action.
                        state.putString("warningMessage", StringResolver.getString(319, activity));
                        errorCallback.onResumeWithState(state);
                    }
                }
            });
        } catch (Exception e) {
            // Failure before the request is sent, such as during encryption: the loading dialog is
            // closed and a generic message is shown.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.getString(13, activity), null);
        }
    }

    /**
     * The bundle is new and empty, so getString falls back to pin. The host activity then receives
     * pin together with the current static selectedBankAction.
     */
    public void onPinVerified(String pin) {
        Bundle bundle = new Bundle();
        ((DashBordActivity) getActivity()).submitBankVerification(bundle.getString("pinData", pin), selectedBankAction);
    }

    /**
     * Returns the inherited activity field of the given fragment; a null fragment throws
     * NullPointerException.
     */
    public static FragmentActivity getActivityForBankIn(BankOperationsFragment fragment) {
        return fragment.activity;
    }


}
