/*
 * Collects a payment amount and an optional note, then sends an encrypted wallet transfer and
 * routes to a success summary or a warning screen. onActivityCreated binds the views, sets filters
 * and listeners, prefills from the shared view model cache and creates a biometric-bound AES key.
 * Confirming, by the button or by the keyboard Done action on the note, either opens the PIN
 * screen or pays at once with an empty password. A PIN from that screen arrives through
 * onPinEntered, while a biometric success pays with the stored user password. submitTransaction
 * builds the request from the live field text plus cache values, and its observer passes failures
 * to handleError.
 */
package app.pay.enteramount;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;

import b.v.b0;

import c.a.a.a.a_2;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;
import app.billpayment.repository.BillPaymentRepository;
import app.profile.ui.BiometricCallback;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.model.wallet.TransactionRecord;
import app.model.wallet.WalletAuth;
import app.model.wallet.WalletTransfer;
import app.navigation.AppUtils;
import app.navigation.DecimalInputFilter;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * Fragment where the user enters the amount and an optional note for a payment.
 */
public class EnterAmountFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Scoped to the activity through ViewModelProviders.of(activity), so its cache (name, target
     * reference, amount, source wallet) is shared with other screens of that activity.
     */
    private BillPaymentRepository viewModel;
    private EditText amountEditText;
    private TextView counterTextView;

    private Button confirmButton;
    private EditText noteEditText;

    private TextView payToNameTextView;
    private TextView payToTextView;
    private TextView addNoteTextView;


    /**
     * Picks which branch the biometric success handler runs. It flips on every success and is
     * reset to false whenever a payment is confirmed.
     */
    private boolean isEncrypted;
    private String plainText;
    /**
     * Input and output of the last cipher run, carried from one biometric success to the next.
     */
    private byte[] encryptedBytes;

    // Callback which receives the output of the biometric authentication.
    private BiometricCallback biometricCallback = new BiometricCallback() {
        /**
         * Called when user authenticated successfully.
         * @param result Object containing the Crypto Object upon successful authentication.
         */
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {

            // Try to encrypt or decrypt again
            if (isEncrypted) {
                // With isEncrypted set, the authenticated cipher runs over the bytes from the
                // previous success and its output replaces them. If doFinal throws, the exception
                // is only printed and the old bytes stay.
                try {
                    // Uses the Cipher that was wrapped into the CryptoObject and
                    // authenticated by the user.
                    encryptedBytes = result.getCryptoObject().getCipher().doFinal(encryptedBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                new String(encryptedBytes, StandardCharsets.UTF_8);
                // Cleared so the next success takes the encrypt branch. Both branches pay with the
                // stored user password, not with an entered PIN.
                isEncrypted = false;
                submitTransaction(PreferenceStore.getInstance(activity).getUserPassword());
            } else {
                plainText = a_2.a(activity);

                // Starting from an empty array means a failed doFinal leaves zero bytes rather
                // than the output of an earlier run.
                encryptedBytes = new byte[0];
                try {
                    encryptedBytes = result.getCryptoObject().getCipher().doFinal(plainText.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String encryptedString = new String(encryptedBytes, StandardCharsets.UTF_8);
                a_2.c("Encrypted string: ", encryptedString, "MY_APP_TAG");
                // Set so that the next success feeds these bytes back through the cipher.
                isEncrypted = true;

                submitTransaction(PreferenceStore.getInstance(activity).getUserPassword());
            }

        }

        /**
         * Called when biometric authentication has failed.
         */
        @Override
        public void onError() {
            // A failed authentication falls back to the PIN screen, whose PIN later comes in
            // through onPinEntered.
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            navigator.bindView(Screen.PAY_USER_PIN);
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched before any view work, because the prefill below reads its cache.
        viewModel = ViewModelProviders.of(activity).get(BillPaymentRepository.class);
        noteEditText = (EditText) findView(R.id.optionalNoteEdittExt);
        confirmButton = (Button) findView(R.id.confirmPayButton);
        payToNameTextView = (TextView) findView(R.id.payToUserName);
        amountEditText = (EditText) findView(R.id.moneyEditText);
        addNoteTextView = (TextView) findView(R.id.addNoteTextView);
        payToTextView = (TextView) findView(R.id.payToTextView);
        counterTextView = (TextView) findView(R.id.editTextCounter);

        // Caps the note at 50 characters, matching the "/50)" suffix of the counter.
        noteEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The counter starts at zero. Its text is the b0.a(2282) result followed by the count.
        counterTextView.setText(b0.a(2282, activity) + "0/50)");
        amountEditText.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        // In edit-amount mode the amount stays as prefilled from the cache and cannot be typed
        // over.
        if (PayMoneyFragment.editMode.equals("editamount")) {
            amountEditText.setEnabled(false);
        }
        noteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts from the field itself rather than from the callback arguments; for
                // example, the note "Rent" shows 4/50).
                int enteredlen = noteEditText.getText().toString().length();
                counterTextView.setText(b0.a(2282, activity) + enteredlen + "/50)");

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The button starts with the grey background and no click listener until hasValidAmount
        // sees a positive amount.
        updateConfirmButton(false);

        // Added before the prefill further down, so the setText call there also reaches this
        // watcher.
        amountEditText.addTextChangedListener(new AmountWatcher(EnterAmountFragment.this));
        noteEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        noteEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // The Done action repeats the confirm button's flow. With an invalid amount it shows a
        // message dialog instead, and returning true marks the action as handled.
        noteEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (hasValidAmount()) {
                    double amtValue = Double.parseDouble(amountEditText.getText().toString());
                    FirebaseAnalyticsLogger.logEvent("PayModuleUserPinPage", "Action");
                    CleverTapLogger.pushCleverTapEvent("PayModuleUserPinPage", "Action");
                    isEncrypted = false;
                    // Amounts over 50, or any amount with the Quarovik switch off, need a PIN;
                    // otherwise the payment goes out at once with an empty password. For example,
                    // with the switch on, 50.00 pays directly and 50.01 opens the PIN screen.
                    if (amtValue > 50 || !PreferenceStore.getInstance(activity).getQuarovikSwitch()) {
                        navigator.bindView(Screen.PAY_USER_PIN);
                    } else {
                        submitTransaction("");
                    }


                } else {
                    AppUtils.showMessageDialog(activity, b0.a(112, activity), null);
                }

                return true;

            }
            return false;
        });


        payToNameTextView.setText(viewModel.cache.getName());
        if (viewModel.cache.getAmount() > 0) {
            // Locale.US keeps a dot separator that parseDouble reads back; for example, a cached
            // 12.5 becomes "12.50", with the cursor put at the end. A cached amount of zero or
            // less leaves the field empty.
            amountEditText.setText("" + String.format(Locale.US, "%.2f", viewModel.cache.getAmount()));
            amountEditText.setSelection(amountEditText.getText().length());
        } else {
            amountEditText.setText("");
        }
        confirmButton.setText(b0.a(3, activity));
        addNoteTextView.setText(b0.a(117, activity));
        noteEditText.setHint(b0.a(117, activity));
        payToTextView.setText(b0.a(118, activity));
        KeyGenerator keyGenerator = null;
        getActivity();
        // The alias is the decimal text of the resource id integer, not the text of the string
        // resource.
        String secretKeyName = String.valueOf(R.string.secret_key_name);
        // Key setup runs only from API 24 (N), which setInvalidatedByBiometricEnrollment requires.
        // Older devices get no key here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            KeyGenParameterSpec keyGenParameterSpec = null;
            // Requests an AndroidKeyStore AES key for CBC with PKCS7 padding. A validity of -1
            // makes every use of the key need its own user authentication, so a Cipher on it is
            // usable only through an authenticated biometric CryptoObject.
            keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    secretKeyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    // Invalidate the keys if the user has registered a new biometric
                    // credential, such as a new fingerprint.
                    .setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationValidityDurationSeconds(-1)
                    .build();
            // Failures are only printed, and the fragment carries on without a new key.
            try {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");
                keyGenerator.init(keyGenParameterSpec);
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
    public void navigateBack() {
        super.navigateBack();
        // After the base back handling, rebinds the amount screen with the b0.a(60) tag.
        navigator.bindViewWithTag(Screen.PAY_MONEY_ENTER_AMOUNT, b0.a(60, activity));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the view is built, so typing can start at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        rootView = inflater.inflate(R.layout.enter_amount_pay_fragment, container, false);

        return rootView;

    }


    /**
     * Maps a failed transfer to a screen. A 401 goes to the invalid-token screen and returns with
     * no warning. A 500 shows the message decrypted from the error body. Other HTTP codes and
     * unknown errors show the default b0.a(119) text. Any exception thrown here, such as from
     * decrypting the body, propagates to the caller.
     */
    private void handleError(Throwable reason) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, IOException {
        Bundle bundle = new Bundle();
        String txtMessage = b0.a(119, activity);
        if (reason instanceof HttpException) {
            HttpException ex = (HttpException) reason;
            switch (ex.code()) {
                case 401:
                    navigator.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                    return;
                case 500:
                    txtMessage = ApiRequests.decryptErrorBody(ex, CryptoHelper.getInstance(activity)).getMessage();
                    bundle.putString("warningMessage", txtMessage);
                    break;
                default:
                    bundle.putString("warningMessage", txtMessage);
                    break;
            }

        } else if (reason instanceof SocketTimeoutException) {
            // SocketTimeoutException and UnknownHostException both extend IOException. They must
            // be tested before the plain IOException branch to get their own texts, b0.a(120) and
            // b0.a(121).
            txtMessage = b0.a(120, activity);
            bundle.putString("warningMessage", txtMessage);

        } else if (reason instanceof UnknownHostException) {
            bundle.putString("warningMessage", b0.a(121, activity));
        } else if (reason instanceof IOException) {
            bundle.putString("warningMessage", txtMessage);
            navigator.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
        } else {
            bundle.putString("warningMessage", txtMessage);
        }
        navigator.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    /**
     * Returns true only for non-blank text that parses to more than zero, and syncs the confirm
     * button to that result as a side effect. For example, "" and "0.00" give false, "12.5" gives
     * true, and text parseDouble rejects, such as ".", gives false through the catch.
     */
    Boolean hasValidAmount() {
        try {
            if (amountEditText.getText().toString().trim().length() > 0) {
                if (Double.parseDouble(amountEditText.getText().toString()) > 0) {
                    updateConfirmButton(true);
                    return true;
                } else {
                    updateConfirmButton(false);
                    return false;
                }
            } else {
                updateConfirmButton(false);
                return false;
            }
        } catch (NumberFormatException container) {
            updateConfirmButton(false);
            return false;
        }
    }


    /**
     * Disabling swaps the background and drops the click listener instead of calling setEnabled,
     * so taps still land but do nothing.
     */
    private void updateConfirmButton(Boolean isEnabled) {
        if (isEnabled) {
            confirmButton.setBackgroundResource(R.drawable.round_corners);
            confirmButton.setOnClickListener(this);
        } else {
            confirmButton.setBackgroundResource(R.drawable.round_corner_disabled);
            confirmButton.setOnClickListener(null);
        }
    }

    /** The PIN (Screen.PAY_USER_PIN) was entered: pay with it. */
    public void onPinEntered(String pin) {
        // The entered PIN becomes the password in the source WalletAuth.
        submitTransaction(pin);
    }

    private void submitTransaction(String password) {
        AppUtils.showLoadingDialog(activity);
        // Reads the amount from the field on every call, so the text must still parse. The amount
        // and the source wallet go into the shared cache, and a separate WalletTransfer carries
        // the same values in the request.
        viewModel.cache.setAmount(Double.parseDouble(amountEditText.getText().toString()));
        viewModel.cache.setSourceWallet(new WalletAuth(a_2.b(activity), password));
        WalletTransfer walletTransfer = new WalletTransfer();
        walletTransfer.setAmount(Double.parseDouble(amountEditText.getText().toString()));
        walletTransfer.setSourceWallet(new WalletAuth(a_2.b(activity), password));
        walletTransfer.setTargetReference(viewModel.cache.getTargetReference());

        walletTransfer.setComments(noteEditText.getText().toString());


        walletTransfer.setQuarovik(PreferenceStore.getInstance(activity).getQuarovikSwitch());
        // The name is sent empty when it equals the target reference ignoring case. For example,
        // reference "abc" with name "ABC" sends "", while name "Ann" with reference "123" sends
        // "Ann".
        walletTransfer.setName(viewModel.cache.getTargetReference().equalsIgnoreCase(viewModel.cache.getName()) ? "" : viewModel.cache.getName());

        // The transfer is turned into JSON with Gson, encrypted by CryptoHelper with the flag
        // false, and posted as a text/plain body along with the stored authorization.
        String json = new Gson().toJson(walletTransfer);
        try {
            String encryptedString = CryptoHelper.getInstance(activity).encrypt(json, false);
            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedString);
            ApiRequests.submitBankTransfer(navigator.getRenderer(), requestBody, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object result) {
                    TransactionRecord transactionRecord = (TransactionRecord) result;
                    // A null record shows the generic b0.a(13) dialog. A record arriving after the
                    // fragment is detached is dropped.
                    if (transactionRecord != null) {
                        if (isAdded()) {
                            Log.d("responsek", transactionRecord.toString());
                            // The bundle is filled before viewModel.init(), so cache values are
                            // read before that call. The transaction id goes under both "id" and
                            // "transId", and the cache name under both "name" and "message".
                            Bundle bundle = new Bundle();
                            bundle.putString("id", transactionRecord.getTransactionId());
                            bundle.putString("amount", amountEditText.getText().toString());
                            bundle.putString("name", viewModel.cache.getName());
                            bundle.putString("transId", transactionRecord.getTransactionId());
                            bundle.putString("message", viewModel.cache.getName());
                            bundle.putString("targetname", transactionRecord.getTargetName());
                            bundle.putLong("transactiondatetime", transactionRecord.getTransactionDate());
                            viewModel.init();
                            FirebaseAnalyticsLogger.logEvent("PayModuleMoneyTransactionSummarySuccess", "Action");
                            CleverTapLogger.pushCleverTapEvent("PayModuleMoneyTransactionSummarySuccess", "Action");
                            navigator.bindViewWithState(Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS, bundle);
                        }
                    } else {
                        AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                    }
                }

                @Override
                public void onError(Throwable reason) {
                    FirebaseAnalyticsLogger.logEvent("PayModuleMoneyTransactionSummaryFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("PayModuleMoneyTransactionSummaryFailed", "Action");
                    // Errors are handled only while the fragment is attached. Anything handleError
                    // throws ends in the generic b0.a(13) dialog.
                    if (isAdded()) {
                        try {
                            handleError(reason);
                        } catch (Exception ex) {
                            try {
                                AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                            } catch (JsonSyntaxException e) {
                                AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                            } catch (IllegalStateException e) {
                                AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                            }
                        }
                    }
                }
            });

        } catch (Exception ex) {
            // A failure while encrypting or starting the request closes the loading dialog and
            // shows the generic b0.a(13) dialog.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmPayButton) {
            // The listener is attached only while hasValidAmount last returned true, so the text
            // is expected to parse. The routing matches the Done action on the note.
            double amtValue = Double.parseDouble(amountEditText.getText().toString());
            FirebaseAnalyticsLogger.logEvent("PayModuleUserPinPage", "Action");
            CleverTapLogger.pushCleverTapEvent("PayModuleUserPinPage", "Action");
            // Reset so that a later biometric success starts from the encrypt branch.
            isEncrypted = false;
            if (amtValue > 50 || !PreferenceStore.getInstance(activity).getQuarovikSwitch()) {
                navigator.bindView(Screen.PAY_USER_PIN);
            } else {
                submitTransaction("");
            }

        }

    }
}
