/*
 * Shows the due amount, invoice number and account number of viewModel.userAccount, validates the
 * typed amount and moves on to the bill-payment PIN screen. It also generates an AES key in the
 * Android keystore. It exposes authCallback, a biometric result handler that alternates between
 * encrypting the stored PIN and decrypting the last ciphertext, starting a payment after each
 * encrypt. payBill turns the account's invoice number, amount and a given pin into a JSON
 * PaymentRequest, encrypts it through CryptoHelper and sends it with viewModel.loadProfile. It
 * then routes to the success screen, a message dialog or a warning screen. pin, encrypted and
 * cipherBytes persist between authentications because they live in fields.
 */
package app.bill.payment.account;

import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.ViewModelProviders;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;
import app.donation.data.DonationViewModel;
import app.profile.ui.BiometricCallback;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.TransferRequest;
import app.ui.badge.CryptoHelper;
import app.util.ResourceUtils;
import app.util.StringUtils;

import aw.setar.pay.R;

import com.google.gson.Gson;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

public class ConfirmBillPaymentFragment extends BaseFragment implements View.OnClickListener {

    public EditText amountInput;
    public TextView totalDueText, invoiceNumberText, accountNumberInfoText, payableAmountText;
    public TextView accountNumberText;
    public TextView accountNameText;
    public TextView totalDueLabelText;
    /**
     * Activity-scoped model; userAccount must be set before this fragment's views are built, since
     * onActivityCreated and onStart read it.
     */
    public DonationViewModel viewModel;
    public String pin;
    /**
     * False means the next successful authentication encrypts; true means cipherBytes holds
     * ciphertext that the next success decrypts.
     */
    public boolean encrypted;
    /**
     * Output of the last doFinal; it is also the input when decrypting.
     */
    public byte[] cipherBytes;

    /**
     * Whether each doFinal encrypts or decrypts depends on how the cipher in the prompt's crypto
     * object was initialised; this class only calls doFinal.
     */
    public BiometricCallback authCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {
            if (encrypted) {
                try {
                    // Decrypts in place: the ciphertext from the previous success is replaced by
                    // its plaintext, and on a padding or block-size failure cipherBytes keeps the
                    // ciphertext.
                    cipherBytes = result.getCryptoObject().getCipher().
                            doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                String cipherStr = new String(cipherBytes, StandardCharsets.UTF_8);
                // Flipping back means the following success takes the encrypt branch; this branch
                // itself starts no payment.
                encrypted = false;

            } else {
                pin = StringUtils.getPin(activity);
                // Cleared before the try, so a failed doFinal leaves an empty array rather than
                // the earlier ciphertext.
                cipherBytes = new byte[0];

                try {
                    cipherBytes = result.getCryptoObject().getCipher().
                            doFinal(pin.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String cipherStr = new String(cipherBytes, StandardCharsets.UTF_8);
                StringUtils.logMessage("Encrypted string: ", cipherStr, "MY_APP_TAG");
                // Set even when doFinal failed, so the next success tries to decrypt whatever
                // cipherBytes holds.
                encrypted = true;
                // The payment is sent with the password held by PreferenceStore; the cipher output
                // is not passed on.
                payBill(PreferenceStore.getInstance(activity).getUserPassword());

            }

        }



        @Override
        public void onError() {


            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            // A failed authentication sends the user to the PIN screen.
            callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.confirm_bill_payment_fragment, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final DonationViewModel donationModel = ViewModelProviders.of(activity).get(DonationViewModel.class);

        viewModel = donationModel;
        // After this both fields refer to the same object, so changes through one are seen through
        // the other.
        viewModel.transferRequest = viewModel.userAccount;
        Button continueButton = (Button) findView(R.id.confirmAndContinue);
        continueButton.setText(ResourceUtils.getString(3, activity));
        continueButton.setOnClickListener(this);
        payableAmountText = (TextView) findView(R.id.payableAmountTextView);
        totalDueLabelText = (TextView) findView(R.id.totalDueTextView);
        accountNumberText = (TextView) findView(R.id.accoutNumberTextView);
        accountNameText = (TextView) findView(R.id.accoutNameTextView);
        totalDueText = (TextView) findView(R.id.totalDue);
        invoiceNumberText = (TextView) findView(R.id.invoiceNumber);
        accountNumberInfoText = (TextView) findView(R.id.accountNumber);
        amountInput = (EditText) findView(R.id.addedMoneyEditTex);
        amountInput.setOnEditorActionListener(new OnEditorActionListener() {
            // The keyboard's Done action behaves like the confirm button.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validateAmount()) {
                        FirebaseAnalyticsLogger.logEvent("BillPaymentNovaPaymentPin", "Action");
                        CleverTapLogger.pushCleverTapEvent("BillPaymentNovaPaymentPin", "Action");
                        callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
                    }
                    // Done is reported as handled even when validation fails, so the keyboard does
                    // not run its default action; other actions return false.
                    handled = true;
                }
                return handled;
            }
        });

        accountNameText.setText(ResourceUtils.getString(141, activity));
        accountNumberText.setText(ResourceUtils.getString(111, activity));
        totalDueLabelText.setText(ResourceUtils.getString(142, activity));
        payableAmountText.setText(ResourceUtils.getString(143, activity));
        setupViews();

        // String.valueOf on the resource id gives the id's decimal digits, so the keystore alias
        // is that number as text rather than the resource's string value.
        String bitmapFile = String.valueOf(R.string.secret_key_name);


        // AES key in the Android keystore that can only be used after biometric authentication
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // CBC with PKCS7 padding is fixed into the key, so any Cipher used with it must be
            // built for AES/CBC/PKCS7Padding. A validity of -1 requires authentication for every
            // use, and enrolling a new biometric invalidates the key.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    bitmapFile,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationValidityDurationSeconds(-1)
                    .build();

            KeyGenerator keyGenerator = null;
            try {
                // Failures are only printed; the fragment carries on and no new key is created
                // under the alias.
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(keyGenParameterSpec);
                // Runs on every onActivityCreated for API 24 and above, generating a key under the
                // same alias each time.
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats setupViews so the values are refreshed each time the fragment starts;
        // R.string.awg_positive formats the balance as a Double.
        totalDueText.setText(getResources().getString(R.string.awg_positive, Double.valueOf(viewModel.userAccount.getBalance())));
        invoiceNumberText.setText(viewModel.userAccount.getInvoiceNo());
        accountNumberInfoText.setText(viewModel.userAccount.getAccountNo());
        callback.bindViewWithTag(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY, ResourceUtils.getString(139, activity));
    }

    /** Shows the account's due amount, invoice and number. */
    public final void setupViews() {
        totalDueText.setText(getResources().getString(R.string.awg_positive, Double.valueOf(viewModel.userAccount.getBalance())));
        invoiceNumberText.setText(viewModel.userAccount.getInvoiceNo());
        accountNumberInfoText.setText(viewModel.userAccount.getAccountNo());
    }

    /** Shows a validation message (as BillerAccountInfoFragment does for the same checks). */
    public final void showError(String message) {
        shareText(message);
    }

    /**
     * Checks only the typed text: empty text shows string 137, and text that does not parse, or
     * parses to zero or less, shows string 112. For example "abc" and "0" fail, while "12.5"
     * passes. The typed value is not stored; payBill takes its amount from viewModel.userAccount.
     */
    public final Boolean validateAmount() {
        if (StringUtils.getLength(amountInput) <= 0) {
            showError(ResourceUtils.getString(137, activity));
            return false;
        }

        try {
            double value = Double.parseDouble(amountInput.getText().toString());
            if (value <= 0) {
                showError(ResourceUtils.getString(112, activity));
                return false;
            }
        } catch (NumberFormatException e) {
            showError(ResourceUtils.getString(112, activity));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confirmAndContinue:
                // Same check and navigation as the keyboard's Done action; the payment itself is
                // not started here.
                if (validateAmount()) {
                    FirebaseAnalyticsLogger.logEvent("BillPaymentNovaPaymentPin", "Action");
                    CleverTapLogger.pushCleverTapEvent("BillPaymentNovaPaymentPin", "Action");
                    callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
                }
            break;


        }

    }


    /**
     * Builds, encrypts and sends the payment, placing pin into the request as given. The loading
     * dialog shown first is closed by the catch block if any step in the try block throws.
     */
    public final void payBill(String pin) {
        String requestString = null;
        AppUtils.showLoadingDialog(activity);
        BillAccountInputFragment.PaymentRequest paymentRequest = new BillAccountInputFragment.PaymentRequest();
        paymentRequest.setPin(pin);
        // The request's account number field is filled with the account's invoice number, and the
        // amount comes from the account, not from amountInput.
        paymentRequest.setAccountNo(viewModel.userAccount.getInvoiceNo());
        paymentRequest.setAmount(viewModel.userAccount.getAmount());
        Gson gson = new Gson();
        // Gson serialises the request's fields to JSON; this string is what gets encrypted.
        requestString = gson.toJson(paymentRequest);
        String encryptedString = null;
        try {
            encryptedString = CryptoHelper.getInstance(activity).encrypt(requestString, false);

            // round-trip check; throws when the payload cannot be decrypted
            CryptoHelper.getInstance(activity).decrypt(encryptedString);

            // The body is the encrypted text sent as text/plain, not JSON.
            RequestBody requestBody = RequestBody.create(ApiClient.buildMediaType("text/plain"), encryptedString);

            // The observer below handles the reply; loadProfile also gets the stored authorization
            // and the CryptoHelper.
            viewModel.loadProfile(callback.getRenderer(),
                    requestBody, PreferenceStore.getInstance(activity)
                            .getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver<TransferRequest>() {

                        @Override
                        public void onSuccess(TransferRequest result) {
                            // A null result is treated like a failed payment and shows string 13
                            // in a dialog.
                            if (result != null) {

                                    Bundle extras = new Bundle();


                                    // The transaction id is stored under both transId and id, as
                                    // text.
                                    extras.putString("transId", Integer.toString(result.getTransId()));
                                    extras.putString("id", Integer.toString(result.getTransId()));
                                    extras.putString("amount", result.getAmount());
                                    extras.putString("invoiceNo", result.getInvoiceNo());
                                    // name also carries the invoice number.
                                    extras.putString("name", result.getInvoiceNo());
                                    // The transaction date goes in as a long.
                                    extras.putLong("transactiondatetime", result.getTransDate());
                                    extras.putBoolean("BillPayment", true);
                                    FirebaseAnalyticsLogger.logEvent("BillPaymentsPaySecurelySuccess", "Action");
                                    CleverTapLogger.pushCleverTapEvent("BillPaymentsPaySecurelySuccess", "Action");
                                    callback.bindViewWithState(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY_SUCCESS, extras);





                            } else {
                                AppUtils.showMessageDialog(activity, ResourceUtils.getString(13,
                                        activity), (BundleListener) null);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Failure analytics are sent before the error is handled.
                            FirebaseAnalyticsLogger.logEvent("BillPaymentPaySecurelyFailed", "Action");
                            CleverTapLogger.pushCleverTapEvent("BillPaymentPaySecurelyFailed", "Action");
                            // ApiClient.handleError decides which listener method runs: onStart
                            // and onResume supply strings 319 and 121 as the warning text, onPause
                            // goes to the invalid-token screen with no extras, and the state
                            // variants forward the bundle they receive.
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

                        }

                    });
        } catch (Exception e) {
            // Any exception from encrypting, the round-trip decrypt, building the body or starting
            // the call lands here; the dialog shown at the start of payBill is closed before the
            // generic message.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, ResourceUtils.getString(13,
                    activity), (BundleListener) null);
        }

    }



}
