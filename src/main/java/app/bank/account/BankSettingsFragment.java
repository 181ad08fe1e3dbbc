/*
 * Collects a new bank account's owner name, mobile number, bank and account number, validates
 * them, and sends the user to a PIN confirmation screen. When a PIN comes back through
 * onPinEntered, verifyBankAccount builds a TransferRecipient in the activity-shared
 * BillPaymentRepository. It serialises that recipient to JSON, encrypts it with CryptoHelper and
 * posts it. A 2xx reply moves on to account verification with the PIN and account in a bundle,
 * while a 500 reply is decrypted and its message shown by BankSettingsResponseCallback. The bank
 * comes from a separate list screen through onBankSelected into selectedBank. onActivityCreated
 * also creates an authentication-bound AES keystore key, and the biometric callback's cipher uses
 * it to encrypt and decrypt a PIN in turns.
 */
package app.bank.account;

import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.biometric.BiometricPrompt;

import app.api.callback.ApiClient;
import app.billpayment.repository.BillPaymentRepository;
import app.model.wallet.BankAccount;
import app.model.wallet.KeyNamePair;
import app.model.wallet.SourceWallet;
import app.model.wallet.TransferRecipient;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.profile.ui.BiometricCallback;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;
import aw.setar.pay.R;
import b.v.b0;

import c.a.a.a.StringUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

import retrofit2.Response;

public class BankSettingsFragment extends BaseFragment implements View.OnClickListener {

    // Views
    public Button continueButton;
    public Button bankListButton;
    public TextInputEditText selectBankNameEditText;
    public TextInputEditText bankAccountNumberEditText;
    public TextInputEditText mobileNumberEditText;
    public TextInputEditText lastNameEditText;
    public TextInputEditText firstNameEditText;
    public TextInputLayout selectBankLayout;
    public TextInputLayout bankAccountLayout;
    public TextInputLayout mobileNumberLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout firstNameLayout;
    public BillPaymentRepository viewModel;
    /**
     * Assigned only in onBankSelected. setupViews shows its name again after the views are
     * recreated, and verifyBankAccount sends its key as the bank name, so it must be non-null
     * before verification runs.
     */
    public KeyNamePair selectedBank;
    /**
     * Assigned only in the encrypt branch of biometricCallback, from StringUtils.getPinText.
     */
    public String pinText;

    /**
     * Shared by both branches of biometricCallback. The encrypt branch stores ciphertext here, and
     * the next successful authentication decrypts it in place, replacing the ciphertext with the
     * plaintext bytes.
     */
    public byte[] cipherBytes;

    /**
     * Alternates on awaitingDecrypt. One success encrypts the PIN text with the prompt's cipher,
     * sets the flag and starts verification. The next success decrypts cipherBytes and clears the
     * flag, so successive authentications pair an encrypt with a decrypt.
     */
    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(final BiometricPrompt.AuthenticationResult result) {
            if (awaitingDecrypt) {
                try {
                    // If doFinal throws, cipherBytes keeps the ciphertext, and the string below is
                    // built from those bytes.
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                String decryptedPin = new String(cipherBytes, StandardCharsets.UTF_8);
                // Clearing the flag sends the next successful authentication back to the encrypt
                // branch.
                awaitingDecrypt = false;
            } else {
                pinText = StringUtils.getPinText(activity);
                try {
                    // Resetting first means that if doFinal throws, the log line and a later
                    // decrypt see an empty array rather than the result of an earlier round.
                    cipherBytes = new byte[0];
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(pinText.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("MY_APP_TAG", "Encrypted string: " +
                        new String(cipherBytes, StandardCharsets.UTF_8));
                awaitingDecrypt = true;
                // Verification is sent the value PreferenceStore returns from getUserPassword, not
                // pinText.
                verifyBankAccount(PreferenceStore.getInstance(activity).getUserPassword());
            }
        }

        @Override
        public void onError() {
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            // An authentication error falls back to the same PIN confirmation screen that the
            // Continue button opens.
            callback.bindView(Screen.PIN_CONFORMATION_BANK_SETTINGS);
        }
    };
    /**
     * Starts false, so the first successful authentication takes the encrypt branch.
     */
    public boolean awaitingDecrypt;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The repository is scoped to the activity, so its vendor field is shared with other
        // fragments of the same activity.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(BillPaymentRepository.class);
        bankAccountNumberEditText = (TextInputEditText) findView(R.id.bankAccountNumberEditText);
        selectBankNameEditText = (TextInputEditText) findView(R.id.selectBankNameEditText);
        mobileNumberEditText = (TextInputEditText) findView(R.id.mobileNumberEditText);
        // Prefilled from the stored MSISDN. validateInputs later requires exactly 7 characters
        // here after trimming.
        mobileNumberEditText.setText(String.valueOf(PreferenceStore.getInstance(activity).getMsisdn()));
        lastNameEditText = (TextInputEditText) findView(R.id.lastNameEditText);
        firstNameEditText = (TextInputEditText) findView(R.id.firstNameEditText);
        continueButton = (Button) findView(R.id.bankSettingContinue);
        bankListButton = (Button) findView(R.id.getBankListButton);
        selectBankLayout = (TextInputLayout) findView(R.id.selectBankInputLayout);
        bankAccountLayout = (TextInputLayout) findView(R.id.bankAccountInputLayout);
        mobileNumberLayout = (TextInputLayout) findView(R.id.mobileNumberInputLayout);
        lastNameLayout = (TextInputLayout) findView(R.id.lastNameInputLayout);
        firstNameLayout = (TextInputLayout) findView(R.id.firstNameInputLayout);
        continueButton.setOnClickListener(this);
        bankListButton.setOnClickListener(this);
        // Pressing Done in the account number field acts like the Continue button. The handler
        // returns true only for Done, so other editor actions keep their default handling.
        bankAccountNumberEditText
                .setOnEditorActionListener((v, actionId, event) -> {
                    if(actionId == EditorInfo.IME_ACTION_DONE) {
                        if (validateInputs()) {
                            FirebaseAnalyticsLogger.logEvent("BankSettingsContinueButton", "Action");
                            CleverTapLogger.pushCleverTapEvent("BankSettingsContinueButton", "Action");
                            callback.bindView(Screen.PIN_CONFORMATION_BANK_SETTINGS);
                        }
                        return true;
                    }
                    return false;
                });
        selectBankLayout.setHint(b0.a(39, activity));
        bankAccountLayout.setHint(b0.a(40, activity));
        mobileNumberLayout.setHint(b0.a(38, activity));
        lastNameLayout.setHint(b0.a(36, activity));
        firstNameLayout.setHint(b0.a(37, activity));
        continueButton.setText(b0.a(3, activity));
        // Runs after the fields are bound, so a bank chosen before the views were recreated shows
        // up in the field again.
        setupViews();
        // The spec asks for AES in CBC mode with PKCS7 padding. A validity of -1 requires
        // authentication for every use of the key, and enrolling new biometrics invalidates it.
        // setInvalidatedByBiometricEnrollment needs API 24, hence the version check. Any failure
        // below is only printed, and no key is created.
        String secretKeyName = String.valueOf(R.string.secret_key_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    secretKeyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationValidityDurationSeconds(-1)
                    .build();
            KeyGenerator keyGenerator = null;
            try {
                keyGenerator =
                        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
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

    /**
     * Replaces viewModel.vendor with a new recipient built from the form, the selected bank's key
     * and a SourceWallet made of the pin and StringUtils.getReference. It then Gson-serialises the
     * recipient, encrypts it and posts it as text/plain with the stored authorization. The loading
     * dialog is shown first; the catch below dismisses it if encryption or request setup fails.
     */
    public void verifyBankAccount(final String pin) {
        AppUtils.showLoadingDialog(activity);
        viewModel.vendor = new TransferRecipient();
        viewModel.vendor.setAccountNumber(bankAccountNumberEditText.getText().toString());
        viewModel.vendor.setBankName(selectedBank.getKey());
        viewModel.vendor.setFirstName(firstNameEditText.getText().toString());
        viewModel.vendor.setLastName(lastNameEditText.getText().toString());
        viewModel.vendor.setMobile(mobileNumberEditText.getText().toString());
        viewModel.vendor.setSourceWallet(new SourceWallet(pin, StringUtils.getReference(activity)));
        String billPaymentPojoJsonString = new Gson().toJson(viewModel.vendor);
        try {
            String ciphertext = CryptoHelper.getInstance(activity).encrypt(billPaymentPojoJsonString, false);
            RequestBody body = RequestBody.create(ApiClient.buildMediaType("text/plain"), ciphertext);
            // The observer reads viewModel.vendor again on success, so it sees whatever recipient
            // the shared repository holds at that moment.
            viewModel.updateBillPayment(callback.getRenderer(), body, PreferenceStore.getInstance(activity).getAuthorization(), new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object object) {
                    Response response = (Response) object;
                    // Replies that arrive after the fragment is detached are dropped, because the
                    // handling below relies on activity and callback.
                    if (isAdded()) {
                        int responseCode = response.code();
                        // Any 2xx code, such as 201, counts as success. Exactly 500 goes to
                        // decryption, and any other code, such as 404, shows the b0.a(13) text in
                        // a dialog.
                        if (responseCode >= 200 && responseCode < 300) {
                            Bundle bundle = new Bundle();
                            // The pin travels under "pinData" next to the account's mobile, bank
                            // key and account number, so the verification screen receives both.
                            bundle.putString("pinData", pin);
                            bundle.putParcelable("userRegisteredBankInfoPojo", new BankAccount(viewModel.vendor.getMobile(), viewModel.vendor.getBankName(),
                                    viewModel.vendor.getAccountNumber()));
                            FirebaseAnalyticsLogger.logEvent("BankSettingsNewBankVerifyAccount", "Action");
                            CleverTapLogger.pushCleverTapEvent("BankSettingsNewBankVerifyAccount", "Action");
                            callback.bindViewWithState(Screen.BANK_SETTINGS_NEW_BANK_VERIFY_ACCOUNT, bundle);
                        } else if (response.code() == 500) {
                            // The 500 body is encrypted. BankSettingsResponseCallback shows the
                            // decrypted message, or the b0.a(13) text if decryption fails.
                            ApiClient.decryptResponse(response.errorBody(), new BankSettingsResponseCallback(BankSettingsFragment.this), CryptoHelper.getInstance(BankSettingsFragment.this.activity));
                        } else {
                            AppUtils.showMessageDialog(BankSettingsFragment.this.activity, b0.a(13, BankSettingsFragment.this.activity), null);
                        }
                    }

                }

                @Override
                public void onError(Throwable t) {
                    // The failure events are logged before the isAdded check, so they are recorded
                    // even when the fragment is no longer attached.
                    FirebaseAnalyticsLogger.logEvent("BankSettingsNewBankVerifyAccountFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("BankSettingsNewBankVerifyAccountFailed", "Action");
                    if (isAdded()) {
                        // Each hook opens a screen. onStart and onResume show warnings with
                        // different texts, and onPause opens the invalid access token screen. The
                        // state variants forward their bundle to the warning screen.
                        // ApiClient.handleError decides which hook runs.
                        ApiClient.handleError(t, activity,
                                new LifecycleListener() {
                                    @Override
                                    public void onStart() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("warningMessage",
                                                b0.a(319, activity));
                                        callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                    }

                                    @Override
                                    public void onResume() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("warningMessage",
                                                b0.a(121, activity));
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
                                        callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                                    }

                                    @Override
                                    public void onPauseWithState(Bundle bundle) {
                                        callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                    }

                                    @Override
                                    public void onSaveState(Bundle outState) {
                                        callback.bindViewWithState(Screen.WARNING_MESSAGE, outState);
                                    }

                                    @Override
                                    public void onRestoreState(Bundle savedInstanceState) {
                                        callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                                    }
                                });
                    }
                }
            });
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds the screen tag each time the fragment starts, including when the user returns
        // from the PIN or bank list screens.
        callback.bindViewWithTag(Screen.BANK_SETTINGS, b0.a(41, activity));
    }

    /**
     * Opens the same summary screen as showTransactionSummary; only the "value" text and the
     * analytics event names differ.
     */
    public void showSuccessWithoutCode() {
        Bundle bundle = new Bundle();
        bundle.putString("value", b0.a(352, activity));
        FirebaseAnalyticsLogger.logEvent("BankSettingsTransactionSuccessWithoutVerificationCode", "Action");
        CleverTapLogger.pushCleverTapEvent("BankSettingsTransactionSuccessWithoutVerificationCode", "Action");
        callback.bindViewWithState(Screen.BANK_SETTINGS_TRANSACTION_SUMMARY_SUCCESS, bundle);
    }

    public void showTransactionSummary() {
        Bundle bundle = new Bundle();
        bundle.putString("value", b0.a(351, activity));
        FirebaseAnalyticsLogger.logEvent("BankSettingsTransactionSummarySuccess", "Action");
        CleverTapLogger.pushCleverTapEvent("BankSettingsTransactionSummarySuccess", "Action");
        callback.bindViewWithState(Screen.BANK_SETTINGS_TRANSACTION_SUMMARY_SUCCESS, bundle);
    }

    /**
     * Checks the fields in order and stops at the first failure. A blank name gets a field error,
     * while a name containing one of the listed characters gets a dialog instead. "O'Neil",
     * "Anne-Marie" and "A&B" pass because ', - and & are not in the set. The mobile must be
     * exactly 7 characters after trimming: "5551234" passes, "555 1234" is 8 and fails. The bank
     * check looks at the displayed text, not at selectedBank.
     */
    public final Boolean validateInputs() {
        Pattern specialCharactersPattern = Pattern.compile("[!@#$%^*()=+/?\\[\\]\\{\\}<>|]");
        if (firstNameEditText.getText().toString().trim().length() <= 0) {
            firstNameEditText.setError(b0.a(42, activity));
            return false;
        } else if (specialCharactersPattern.matcher(firstNameEditText.getText().toString()).find()) {
            AppUtils.showMessageDialog(activity, b0.a(364, activity), null);
            return false;
        } else if (lastNameEditText.getText().toString().trim().length() <= 0) {
            lastNameEditText.setError(b0.a(43, activity));
            return false;
        } else if (specialCharactersPattern.matcher(lastNameEditText.getText().toString()).find()) {
            AppUtils.showMessageDialog(activity, b0.a(365, activity), null);
            return false;
        } else if (mobileNumberEditText.getText().toString().trim().length() != 7) {
            mobileNumberEditText.setError(b0.a(9, activity));
            return false;
        } else if (selectBankNameEditText.getText().toString().trim().length() <= 0) {
            selectBankNameEditText.setError(b0.a(44, activity));
            return false;
        } else if (bankAccountNumberEditText.getText().toString().trim().length() <= 0) {
            bankAccountNumberEditText.setError(b0.a(45, activity));
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bank_settings_fragment, container, false);
        return rootView;
    }

    /** Shows the bank chosen before the views were (re)created. */
    public void setupViews() {
        // Stays untouched while no bank has been picked.
        if (selectedBank != null) {
            selectBankNameEditText.setText(selectedBank.getName());
        }
    }

    /** The PIN for the new bank account was entered: register the account. */
    public void onPinEntered(String pin) {
        verifyBankAccount(pin);
    }

    /** The bank list dialog hands back the chosen bank's name and, in the bundle, the bank. */
    public void onPinEnteredWithData(String bankName, Bundle bundle) {
        // The bundle must carry the bank under "selectedBank", otherwise selectedBank becomes
        // null.
        onBankSelected(bankName, bundle);
    }

    /** The new account was verified with its code. */
    public void onBankVerified() {
        showTransactionSummary();
    }

    /** The verification-code dialog was closed without a code: the account is saved unverified. */
    public void onVerificationCancelled() {
        showSuccessWithoutCode();
    }

    public void onBankSelected(String bankName, Bundle bundle) {
        // The displayed text is the bankName argument, not selectedBank.getName(), so the two can
        // differ if the caller passes different values.
        selectedBank = bundle.getParcelable("selectedBank");
        selectBankNameEditText.setText(bankName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankSettingContinue:
                if (validateInputs()) {
                    FirebaseAnalyticsLogger.logEvent("BankSettingsContinueButton", "Action");
                    CleverTapLogger.pushCleverTapEvent("BankSettingsContinueButton", "Action");
                    callback.bindView(Screen.PIN_CONFORMATION_BANK_SETTINGS);
                }
                break;
            case R.id.getBankListButton:
                FirebaseAnalyticsLogger.logEvent("BankSettingsSelectBank", "Action");
                CleverTapLogger.pushCleverTapEvent("BankSettingsSelectBank", "Action");
                callback.bindView(Screen.REGISTER_USER_CHOOSE_BANK_LIST);
                break;
            default:
                break;
        }
    }
}
