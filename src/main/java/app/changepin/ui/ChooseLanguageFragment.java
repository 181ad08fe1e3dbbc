/*
 * Lets the user pick an app language from a list, then moves on either to a PIN confirmation step
 * or straight to a success screen. On API 24 and up, activity creation generates an AES/CBC key in
 * the Android keystore that needs user authentication for each use. biometricCallback then
 * alternates, per awaitingDecrypt, between encrypting and decrypting with the cipher that a
 * successful authentication returns. After an encrypt pass it sends the stored password and the
 * view model's selected language as an encrypted profile update. The list is rebuilt on each tap,
 * and the button shows only while a selection with a positive id exists.
 */
package app.changepin.ui;

import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import b.v.b0;

import c.a.a.a.a_2;

import com.google.gson.Gson;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.ItemClickListener;
import app.account.model.ProfileUpdateRequest;
import app.ui.main.BaseFragment;
import app.profile.ui.BiometricCallback;
import app.ui.payment.model.RegisterViewModel;
import app.ui.badge.CryptoHelper;
import app.ui.adapters.LanguageAdapter;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import okhttp3.RequestBody;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

public class ChooseLanguageFragment extends BaseFragment implements View.OnClickListener, ItemClickListener {

    public RegisterViewModel viewModel;
    public Button chooseLanguageButton;
    public TextView titleView;
    public LanguageAdapter adapter;
    public RecyclerView recyclerView4;

    // true once cipherBytes holds encrypted data that the next authentication decrypts
    public boolean awaitingDecrypt;
    /**
     * Set on each encrypt pass before its bytes go through the cipher.
     */
    public String plainText;
    /**
     * Holds ciphertext after an encrypt pass and is overwritten with plaintext by the next decrypt
     * pass; if the encrypt cipher throws, it stays an empty array.
     */
    public byte[] cipherBytes;

    public static ChooseLanguageFragment newInstance(Bundle bundle) {
        ChooseLanguageFragment fragment = new ChooseLanguageFragment();
        // layoutResId and the arguments must be set here, before the fragment is attached, so the
        // base class and later lifecycle calls can see them.
        fragment.layoutResId = R.layout.choose_language_fragment;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the language selection is shared with other fragments of that
        // activity and outlives this fragment.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(RegisterViewModel.class);
        titleView = (TextView) findView(R.id.chooseLanguageTextview);
        chooseLanguageButton = (Button) findView(R.id.chooseLanguageButton);
        chooseLanguageButton.setOnClickListener(this);
        getActivity();
        String secretKeyName = String.valueOf(R.string.secret_key_name);
        // KeyGenParameterSpec exists from API 23, but setInvalidatedByBiometricEnrollment needs
        // API 24, hence the N check; on older devices no key is generated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    secretKeyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    // Require the user to authenticate with a biometric to authorize every use of the key
                    .setUserAuthenticationRequired(true)
                    // this'll invalidate the keys if a fingerprint is enrolled/removed
                    .setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationValidityDurationSeconds(-1)
                    .build();

            KeyGenerator keyGenerator = null;
            // Each call generates a key under the same alias, replacing the previous one; failures
            // are only printed and the fragment carries on.
            try {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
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
     * awaitingDecrypt picks the pass: the first success encrypts and submits, the second decrypts,
     * the third encrypts again, and so on.
     */
    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {
            if (awaitingDecrypt) {
                Cipher cipher = result.getCryptoObject().getCipher();  // following is decrypt step
                try {
                    // If doFinal throws, cipherBytes keeps the ciphertext, yet awaitingDecrypt is
                    // still cleared below, so the next success encrypts again.
                    cipherBytes = cipher.doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }

                new String(cipherBytes, StandardCharsets.UTF_8);
                awaitingDecrypt = false;
            } else {
                plainText = a_2.a(activity);
                // Reset first so a failing doFinal leaves an empty array rather than older bytes
                // for the log line and the next decrypt pass.
                cipherBytes = new byte[0];
                try {
                    Cipher cipher = result.getCryptoObject().getCipher();
                    cipherBytes = cipher.doFinal(plainText.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String text = new String(cipherBytes, StandardCharsets.UTF_8);
                a_2.c("Encrypted string: ", text, "MY_APP_TAG");
                // Set even when encryption failed, so the next success runs the decrypt pass on
                // whatever cipherBytes holds.
                awaitingDecrypt = true;

                // The PIN sent is the stored password, not the cipher output, and the request goes
                // out on each encrypt pass whether or not the cipher succeeded.
                String plainPin = PreferenceStore.getInstance(activity).getUserPassword();
                submitRequest(plainPin);
            }
        }

        // An authentication error sends the user to the PIN screen and leaves awaitingDecrypt and
        // cipherBytes as they were.
        @Override
        public void onError() {
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            callback.bindView(Screen.CHOOSE_LANGUAGE_PIN);
        }
    };

    /**
     * Builds the update from plainPin and the selected language, serialises it with Gson, encrypts
     * it with CryptoHelper and posts it as a text/plain body with the stored authorization;
     * ChangeLanguagePinCallback gets the result. The loading dialog is dismissed here only on an
     * exception.
     */
    public void submitRequest(String plainPin) {
        ProfileUpdateRequest updateAccountRequest = new ProfileUpdateRequest();
        updateAccountRequest.setPin(plainPin);
        updateAccountRequest.setLanguage(viewModel.getSelectedLanguage());

        AppUtils.showLoadingDialog(activity);

        Gson gson = new Gson();
        String json = gson.toJson(updateAccountRequest);
        try {
            String encryptedString = CryptoHelper.getInstance(activity).encrypt(json, false);
            // a payload that cannot be decrypted again ends in the error dialog
            CryptoHelper.getInstance(activity).decrypt(encryptedString);
            RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedString);
            viewModel.submitWithCode(callback.getRenderer(), body, PreferenceStore.getInstance(activity).getAuthorization(), new ChangeLanguagePinCallback(this));
        } catch (Exception e) {
            // Any exception from encrypting, decrypting or starting the call ends here, so the
            // loading dialog comes down before the message dialog opens.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }
    }

    @Override
    public void onClick(View v) {
        // The auto-login flag picks the route: when set, nothing is stored yet and PIN
        // confirmation comes next; otherwise the choice is saved right away and the success screen
        // follows.
        if (v.getId() == R.id.chooseLanguageButton) {
            Screen nextScreen;

            // open pin screen
            if (PreferenceStore.getInstance(activity).getAwAutoLogin()) {

                FirebaseAnalyticsLogger.logEvent("ChangeLanguagePinConfirmation", "Action");
                CleverTapLogger.pushCleverTapEvent("ChangeLanguagePinConfirmation", "Action");
                nextScreen = Screen.CHOOSE_LANGUAGE_PIN;
            } else {
                // auto login is false, open success screen
                PreferenceStore.getInstance(activity).setChooseLanguage(true);
                PreferenceStore.getInstance(activity).setSelectedLanguage(viewModel.getSelectedLanguage());

                FirebaseAnalyticsLogger.logEvent("ChangeLanguagePinSuccess", "Action");
                CleverTapLogger.pushCleverTapEvent("ChangeLanguagePinSuccess", "Action");
                nextScreen = Screen.CHOOSE_LANGUAGE_SUCCESS;
            }
            callback.bindView(nextScreen);
        }
    }

    @Override
    public void onResume() {
        // Rebuilds the list on every resume, seeding loadLanguages with the saved language code,
        // or "en" when none is stored.
        super.onResume();
        chooseLanguageButton.setText(b0.a(3, activity));
        titleView.setText(b0.a(4, activity));

        // The recycler view is only looked up here, so onPageSelected relies on onResume having
        // run at least once.
        recyclerView4 = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView4.setLayoutManager(mLinearLayoutManager);
        a_2.a(recyclerView4);

        PreferenceStore preferenceStore = PreferenceStore.getInstance(activity);
        String selectedLanguage = preferenceStore.preferences.getString("selectedLanguage", "en");
        viewModel.loadLanguages(selectedLanguage);

        adapter = new LanguageAdapter(viewModel.getLanguages(), this);
        recyclerView4.setAdapter(adapter);
        updateNextButtonVisibility();
        updateNextButtonVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();

        Screen toolbarTag;
        String message;
        // When the choose-language flag is set, the menu shows with the same text used for the
        // title; otherwise the menu is hidden and the message is empty.
        if (PreferenceStore.getInstance(activity).getChooseLanguage()) {
            toolbarTag = Screen.SHOW_MENU;
            message = b0.a(4, activity);
        } else {
            toolbarTag = Screen.HIDE_MENU;
            message = "";
        }
        callback.bindViewWithTag(toolbarTag, message);
    }

    public final void updateNextButtonVisibility() {
        // An id of 0 or below counts as no selection; INVISIBLE rather than GONE keeps the
        // button's space in the layout.
        if (viewModel.getSelectedId() > 0) {
            // Show button
            chooseLanguageButton.setVisibility(View.VISIBLE);
        } else {
            // Hide button
            chooseLanguageButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout newInstance stores in layoutResId, without attaching it to
        // container.
        rootView = inflater.inflate(R.layout.choose_language_fragment, container, false);
        return rootView;
    }

    @Override
    public void onPageSelected(View view, int position) {
        // A fresh adapter is set after the selection changes so every row redraws from the updated
        // list, and the button visibility is rechecked.
        viewModel.setSelected(position);
        adapter = new LanguageAdapter(viewModel.getLanguages(), this);
        recyclerView4.setAdapter(adapter);
        updateNextButtonVisibility();
    }
}
