/*
 * Shows the user's linked bank account and drives adding, verifying and deleting it. On activity
 * creation the fragment binds its views, fetches the registered account through the
 * activity-scoped BillPaymentRepository, and creates an AndroidKeyStore AES key that needs user
 * authentication. The fetched account is cached in viewModel.vendorDetails, which showBankDetails,
 * refreshLabels and onClick read to choose between the account and no-account layouts and between
 * the add and delete actions. Deletion goes from a confirm dialog to a PIN screen and then to
 * deleteBankAccount, and a successful delete reloads the account through registerBankAccount.
 * Network failures in both requests become message dialogs or navigation through LifecycleListener
 * callbacks.
 */
package app.bank.account;

import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiRequests;
import app.billpayment.repository.BillPaymentRepository;
import app.model.wallet.BankAccount;
import app.model.wallet.SourceWallet;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.profile.ui.BiometricCallback;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import androidx.appcompat.app.AlertDialog;
import b.v.StringResolver;

import c.a.a.a.StringUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import com.lannora.setar.aw.activity.BankOperationActivity;
import io.reactivex.observers.DisposableSingleObserver;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.net.ssl.SSLHandshakeException;

/**
 * Views are looked up once in onActivityCreated, and every method that touches them assumes that
 * lookup has already run.
 */
public class BankAccountListingFragment extends BaseFragment implements View.OnClickListener {
    public ImageView bankLogo;
    public Button addDeleteButton;
    public Button retryButton;
    public ConstraintLayout bankAccountLayout;
    public ConstraintLayout noAccountLayout;
    public ConstraintLayout retryLayout;
    public TextView accountNumberView;
    public TextView accountNumberLabel;
    public TextView bankNameView;
    public TextView bankNameLabel;
    /**
     * Obtained per activity, so the cached vendorDetails is shared with other fragments of the
     * same activity and outlives this fragment's view.
     */
    public BillPaymentRepository viewModel;
    public TextView helpView;
    public String helpText;
    /**
     * Plain text that the encrypt branch of biometricCallback feeds to the cipher; it is set only
     * there.
     */
    public String  pinText;

    /**
     * Carries bytes between two biometric successes: the first success stores the cipher output
     * here, and the next one feeds these bytes back through the cipher.
     */
    public byte[] cipherBytes;
    /**
     * Chooses the branch the next biometric success takes: false encrypts and true decrypts, and
     * each branch flips the flag.
     */
    public boolean isEncrypted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_bank_listing_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(activity).get(BillPaymentRepository.class);
        viewModel.init();
        TextView retryTextView = findView(R.id.retryTextView);
        retryButton = findView(R.id.retryButton);
        retryLayout = findView(R.id.retryLayout);
        noAccountLayout = findView(R.id.noRegisterAccountLayout);
        bankAccountLayout = findView(R.id.bankAccountListingLayout);
        accountNumberView = findView(R.id.accountNumber);
        bankNameView = findView(R.id.bankname);
        bankLogo=findView(R.id.imageView31);
                addDeleteButton = findView(R.id.addDeleteButton);
        accountNumberLabel = findView(R.id.accountNumberText);
        bankNameLabel = findView(R.id.bankNameText);
        bankNameLabel.setText(StringResolver.a(2290000, activity));
        accountNumberLabel.setText(StringResolver.a(111, activity));
        // Both buttons route to onClick, which tells them apart by view id.
        addDeleteButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // Runs only after every view is found and viewModel is set, because refreshLabels reads
        // vendorDetails and writes to the button; it also assigns helpView, which onStart needs.
        refreshLabels();

        // fetch bank details for previously registered user
        registerBankAccount("");


        getActivity();

        String str = String.valueOf(R.string.secret_key_name);


        // KeyGenParameterSpec needs API 23 and setInvalidatedByBiometricEnrollment needs API 24,
        // so the key is generated only on Android N and later; older devices get no key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // AES/CBC/PKCS7 key for both directions; it needs user authentication, becomes invalid
            // when a new biometric is enrolled, and a validity of -1 means each use must be
            // unlocked by its own authentication.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    str,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationValidityDurationSeconds(-1)
                    .build();
            // Failures are only printed, and the screen carries on without a key.
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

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
     * Receives biometric results; on success the CryptoObject carries the cipher the prompt
     * unlocked, and isEncrypted decides whether that cipher encrypts or decrypts.
     */
    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {
            // Decrypt branch: feeds the bytes stored by the previous success back through the
            // cipher; on a padding or block-size failure cipherBytes keeps the encrypted bytes.
            if (isEncrypted){
                try {
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                String decryptedString = new String(cipherBytes, StandardCharsets.UTF_8);

                // Reset so the next success takes the encrypt branch again.
                isEncrypted = false;
            }else{
                // Encrypt branch: the input text is whatever StringUtils.a returns, kept in
                // pinText.
                pinText = StringUtils.a(activity);

                // Starts empty so that if doFinal throws, cipherBytes holds zero bytes instead of
                // an earlier result.
                cipherBytes = new byte[0];
                try {
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(pinText.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String encryptedString = new String(cipherBytes, StandardCharsets.UTF_8);
                StringUtils.c("Encrypted string: ", encryptedString, "MY_APP_TAG");
                // Marks the stored bytes as cipher output so the next success decrypts them.
                isEncrypted = true;

                Bundle bundle = new Bundle();
                // The host must be a BankOperationActivity or the cast throws; the bundle is new
                // and has no pinData key, so the stored user password from PreferenceStore is the
                // value submitted.
                FragmentActivity hostActivity = getActivity();
                ((BankOperationActivity)hostActivity).submitVerificationCode(bundle.getString("pinData", PreferenceStore.getInstance(activity).getUserPassword()));
            }
        }

        @Override
        public void onError() {
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            // A failed biometric attempt falls back to the PIN entry screen for the account
            // listing.
            callback.bindView(Screen.BANK_REGISTER_ACCOUNT_LISTING_PIN);
        }
    };

    /**
     * Shows a message dialog whose only exit is the close button; closing reloads the account with
     * the given password, and a non-null password first clears the cached vendorDetails. After a
     * delete it is called with the PIN, so the old account is dropped before the refetch.
     */
    public void showComingSoonDialog(FragmentActivity activity, String message, final String password) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // With cancel disabled, back or an outside touch cannot skip the reload done on close.
        dialogBuilder.setCancelable(false);
        View dialogView = inflater.inflate(R.layout.awwarning_fragment, null);
        dialogBuilder.setView(dialogView);
        final TextView messageText;
        final Button closeButton;

        messageText = dialogView.findViewById(R.id.comingSoonTextView);
        closeButton = dialogView.findViewById(R.id.closeButton);
        closeButton.setText(StringResolver.a(12, activity));

        messageText.setText(message);

        dialogBuilder.create();
        final AlertDialog dialog = dialogBuilder.show();
        closeButton.setOnClickListener(v -> {
                    if (password != null) {
                        viewModel.vendorDetails = null;
                    }

                registerBankAccount(password);
            dialog.dismiss();
        });
    }




    /**
     * Fetches the registered bank account and redraws the screen from the result. The password is
     * passed on to showBankDetails; it is empty for the load at startup and on retry, and a PIN
     * after a delete or a confirmed PIN.
     */
    public void registerBankAccount(final String password) {

        // In this method the loading dialog is closed only in the catch for a local failure.
        AppUtils.showLoadingDialog(activity);
        viewModel.init();

        // Hide all layout
        bankAccountLayout.setVisibility(View.GONE);
        // Every section stays hidden until the response picks one, so a previously shown account
        // is not left on screen during the fetch.
        noAccountLayout.setVisibility(View.GONE);
        addDeleteButton.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        // Any exception while building or encrypting the payload lands in the outer catch, which
        // shows the text from StringResolver.a(13, ...) instead of making the call.
        SourceWallet sourceWallet = new SourceWallet(password, StringUtils.b(activity));
        String input = new Gson().toJson(sourceWallet);
        String encryptedString;
        try {
            encryptedString = CryptoHelper.getInstance(activity).encrypt(input,false);
            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedString);
            // The stored authorization token goes with the request; a 401 reply leads to the
            // invalid access token screen below.
            String authToken = PreferenceStore.getInstance(activity).getAuthorization();

            // Fetch the registered bank account
            viewModel.fetchVendorDetails(callback.getRenderer(), authToken, CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object result) {
                    // The observer is untyped, so the result is cast to BankAccount; a null result
                    // shows an error dialog and leaves the cached account untouched.
                    BankAccount response = (BankAccount) result;
                    if (response != null) {
                        // Cached before drawing because showBankDetails, refreshLabels and onClick
                        // read vendorDetails, not the response object.
                        viewModel.vendorDetails = response;

                        response.getVerified().booleanValue();
                        // The fragment may have been detached while the request ran, so its views
                        // are touched only while it is still added.
                        if (isAdded())
                            showBankDetails(response, password);
                    } else {
                        AppUtils.showMessageDialog(activity, StringResolver.a(13, activity), null);
                    }

                    // Success is logged for any result, including a null one.
                    FirebaseAnalyticsLogger.logEvent("UserRegisterBankInfoSuccess", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserRegisterBankInfoSuccess","Action");
                }

                @Override
                public void onError(Throwable error) {

                    FirebaseAnalyticsLogger.logEvent("UserRegisterBankInfoFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserRegisterBankInfoFailed","Action");
                    // As with success, nothing is shown once the fragment is detached.
                    if (isAdded()) {

                        FragmentActivity activity = BankAccountListingFragment.this.activity;

                        // Each callback handles one kind of failure, and the branches below call
                        // exactly one of them. Dialogs show the bundle's warningMessage, or the
                        // 206 text when that key is missing or null, and dismissing them presses
                        // back to leave this screen.
                        LifecycleListener lifecycleListener = new LifecycleListener() {
                            @Override
                            public void onStart() {

                                Bundle bundle = new Bundle();

                                bundle.putString("warningMessage", StringResolver.a(319, BankAccountListingFragment.this.activity));

                                FragmentActivity activity = BankAccountListingFragment.this.activity;

                                AppUtils.showMessageDialog(activity, bundle.getString("warningMessage",
                                        StringResolver.a(206, activity)), ignored ->
                                        BankAccountListingFragment.this.activity.onBackPressed());
                            }

                            @Override
                            public void onStartWithState(Bundle bundle) {

                                FragmentActivity activity = BankAccountListingFragment.this.activity;

                                AppUtils.showMessageDialog(activity, bundle.getString("warningMessage",
                                        StringResolver.a(206, activity)), ignored ->
                                        BankAccountListingFragment.this.activity.onBackPressed());
                            }

                            @Override
                            public void onPause() {

                                // An unauthorized reply replaces the screen with the invalid
                                // access token screen instead of showing a dialog.
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle)null);
                            }

                            @Override
                            public void onPauseWithState(Bundle bundle) {

                                FragmentActivity activity = BankAccountListingFragment.this.activity;

                                AppUtils.showMessageDialog(activity, bundle.getString("warningMessage",
                                        StringResolver.a(206, activity)), ignored ->
                                        BankAccountListingFragment.this.activity.onBackPressed());
                            }

                            @Override
                            public void onResume() {

                                Bundle bundle = new Bundle();

                                bundle.putString("warningMessage", StringResolver.a(121, BankAccountListingFragment.this.activity));

                                FragmentActivity activity = BankAccountListingFragment.this.activity;

                                AppUtils.showMessageDialog(activity, bundle.getString("warningMessage",
                                        StringResolver.a(206, activity)), ignored ->
                                        BankAccountListingFragment.this.activity.onBackPressed());
                            }

                            @Override
                            public void onResumeWithState(Bundle bundle) {

                                FragmentActivity activity = BankAccountListingFragment.this.activity;

                                AppUtils.showMessageDialog(activity, bundle.getString("warningMessage",
                                        StringResolver.a(206, activity)), ignored ->
                                        BankAccountListingFragment.this.activity.onBackPressed());
                            }

                            @Override
                            public void onSaveState(Bundle bundle) {

                                FragmentActivity activity = BankAccountListingFragment.this.activity;

                                AppUtils.showMessageDialog(activity, bundle.getString("warningMessage",
                                        StringResolver.a(206, activity)), ignored ->
                                        BankAccountListingFragment.this.activity.onBackPressed());
                            }

                            @Override
                            public void onRestoreState(Bundle bundle) {

                                // Used for HTTP 500: the parsed detail in the bundle is ignored,
                                // and the no-account layout is shown instead of a dialog.
                                showNoAccountLayout();
                            }
                        };

                        // Shared by all branches to carry the message into the chosen callback.
                        Bundle bundle = new Bundle();

                        try {
                            // Example: a 405 reply puts the parsed error description into the
                            // bundle and calls onSaveState, which shows it in a dialog; a 418
                            // reply matches no code and shows text 319 through onResumeWithState.
                            if (error instanceof HttpException) {
                                HttpException exception = (HttpException) error;
                                if (exception.code() == 400) {
                                    // 400 shows the server's error message; parseError gets the
                                    // same CryptoHelper instance along with the exception.
                                    bundle.putString("warningMessage", ApiRequests.parseError(exception, CryptoHelper.getInstance(activity)).getErrorMessage());
                                    lifecycleListener.onStartWithState(bundle);
                                } else if (exception.code() == 401) {
                                    lifecycleListener.onPause();
                                } else if (exception.code() == 405) {
                                    bundle.putString("warningMessage", ApiRequests.parseError(exception, CryptoHelper.getInstance(activity)).getErrorDescription());
                                    lifecycleListener.onSaveState(bundle);
                                } else if (exception.code() == 500) {
                                    bundle.putString("warningMessage", ApiRequests.parseError(exception, CryptoHelper.getInstance(activity)).getErrorDetail());
                                    lifecycleListener.onRestoreState(bundle);
                                } else {
                                    bundle.putString("warningMessage", StringResolver.a(319, activity));
                                    lifecycleListener.onResumeWithState(bundle);
                                }
                            } else if (error instanceof SSLHandshakeException ||
                                    error instanceof SocketTimeoutException) {
                                // TLS handshake failures and timeouts show text 319 through
                                // onStart.
                                lifecycleListener.onStart();
                            } else if (!(error instanceof com.google.gson.stream.MalformedJsonException) &&
                                    (error instanceof UnknownHostException)) {
                                // UnknownHostException shows text 121. MalformedJsonException
                                // extends IOException, so these checks exclude it and it reaches
                                // the final else with text 319.
                                lifecycleListener.onResume();
                            } else if (!(error instanceof com.google.gson.stream.MalformedJsonException) &&
                                    (error instanceof IOException)) {
                                // Any other IOException shows text 319 through onPauseWithState.
                                bundle.putString("warningMessage", StringResolver.a(319, activity));
                                lifecycleListener.onPauseWithState(bundle);
                            } else {
                                bundle.putString("warningMessage", StringResolver.a(319, activity));
                                lifecycleListener.onResumeWithState(bundle);
                            }
                        } catch (Exception exception) {
                            // If reading the error itself throws, the user still gets a dialog
                            // with text 319.
                            bundle.putString("warningMessage", StringResolver.a(319, activity));
                            lifecycleListener.onResumeWithState(bundle);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // The request was never sent, so the loading dialog is closed here.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.a(13, activity), null);
        }
    }

    /**
     * Draws the account from the cached viewModel.vendorDetails; bankAccountPojo supplies only the
     * verified flag and the verify screen's data. A cache whose bank name or account number is
     * null or empty, such as a bank name of "", gets the no-account layout.
     */
    public void showBankDetails(BankAccount bankAccountPojo, String pinData) {

        if (viewModel.vendorDetails != null &&
                viewModel.vendorDetails.getBankName() !=null &&
                viewModel.vendorDetails.getAccountNumber() != null &&
                viewModel.vendorDetails.getBankName().length() > 0 &&
                viewModel.vendorDetails.getAccountNumber().length() > 0 ) {
            bankAccountLayout.setVisibility(View.VISIBLE);
            noAccountLayout.setVisibility(View.GONE);
            addDeleteButton.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            accountNumberView.setText(viewModel.vendorDetails.getAccountNumber());
            bankNameView.setText(viewModel.vendorDetails.getBankFullName());
            // The logo is shown only for one exact bank name, compared after trimming, so
            // surrounding spaces in the value still match.
            if(viewModel.vendorDetails.getBankName().trim().equals("arubabank"))
                bankLogo.setVisibility(View.VISIBLE);
            else
                bankLogo.setVisibility(View.GONE);
            // An unverified account goes straight to the verify screen, with the account and the
            // PIN packed under these keys.
            if (!bankAccountPojo.getVerified()) {

                Bundle bundle = new Bundle();
                bundle.putParcelable("userRegisteredBankInfoPojo", bankAccountPojo);
                bundle.putString("pinData", pinData);
                FirebaseAnalyticsLogger.logEvent("BankSettingsVerifyBankPage", "Action");
                CleverTapLogger.pushCleverTapEvent("BankSettingsVerifyBankPage","Action");
                callback.bindViewWithState(Screen.BANK_SETTINGS_VERIFY_BANK, bundle);

            }
        } else {
            showNoAccountLayout();
        }
        // Runs in both cases so the button text matches the new cache.
        refreshLabels();
    }

    /**
     * Used when a fetch finds no usable account and for HTTP 500 on fetch; the button stays
     * visible with the same text refreshLabels uses when nothing is cached.
     */
    public final void showNoAccountLayout() {
        bankAccountLayout.setVisibility(View.GONE);
        noAccountLayout.setVisibility(View.VISIBLE);
        addDeleteButton.setVisibility(View.VISIBLE);
        addDeleteButton.setText(StringResolver.a(167, activity));
        retryLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry returns to the PIN screen and refetches with an empty password.
            case R.id.retryButton:
                FirebaseAnalyticsLogger.logEvent("BankRegisterAccountListingPin","Action");
                CleverTapLogger.pushCleverTapEvent("BankRegisterAccountListingPin","Action");
                callback.bindView(Screen.BANK_REGISTER_ACCOUNT_LISTING_PIN);
                registerBankAccount("");
                break;
            case R.id.addDeleteButton:
                // The add-or-delete choice trims the account number, unlike showBankDetails: an
                // account number of "   " is drawn there, but here it counts as no account and
                // leads to BANK_SETTINGS.
                if (viewModel.vendorDetails == null ||
                        viewModel.vendorDetails.getBankName() == null ||
                        viewModel.vendorDetails.getAccountNumber() == null ||
                        viewModel.vendorDetails.getAccountNumber().trim().length() <= 0) {
                    FirebaseAnalyticsLogger.logEvent("BankSettingsAddNewBankAccount", "Action");
                    CleverTapLogger.pushCleverTapEvent("BankSettingsAddNewBankAccount","Action");
                    callback.bindView(Screen.BANK_SETTINGS);
                } else {
                    // Delete path: the confirm text is built with the account number, and
                    // BankAccountDeleteCallback.onShow then opens the delete PIN screen.
                    String string = StringResolver.a(251, viewModel.vendorDetails.getAccountNumber(), activity);
                    AppUtils.showConfirmDialog(string, activity, new BankAccountDeleteCallback(this));
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen and the text from StringResolver.a(41, ...) to the navigation
        // callback each time the fragment resumes.
        callback.bindViewWithTag(Screen.BANK_REGISTER_ACCOUNT_LISTING, StringResolver.a(41, activity));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The span indices depend on this fixed text: 10 to 21 covers exactly "Help Center", so
        // changing the wording means changing the indices.
        SpannableString ss = new SpannableString("Visit our Help Center for more information");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link styling and forces an underline.
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                callback.bindView(Screen.TROUBLE_LOGIN);
            }
        };
        ss.setSpan(clickableSpan,10,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // helpView was assigned by refreshLabels in onActivityCreated, which runs before onStart.
        helpView.setText(ss);
        // Without LinkMovementMethod the TextView would not send taps to the span.
        helpView.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Sets texts from the cache: with no cache it sets the text 167 button, the heading and four
     * body lines; a complete account gets text 165; a cache with a missing or empty name or number
     * gets text 167 and the heading again.
     */
    public final void refreshLabels() {
        TextView heading = findView(R.id.noBankAdded);
        TextView bank_txt1 = findView(R.id.bank_txt1);
        TextView bank_txt2 = findView(R.id.bank_txt2);
        TextView bank_txt3 = findView(R.id.bank_txt3);
        TextView bank_txt4 = findView(R.id.bank_txt4);
        // Assigned here rather than with the other lookups, and onStart relies on it being set.
        helpView = findView(R.id.help);


        if(viewModel.vendorDetails == null) {
            addDeleteButton.setText(StringResolver.a(167, activity));
            heading.setText(StringResolver.a(317, activity));

            bank_txt1.setText(StringResolver.a(700072, activity));
            bank_txt2.setText(StringResolver.a(700073, activity));
            bank_txt3.setText(StringResolver.a(700074, activity));
            bank_txt4.setText(StringResolver.a(700075, activity));

            // Plain help text, which onStart replaces with the clickable version.
            helpText = "Visit our Help Center for more information";
            helpView.setText(helpText);
        }else if(viewModel.vendorDetails.getBankName() != null &&
                viewModel.vendorDetails.getAccountNumber() != null &&
                viewModel.vendorDetails.getBankName().length() > 0 &&
                viewModel.vendorDetails.getAccountNumber().length() > 0)


            addDeleteButton.setText(StringResolver.a(165, activity));

            else {
                addDeleteButton.setText(StringResolver.a(167, activity));
            String bankName = StringResolver.a(317, activity);
            heading.setText(bankName);
        }
    }

    /**
     * Hands the PIN to the host activity; the fresh bundle has no pinData key, so pinData itself
     * is submitted. The host must be a BankOperationActivity or the cast throws.
     */
    public void proceedWithPin(String pinData) {

        Bundle bundle = new Bundle();
        FragmentActivity hostActivity = getActivity();
        ((BankOperationActivity)hostActivity).submitVerificationCode(bundle.getString("pinData", pinData));
    }

    /**
     * Sends the delete request: the pin and the StringUtils.b value go into a SourceWallet, which
     * is serialized to JSON, encrypted with CryptoHelper and sent as a text/plain body with the
     * stored authorization token.
     */
    public void deleteBankAccount(final String pin) {
        AppUtils.showLoadingDialog(activity);
        SourceWallet sourceWallet = new SourceWallet(pin, StringUtils.b(activity));
        String input = new Gson().toJson(sourceWallet);
        String encryptedString;
        try {
            encryptedString = CryptoHelper.getInstance(activity).encrypt(input,false);
            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedString);

            viewModel.submitBillPayment(callback.getRenderer(), requestBody, PreferenceStore.getInstance(activity).getAuthorization(), new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object result) {
                    retrofit2.Response response = (retrofit2.Response) result;
                    if (isAdded()) {
                        // Only 2xx counts as success: HTTP_OK is 200 and HTTP_MULT_CHOICE is 300,
                        // so codes 200 to 299 pass and 300 falls to the else.
                        if (response.code() >= HttpURLConnection.HTTP_OK &&
                                response.code() < HttpURLConnection.HTTP_MULT_CHOICE) {
                            FirebaseAnalyticsLogger.logEvent("BankAccountDeletePin", "Action");
                            CleverTapLogger.pushCleverTapEvent("BankAccountDeletePin","Action");
                            // The success dialog keeps the PIN; closing it clears the cached
                            // account and refetches with that PIN.
                            showComingSoonDialog(activity, StringResolver.a(263, activity),pin);
                        } else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            // A 500 body goes to ApiRequests.handleErrorBody with a
                            // RegisterResponseCallback bound to this fragment.
                            ApiRequests.handleErrorBody(response.errorBody(), new RegisterResponseCallback(BankAccountListingFragment.this),CryptoHelper.getInstance(activity));
                        } else {

                            // Any other status shows the text from StringResolver.a(13, ...).
                            AppUtils.showMessageDialog(activity, StringResolver.a(13, activity), null);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    FirebaseAnalyticsLogger.logEvent("BankAccountDeleteFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("BankAccountDeleteFailed","Action");
                    if (isAdded()) {
                        // ApiRequests.handleError sorts the error; this listener turns every
                        // outcome into the warning screen, except onPause, which goes to the
                        // invalid access token screen.
                        ApiRequests.handleError(error, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {

                                Bundle bundle = new Bundle();

                                // Callbacks without a bundle build their own: onStart with text
                                // 319 and onResume with text 121.
                                bundle.putString("warningMessage", StringResolver.a(319, activity));

                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onResume() {

                                Bundle bundle = new Bundle();

                                bundle.putString("warningMessage", StringResolver.a(121, activity));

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

                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle)null);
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
                    }
                }
            });
        } catch (Exception e) {
            // Building or encrypting the body failed before any request went out, so the loading
            // dialog is closed here.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.a(13, activity), null);
        }
    }

    /**
     * A PIN from the delete flow starts the delete request.
     */
    public void onPinEntered(String pin) {
        deleteBankAccount(pin);
    }

    /**
     * A confirmed PIN reloads the account with that PIN.
     */
    public void onConfirmPinEntered(String pin) {
        registerBankAccount(pin);
    }

    public void onBankAccountLoaded(BankAccount bankAccount, String pin) {
        // The cache is set first because showBankDetails decides from vendorDetails, not from its
        // argument; without this it would draw the previous account.
        viewModel.vendorDetails = bankAccount;
        showBankDetails(bankAccount, pin);
    }

    /**
     * Static access to the activity field for code that holds only a fragment reference.
     */
    public static FragmentActivity getActivity16(BankAccountListingFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns the same field as getActivity16.
     */
    public static FragmentActivity getActivity17(BankAccountListingFragment fragment) {
        return fragment.activity;
    }


}
