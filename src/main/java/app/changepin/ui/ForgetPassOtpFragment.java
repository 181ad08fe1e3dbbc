/*
 * Collects a six-digit one-time code for the forgotten-PIN flow and either sends it for
 * verification or asks for a new code. The digits are typed into one EditText, and its text is
 * mirrored into six TextView boxes, as the digits or as asterisks depending on pinVisibility,
 * which the eye icon toggles. Both buttons go through onClick: verify builds a PinChangeRequest
 * and resend builds a WalletRequest. Each request is serialized with Gson, encrypted by
 * CryptoHelper and posted as text/plain, and ChangePinCallback or ResendCodeCallback receives the
 * result. The static methods at the end expose this fragment's activity and callback fields.
 */
package app.changepin.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.account.model.PinChangeRequest;
import app.account.model.WalletRequest;
import app.api.callback.ApiRequests;
import app.model.wallet.WalletAuth;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Visibility;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.StringResolver;

import c.a.a.a.a_2;

import com.google.gson.Gson;

import okhttp3.RequestBody;

public class ForgetPassOtpFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One box per code digit; maskPins and showPinDigits rewrite their text from pinInput.
     */
    public TextView otpHeader, pinOne, pinTwo, pinThree, pinFour, pinFive, pinSix;
    public EditText pinInput;
    public Button verifyButton, resendButton;
    /**
     * Starts as HIDE, which matches the ic_show_text icon set in onActivityCreated, so the first
     * redraw masks the digits.
     */
    public Visibility pinVisibility = Visibility.HIDE;
    public ImageView showPinIcon;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView textViewTitle = findView(R.id.textView124);
        otpHeader = findView(R.id.OTPheader);

        verifyButton = findView(R.id.verify);
        resendButton = findView(R.id.resend_code);
        showPinIcon = findView(R.id.showPIN);

        showPinIcon = findView(R.id.showPIN);
        // The six boxes and the input field sit inside the pinViewOTPPIN container, so they are
        // looked up from it rather than from the fragment root.
        View view = findView(R.id.pinViewOTPPIN);
        pinOne = view.findViewById(R.id.pinOne);
        pinTwo = view.findViewById(R.id.pinTwo);
        pinThree = view.findViewById(R.id.pinThree);
        pinFour = view.findViewById(R.id.pinFour);
        pinFive = view.findViewById(R.id.pinFive);
        pinSix = view.findViewById(R.id.pinsix);
        pinInput = view.findViewById(R.id.enterUserPINEditText);

        showPinIcon.setImageResource(R.drawable.ic_show_text);
        otpHeader.setText(StringResolver.a(7000111, activity));
        resendButton.setText(StringResolver.a(7000112, activity));
        verifyButton.setText(StringResolver.a(20, activity));


        // The icon flips pinVisibility and its own image, then refreshPinDisplay redraws the boxes
        // for the new state. Going from HIDE to SHOW therefore ends with the real digits visible,
        // and going from SHOW to HIDE ends with asterisks.
        showPinIcon.setOnClickListener(view1 -> {
            switch (pinVisibility) {
                case SHOW: {

                    pinVisibility = Visibility.HIDE;
                    showPinIcon.setImageResource(R.drawable.ic_show_text);
                    showPinDigits(pinOne, pinTwo, pinThree, pinFour, pinFive, pinSix, pinInput);
                    break;
                }
                case HIDE: {

                    pinVisibility = Visibility.SHOW;
                    showPinIcon.setImageResource(R.drawable.ic_hide_text);
                    maskPins(pinOne, pinTwo, pinThree, pinFour, pinFive, pinSix, pinInput);
                    break;
                }
            }
            refreshPinDisplay();
        });

        // PinInputWatcher is given this fragment so it can act on each text change.
        pinInput.addTextChangedListener(new PinInputWatcher(this));

        // Both buttons share this fragment's onClick, which branches on the view id.
        resendButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forget_pass_otp_screen, container, false);

        return rootView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.verify: {

                Boolean validate = true;

                // Verification goes ahead only when a_2.a(pinInput) returns 6; any other value
                // shows message 3551 and sends nothing.
                if (a_2.a(pinInput) != 6) {
                    validate = false;
                    AppUtils.showMessageDialog(activity, StringResolver.a(3551, activity), null);


                }
                if (validate) {

                    // The forgetpass_title flag is saved before the request is built, so it stays
                    // true even when encryption or the call fails.
                    PreferenceStore.getInstance(activity).prefs.edit()
                            .putBoolean("forgetpass_title", true)
                            .apply();

                    // The wallet is identified by the stored reference number, with an empty
                    // second value; the typed code goes in as the request's first argument.
                    final WalletAuth walletAuth = new WalletAuth(PreferenceStore.getInstance(activity).getReferenceNumber(), "");
                    final PinChangeRequest pinChangeRequest = new PinChangeRequest(pinInput.getText().toString(), walletAuth);
                    // The loading dialog opens before encryption, so the catch block below closes
                    // it again if encryption or request setup throws.
                    AppUtils.showLoadingDialog(activity);

                    String gson = new Gson().toJson(pinChangeRequest);

                    try {
                        String encryptedText = null;
                        // encrypt receives the JSON text and true; the resulting ciphertext
                        // becomes the whole request body, sent as text/plain rather than as JSON.
                        encryptedText = CryptoHelper.createInstance(activity).encrypt(gson, true);

                        CryptoHelper.getInstance(activity).decrypt(encryptedText);


                        RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedText);
                        Log.d("forgetpassbody", encryptedText);

                        // ChangePinCallback, given this fragment, handles the result of the PIN
                        // confirmation call made through callback.getRenderer().
                        ApiRequests.confirmPinChange(callback.getRenderer(), body, new ChangePinCallback(this));
                    } catch (Exception exception) {

                        // Any exception from encryption or from building the call ends here: the
                        // loading dialog is dismissed and generic message 13 is shown.
                        AppUtils.dismissLoadingDialog();
                        AppUtils.showMessageDialog(activity, StringResolver.a(13, activity), null);
                    }

                }
                break;
            }
            case R.id.resend_code: {

                // Resending needs only the stored reference number, wrapped in a WalletRequest
                // with no typed digits.
                final WalletAuth walletAuth = new WalletAuth(PreferenceStore.getInstance(activity).getReferenceNumber(), "");
                final WalletRequest walletRequest = new WalletRequest(walletAuth);

                AppUtils.showLoadingDialog(activity);

                String gson = new Gson().toJson(walletRequest);

                try {
                    String encryptedText = null;
                    encryptedText = CryptoHelper.createInstance(activity).encrypt(gson, true);

                    CryptoHelper.getInstance(activity).decrypt(encryptedText);

                    RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedText);
                    Log.d("forgetpassbody", encryptedText);

                    // This branch uses the same encrypt-and-post sequence as verify, and
                    // ResendCodeCallback receives the result of the reset call.
                    ApiRequests.resetPin(callback.getRenderer(), body, new ResendCodeCallback(this));

                } catch (Exception exception) {

                    // As in the verify branch, an exception closes the loading dialog and shows
                    // message 13.
                    AppUtils.dismissLoadingDialog();
                    AppUtils.showMessageDialog(activity, StringResolver.a(13, activity), null);
                }


                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, including returns to this screen, so callback.a receives cart and
        // string 20 again each time.
        callback.a(cart, StringResolver.a(20, activity));
    }

    /**
     * Redraws all six boxes from pinInput in the style that pinVisibility selects; it can be
     * called after any change to the text or to the visibility.
     */
    public final void refreshPinDisplay() {

        switch (pinVisibility) {
            case SHOW: {
                showPinDigits(pinOne, pinTwo, pinThree, pinFour, pinFive, pinSix, pinInput);
                break;
            }
            case HIDE: {
                maskPins(pinOne, pinTwo, pinThree, pinFour, pinFive, pinSix, pinInput);
                break;
            }
        }
    }

    /**
     * Fills the first n boxes with "*" and clears the rest, where n is the input length; for
     * example, "123" gives three stars and three empty boxes. A length above 6 matches no case, so
     * the boxes keep whatever they showed before.
     */
    public final void maskPins(TextView pinOne, TextView pinTwo, TextView pinThree, TextView pinFour, TextView pinFive,
                         TextView pinSix, EditText editText) {
        switch (editText.getText().toString().length()) {
            case 0: {

                pinOne.setText("");
                pinTwo.setText("");
                pinThree.setText("");
                pinFour.setText("");
                pinFive.setText("");
                pinSix.setText("");
                break;
            }
            case 1: {
                pinOne.setText("*");
                pinTwo.setText("");
                pinThree.setText("");
                pinFour.setText("");
                pinFive.setText("");
                pinSix.setText("");
                break;
            }
            case 2: {
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("");
                pinFour.setText("");
                pinFive.setText("");
                pinSix.setText("");
                break;
            }
            case 3: {
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("");
                pinFive.setText("");
                pinSix.setText("");
                break;
            }
            case 4: {
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("*");
                pinFive.setText("");
                pinSix.setText("");
                break;
            }
            case 5: {
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("*");
                pinFive.setText("*");
                pinSix.setText("");
                break;
            }
            case 6: {
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("*");
                pinFive.setText("*");
                pinSix.setText("*");
                break;
            }

        }

    }

    /**
     * Walks the input, and writing character i into box i also clears every later box, so after
     * the loop the first min(length, 6) boxes hold the digits. For "4821" the boxes read 4, 8, 2,
     * 1 and the last two stay blank.
     */
    public final void showPinDigits(TextView pinOne, TextView pinTwo, TextView pinThree, TextView pinFour, TextView pinFive,
                              TextView pinSix, EditText editText) {
        for (int i = 0; i < editText.getText().length(); i++) {

            switch (i) {

                case 0: {
                    pinOne.setText(String.valueOf(editText.getText().charAt(i)));
                    pinTwo.setText("");
                    pinThree.setText("");
                    pinFour.setText("");
                    pinFive.setText("");
                    pinSix.setText("");
                    break;
                }
                case 1: {
                    pinTwo.setText(String.valueOf(editText.getText().charAt(i)));
                    pinThree.setText("");
                    pinFour.setText("");
                    pinFive.setText("");
                    pinSix.setText("");
                    break;
                }
                case 2: {
                    pinThree.setText(String.valueOf(editText.getText().charAt(i)));
                    pinFour.setText("");
                    pinFive.setText("");
                    pinSix.setText("");
                    break;
                }
                case 3: {
                    pinFour.setText(String.valueOf(editText.getText().charAt(i)));
                    pinFive.setText("");
                    pinSix.setText("");
                    break;
                }
                case 4: {
                    pinFive.setText(String.valueOf(editText.getText().charAt(i)));
                    pinSix.setText("");
                    break;
                }
                case 5: {
                    pinSix.setText(String.valueOf(editText.getText().charAt(i)));
                    break;
                }
                default: {
                    pinOne.setText("");
                    break;
                }
            }

        }
        // For empty text the loop never runs, so only the first box is cleared here.
        if (editText.getText().length() == 0) {
            pinOne.setText("");

        }

    }

    /**
     * This accessor and the eight after it all return the same host.activity field.
     */
    public static FragmentActivity getMenuActivity(ForgetPassOtpFragment host) {
        return host.activity;
    }

    public static FragmentActivity getSettingsActivity(ForgetPassOtpFragment host) {
        return host.activity;
    }

    public static FragmentActivity getFragmentActivity(ForgetPassOtpFragment host) {
        return host.activity;
    }

    public static FragmentActivity getContext(ForgetPassOtpFragment host) {
        return host.activity;
    }

    public static FragmentActivity getActivity(ForgetPassOtpFragment host) {
        return host.activity;
    }

    public static FragmentActivity getUiActivity(ForgetPassOtpFragment host) {
        return host.activity;
    }

    public static FragmentActivity getAppActivity(ForgetPassOtpFragment host) {
        return host.activity;
    }

    public static FragmentActivity getHostView(ForgetPassOtpFragment host) {
        return host.activity;
    }

    public static FragmentActivity getAlertActivity(ForgetPassOtpFragment host) {
        return host.activity;
    }

    /**
     * This accessor and the six after it all return the same host.callback field.
     */
    public static ViewBinder getDispatcher(ForgetPassOtpFragment host) {
        return host.callback;
    }

    public static ViewBinder getBridge(ForgetPassOtpFragment host) {
        return host.callback;
    }

    public static ViewBinder getEventBridge(ForgetPassOtpFragment host) {
        return host.callback;
    }

    public static ViewBinder getSessionBus(ForgetPassOtpFragment host) {
        return host.callback;
    }

    public static ViewBinder getRouter(ForgetPassOtpFragment host) {
        return host.callback;
    }

    public static ViewBinder getNavigator(ForgetPassOtpFragment host) {
        return host.callback;
    }

    public static ViewBinder getTracker(ForgetPassOtpFragment host) {
        return host.callback;
    }
}
