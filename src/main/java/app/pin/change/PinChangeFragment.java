/*
 * Drives a PIN-change form whose layout and behaviour depend on the ordinal of the Screen it was
 * created for. newInstance picks the layout, onActivityCreated binds up to three five-box PIN
 * inputs (old, new, confirm) and sets their labels, and the verify button or the keyboard's done
 * action runs verifyPin. For ordinals 15, 32 and 148, verifyPin checks the inputs with
 * validatePinInput, then submitPinChange builds a ProfileUpdateRequest, serialises it with Gson,
 * encrypts it through CryptoHelper and posts it through the activity-scoped RegisterViewModel;
 * ordinal 149 only logs and navigates. Each input keeps a Visibility state, and the refresh
 * methods redraw its boxes after every edit or toggle, as stars through maskPin or as characters
 * through revealPin. Replies to sendPinChange reach an anonymous PinRetryCallback, which saves the
 * new PIN and moves to a success screen, or routes errors to dialogs and warning screens.
 */
package app.pin.change;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.account.model.ProfileUpdateRequest;
import app.api.callback.ApiRequests;
import app.model.wallet.SourceWallet;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.Visibility;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import app.ui.payment.model.RegisterViewModel;

import aw.setar.pay.R;

import b.v.b0;

import c.a.a.a.a_2;

import okhttp3.RequestBody;

import retrofit2.Response;

import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Implements OnClickListener so the verify button can take the fragment itself as its listener and
 * send clicks to onClick.
 */
public class PinChangeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bound in onActivityCreated for every ordinal, before any per-screen switch, so every layout
     * picked by newInstance needs a view with id pinVerifyButton.
     */
    public Button verifyButton;


    /**
     * Obtained from the hosting activity, so it is shared with the activity's other fragments;
     * submitPinChange reads registrationRequest from it on ordinal 32.
     */
    public RegisterViewModel viewModel;

    public TextView oldPinLabel, newPinLabel, confirmPinLabel;
    /**
     * On FORGET_PASS_CHANGE_PIN_SCREEN only the first four old-PIN boxes are ever written, in line
     * with the check against 4 that validatePinInput makes for that screen.
     */
    public TextView oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive;
    public TextView newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive;
    public TextView confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive;
    public ImageView oldPinShowIcon, newPinShowIcon, confirmPinShowIcon;
    /**
     * The EditTexts hold the PIN text that is validated and sent; the box TextViews above only
     * mirror it through maskPin and revealPin.
     */
    public EditText oldPinEditText, newPinEditText, confirmPinEditText;
    /**
     * Each state starts at HIDE, so boxes show stars until the eye icon is tapped; the click
     * listeners flip these values and the refresh methods read them.
     */
    public Visibility oldPinState = Visibility.HIDE, newPinState = Visibility.HIDE, confirmPinState = Visibility.HIDE;


    // The layout is chosen by the ordinal of the screen
    public static PinChangeFragment newInstance(Screen screen) {
        // The screen is stored on the fragment because every later switch on screen.ordinal()
        // reads it.
        PinChangeFragment fragment = new PinChangeFragment();
        fragment.screen = screen;
        // Ordinals 32, 148 and any ordinal not listed share the default change_pin_fragment
        // layout; 15 gets the forgotten-password layout and 149 the OTP layout.
        switch (screen.ordinal()) {
            case 32:
            case 148:
            default:
                fragment.layoutResId = R.layout.change_pin_fragment;
                break;
            case 15:
                fragment.layoutResId = R.layout.change_pin_forget_pass_fragment;
                break;
            case 149:
                fragment.layoutResId = R.layout.enter_otp_pin_change_fragment;
                break;
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume with a default of false; when true the value bound with
        // bindViewWithTag is b0.a(68, activity), otherwise an empty string.
        Boolean title = Boolean.valueOf(PreferenceStore.getInstance(activity).preferences.getBoolean("forgetpass_title", false));
        if (title) {
            callback.bindViewWithTag(screen, b0.a(68, activity));
        } else {
            callback.bindViewWithTag(screen, "");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(activity) scopes the model to the activity, so data set on it by
        // earlier screens, such as registrationRequest, is still there.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(RegisterViewModel.class);
        verifyButton = (Button) findView(R.id.pinVerifyButton);
        verifyButton.setOnClickListener(this);
        // Views are bound per ordinal: 15, 32 and 148 get labels and all three inputs, 149 only
        // the old-PIN input, other ordinals none, so code that touches the new or confirm fields
        // must run only for the first three.
        switch (screen.ordinal()) {
            case 15: // screens with old, new and confirm PIN inputs
            case 32:
            case 148:
                oldPinLabel = (TextView) findView(R.id.odlPinTextView);
                newPinLabel = (TextView) findView(R.id.newPinTextView);
                confirmPinLabel = (TextView) findView(R.id.confirmNewTextView);
                setupOldPinViews();
                /*new pin*/
                View newPinView = findView(R.id.pinViewNewPIN);
                newPinOne = newPinView.findViewById(R.id.pinOne);
                newPinTwo = newPinView.findViewById(R.id.pinTwo);
                newPinThree = newPinView.findViewById(R.id.pinThree);
                newPinFour = newPinView.findViewById(R.id.pinFour);
                newPinFive = newPinView.findViewById(R.id.pinFive);
                newPinShowIcon = newPinView.findViewById(R.id.showPIN);
                // The icon starts as ic_show_text to match the initial HIDE state.
                newPinShowIcon.setImageResource(R.drawable.ic_show_text);
                newPinEditText = newPinView.findViewById(R.id.enterUserPINEditText);
                // Tapping flips newPinState and its icon; refreshNewPin then redraws the boxes
                // from the new state, so SHOW ends with characters and HIDE with stars, whatever
                // the switch drew first.
                newPinShowIcon.setOnClickListener(view -> {
                    switch (newPinState) {
                        case HIDE:
                            newPinState = Visibility.SHOW;
                            newPinShowIcon.setImageResource(R.drawable.ic_hide_text);
                            maskPin(newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive, newPinEditText);
                            break;
                        case SHOW:
                            newPinState = Visibility.HIDE;
                            newPinShowIcon.setImageResource(R.drawable.ic_show_text);
                            revealPin(newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive, newPinEditText);
                            break;
                        default:
                            break;
                    }
                    refreshNewPin();
                });
                newPinEditText.addTextChangedListener(new NewPinWatcher(this));
                /*confirm pin*/
                View confirmPinView = findView(R.id.pinViewConfirm);
                confirmPinOne = confirmPinView.findViewById(R.id.pinOne);
                confirmPinTwo = confirmPinView.findViewById(R.id.pinTwo);
                confirmPinThree = confirmPinView.findViewById(R.id.pinThree);
                confirmPinFour = confirmPinView.findViewById(R.id.pinFour);
                confirmPinFive = confirmPinView.findViewById(R.id.pinFive);
                confirmPinShowIcon = confirmPinView.findViewById(R.id.showPIN);
                confirmPinShowIcon.setImageResource(R.drawable.ic_show_text);
                confirmPinEditText = confirmPinView.findViewById(R.id.enterUserPINEditText);
                // Same toggle as the new-PIN icon, applied to the confirm group and redrawn by
                // refreshConfirmPin.
                confirmPinShowIcon.setOnClickListener(view -> {
                    switch (confirmPinState) {
                        case HIDE:
                            confirmPinState = Visibility.SHOW;
                            confirmPinShowIcon.setImageResource(R.drawable.ic_hide_text);
                            maskPin(confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive, confirmPinEditText);
                            break;
                        case SHOW:
                            confirmPinState = Visibility.HIDE;
                            confirmPinShowIcon.setImageResource(R.drawable.ic_show_text);
                            revealPin(confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive, confirmPinEditText);
                            break;
                        default:
                            break;
                    }
                    refreshConfirmPin();
                });
                confirmPinEditText.addTextChangedListener(new ConfirmPinWatcher(this));
                // The done key on the confirm input submits just like the button; returning true
                // consumes that action, and any other action returns false so the keyboard handles
                // it as usual.
                confirmPinEditText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        verifyPin();
                        return true;
                    }
                    return false;
                });
                break;
            case 149: // enter_otp_pin_change_fragment.xml
                setupOldPinViews();
                break;
            default:
                break;
        }
        // Set for every ordinal, after the view binding above.
        verifyButton.setText(b0.a(323, activity));
        // Labels are set only for the ordinals whose label fields were bound above; 149 has none
        // and falls to default.
        switch (screen.ordinal()) {
            case 32: // change_pin_fragment.xml
            case 148:
                // Within ordinals 32 and 148, REGISTER_USER_PIN gets old-PIN label value 266 and
                // every other screen 21; validatePinInput also shows 266 for that screen.
                if (Screen.REGISTER_USER_PIN == screen) {
                    oldPinLabel.setText(b0.a(266, activity));
                } else {
                    oldPinLabel.setText(b0.a(21, activity));
                }
                newPinLabel.setText(b0.a(22, activity));
                confirmPinLabel.setText(b0.a(23, activity));
                break;
            case 15:
                // Ordinal 15 differs from 32 and 148 only in the old-PIN label value.
                oldPinLabel.setText(b0.a(70000117, activity));
                newPinLabel.setText(b0.a(22, activity));
                confirmPinLabel.setText(b0.a(23, activity));
                break;
            default:
                break;
        }
    }

    /**
     * Binds the old-PIN group and wires its eye icon and text watcher; used by ordinals 15, 32,
     * 148 and 149. On FORGET_PASS_CHANGE_PIN_SCREEN every redraw uses the four-box overloads, so
     * oldPinFive is never written there.
     */
    public final void setupOldPinViews() {
        View oldPinView = findView(R.id.pinViewOldPIN);
        oldPinOne = oldPinView.findViewById(R.id.pinOne);
        oldPinTwo = oldPinView.findViewById(R.id.pinTwo);
        oldPinThree = oldPinView.findViewById(R.id.pinThree);
        oldPinFour = oldPinView.findViewById(R.id.pinFour);
        oldPinFive = oldPinView.findViewById(R.id.pinFive);
        oldPinShowIcon = oldPinView.findViewById(R.id.showPIN);
        oldPinShowIcon.setImageResource(R.drawable.ic_show_text);
        oldPinEditText = oldPinView.findViewById(R.id.enterUserPINEditText);
        // Flips oldPinState and the icon; the following refreshOldPin redraws from the new state,
        // choosing four or five boxes by screen.
        oldPinShowIcon.setOnClickListener(view -> {
            switch (oldPinState) {
                case HIDE:
                    if (Screen.FORGET_PASS_CHANGE_PIN_SCREEN == screen) {
                        oldPinState = Visibility.SHOW;
                        oldPinShowIcon.setImageResource(R.drawable.ic_hide_text);
                        maskPin(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinEditText);
                    } else {
                        oldPinState = Visibility.SHOW;
                        oldPinShowIcon.setImageResource(R.drawable.ic_hide_text);
                        maskPin(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive, oldPinEditText);
                    }
                    break;
                case SHOW:
                    if (Screen.FORGET_PASS_CHANGE_PIN_SCREEN == screen) {
                        oldPinState = Visibility.HIDE;
                        oldPinShowIcon.setImageResource(R.drawable.ic_show_text);
                        revealPin(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinEditText);
                    } else {
                        oldPinState = Visibility.HIDE;
                        oldPinShowIcon.setImageResource(R.drawable.ic_show_text);
                        revealPin(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive, oldPinEditText);
                    }
                    break;
                default:
                    break;
            }
            refreshOldPin();
        });
        // Only afterTextChanged acts: any change to the old-PIN text, whether typing, deleting or
        // pasting, redraws its boxes.
        oldPinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshOldPin();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the verify button is handled; a click from any other view routed here does nothing.
        switch (v.getId()) {
            case R.id.pinVerifyButton:
                verifyPin();
                break;
        }
    }

    public final void verifyPin() {
        // Ordinals 15, 32 and 148 stop at the first failed check in validatePinInput, which has
        // already shown its dialog, and otherwise submit; 149 skips validation, logs the OTP
        // success event and moves to USER_PROFILE_PIN_OTP_CONFIRMATION_SUCCESS; any other ordinal
        // does nothing.
        switch (screen.ordinal()) {
            case 15:
            case 32:
                if (!validatePinInput()) {
                    return;
                }
                submitPinChange();
                break;
            case 148:
                if (!validatePinInput()) {
                    return;
                }
                submitPinChange();
                break;
            case 149:
                FirebaseAnalyticsLogger.logEvent("UserProfilePinConfirmationOTPSuccess", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfilePinConfirmationOTPSuccess", "Action");
                callback.bindView(Screen.USER_PROFILE_PIN_OTP_CONFIRMATION_SUCCESS);
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in a fixed order, and the first failure shows one message dialog and returns
     * false. Example: if the old input passes but a_2.a of the new input gives 4, dialog 28
     * appears and the confirm input is never checked.
     */
    public final Boolean validatePinInput() {
        // FORGET_PASS_CHANGE_PIN_SCREEN needs 4 from a_2.a for the old input; every other screen
        // needs 5, and on a mismatch REGISTER_USER_PIN shows message 266 while the rest show 29.
        if (Screen.FORGET_PASS_CHANGE_PIN_SCREEN == screen) {
            if (a_2.a(oldPinEditText) != 4) {
                AppUtils.showMessageDialog(activity, b0.a(70000113, activity), null);
                return false;
            }


        } else if (a_2.a(oldPinEditText) != 5) {
            if (Screen.REGISTER_USER_PIN == screen) {
                AppUtils.showMessageDialog(activity, b0.a(266, activity), null);
                return false;
            }

            AppUtils.showMessageDialog(activity, b0.a(29, activity), null);
            return false;
        }

        // The new and confirm inputs need 5 on every screen, including the forgotten-password one.
        if (a_2.a(newPinEditText) != 5) {
            AppUtils.showMessageDialog(activity, b0.a(28, activity), null);
            return false;
        }

        if (a_2.a(confirmPinEditText) != 5) {
            AppUtils.showMessageDialog(activity, b0.a(339, activity), null);
            return false;
        }
        // Only new and confirm are compared, character by character; nothing here stops the new
        // PIN from equalling the old one.
        if (!newPinEditText.getText().toString().contentEquals(confirmPinEditText.getText().toString())) {
            AppUtils.showMessageDialog(activity, b0.a(30, activity), null);
            return false;
        }
        return true;
    }

    /**
     * Builds the request from the old PIN and a reference number whose source depends on the
     * ordinal: 32 reads the shared viewModel's registrationRequest, 15 reads PreferenceStore and
     * 148 uses a_2.b(activity). Ordinals 32 and 15 continue in sendPinChange, while 148 sends on
     * its own here.
     */
    public final void submitPinChange() {
        switch (screen.ordinal()) {
            case 32: {
                ProfileUpdateRequest request = new ProfileUpdateRequest();
                request.setWallet(new SourceWallet(oldPinEditText.getText().toString(), viewModel.registrationRequest.getReferenceNumber()));
                sendPinChange(request);
            }
            break;
            case 15: {
                ProfileUpdateRequest request = new ProfileUpdateRequest();
                request.setWallet(new SourceWallet(oldPinEditText.getText().toString(), PreferenceStore.getInstance(activity).getReferenceNumber()));
                sendPinChange(request);
            }
            break;
            case 148: {
                // For 148 the reply goes to PinConfirmCallback through updateProfile, which also
                // takes the stored authorization value, rather than to the handlers written in
                // sendPinChange.
                ProfileUpdateRequest request = new ProfileUpdateRequest();
                request.setWallet(new SourceWallet(oldPinEditText.getText().toString(), a_2.b(activity)));
                // The loading dialog is shown before the new PIN is added and the body is built;
                // if encryption or sending throws, the catch below shows message 13.
                AppUtils.showLoadingDialog(activity);
                request.setNewPin(newPinEditText.getText().toString());
                Gson gson = new Gson();
                String json = gson.toJson(request);
                try {
                    // 148 uses getInstance(...) with false, unlike the createInstance(...) with
                    // true that sendPinChange uses for 32 and 15.
                    String encryptedData = CryptoHelper.getInstance(activity).encrypt(json, false);
                    // The encrypted text goes out as a text/plain body, not as JSON.
                    RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedData);
                    viewModel.updateProfile(callback.getRenderer(), requestBody, PreferenceStore.getInstance(activity).getAuthorization(), new PinConfirmCallback(this));
                } catch (Exception e) {
                    AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, adds the new PIN, serialises the whole request to JSON, encrypts
     * it and posts it through submitRegistration; the anonymous PinRetryCallback below handles the
     * reply.
     */
    public final void sendPinChange(ProfileUpdateRequest request) {
        AppUtils.showLoadingDialog(activity);
        request.setNewPin(newPinEditText.getText().toString());
        Gson gson = new Gson();
        String json = gson.toJson(request);
        try {
            // Starts empty, so an ordinal outside the switch would send an empty body.
            String encryptedData = "";
            switch (screen.ordinal()) {
                case 32:
                    encryptedData = CryptoHelper.createInstance(activity).encrypt(json, true);
                    break;
                case 148:
                    encryptedData = CryptoHelper.getInstance(activity).encrypt(json, false);
                    break;
                case 15:
                    encryptedData = CryptoHelper.createInstance(activity).encrypt(json, true);
                    break;
                default:
                    break;
            }
            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedData);
            viewModel.submitRegistration(callback.getRenderer(), requestBody, new PinRetryCallback(this) {
                @Override
                public void onSuccess(Object o) {
                    // The result is cast to a Retrofit Response, so submitRegistration must
                    // deliver one; any 2xx code counts as success, whatever the body holds.
                    Response response = (Response) o;
                    int code = response.code();
                    if (code >= 200 && code < 300) {
                        // Every success branch saves the new PIN text through setUserPassword
                        // before navigating; 148 and 32 differ only in the analytics event name
                        // and both go to CHOOSE_LANGUAGE_SUCCESS, while 15 logs no event and goes
                        // to FORGET_PASS_CHANGE_PIN_SUCCESS.
                        switch (screen.ordinal()) {
                            case 148:
                                PreferenceStore.getInstance(activity).setUserPassword(newPinEditText.getText().toString());
                                Toast.makeText(PinChangeFragment.this.getContext(), b0.a(26, activity), Toast.LENGTH_LONG).show();
                                FirebaseAnalyticsLogger.logEvent("UserProfilePinConfirmation", "Action");
                                CleverTapLogger.pushCleverTapEvent("UserProfilePinConfirmation", "Action");
                                callback.bindView(Screen.CHOOSE_LANGUAGE_SUCCESS);
                                break;
                            case 32:
                                PreferenceStore.getInstance(activity).setUserPassword(newPinEditText.getText().toString());
                                Toast.makeText(PinChangeFragment.this.getContext(), b0.a(26, activity), Toast.LENGTH_LONG).show();
                                FirebaseAnalyticsLogger.logEvent("RegisterUserPinConfirmation", "Action");
                                CleverTapLogger.pushCleverTapEvent("RegisterUserPinConfirmation", "Action");
                                callback.bindView(Screen.CHOOSE_LANGUAGE_SUCCESS);
                                break;
                            case 15:
                                PreferenceStore.getInstance(activity).setUserPassword(newPinEditText.getText().toString());
                                a_2.a(26, activity, PinChangeFragment.this.getContext(), Toast.LENGTH_LONG);
                                callback.bindView(Screen.FORGET_PASS_CHANGE_PIN_SUCCESS);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Only a 500 reply is passed to ApiRequests.handleError along with its
                        // error body; any other non-2xx code gets message 13.
                        if (response.code() == 500) {
                            FirebaseAnalyticsLogger.logEvent("UserProfileRegisterPinInternalServerError", "Action");
                            CleverTapLogger.pushCleverTapEvent("UserProfileRegisterPinInternalServerError", "Action");

                            // Here this is the anonymous PinRetryCallback, not the fragment, so
                            // PinRetryErrorHandler reaches the fragment through the callback's
                            // outer field.
                            ApiRequests.handleError(response.errorBody(), new PinRetryErrorHandler(this), CryptoHelper.getInstance(activity));
                        } else {
                            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Runs when the Single fails instead of yielding a Response; after logging,
                    // ApiRequests.handleError decides which LifecycleListener method is called.
                    FirebaseAnalyticsLogger.logEvent("UserProfileRegisterPinFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfileRegisterPinFailed", "Action");

                    // Every listener method navigates: five forward their bundle to
                    // WARNING_MESSAGE, onStart and onResume build one with a "warningMessage"
                    // entry (319 and 121), and onPause goes to INVALID_ACCESS_TOKEN with no
                    // bundle.
                    ApiRequests.handleError(t, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(319, activity));
                            callback.bindView(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResume() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(121, activity));
                            callback.bindView(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            callback.bindView(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            callback.bindView(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onPause() {
                            callback.bindView(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            callback.bindView(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            callback.bindView(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onRestoreState(Bundle bundle) {
                            callback.bindView(Screen.WARNING_MESSAGE, bundle);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception from serialising, encrypting or building the request shows message 13.
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }
    }

    /**
     * Stars for HIDE, characters for SHOW, using four boxes on FORGET_PASS_CHANGE_PIN_SCREEN and
     * five everywhere else.
     */
    public final void refreshOldPin() {
        switch (oldPinState) {
            case HIDE:
                if (Screen.FORGET_PASS_CHANGE_PIN_SCREEN == screen) {
                    maskPin(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinEditText);
                } else {
                    maskPin(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive, oldPinEditText);
                }
                break;
            case SHOW:
                if (Screen.FORGET_PASS_CHANGE_PIN_SCREEN == screen) {
                    revealPin(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinEditText);
                } else {
                    revealPin(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive, oldPinEditText);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Called after each new-PIN toggle; the same HIDE and SHOW mapping as refreshOldPin, always
     * over five boxes.
     */
    public final void refreshNewPin() {
        switch (newPinState) {
            case HIDE:
                maskPin(newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive, newPinEditText);
                break;
            case SHOW:
                revealPin(newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive, newPinEditText);
                break;
            default:
                break;
        }
    }

    /**
     * Same as refreshNewPin, for the confirm group.
     */
    public final void refreshConfirmPin() {
        switch (confirmPinState) {
            case HIDE:
                maskPin(confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive, confirmPinEditText);
                break;
            case SHOW:
                revealPin(confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive, confirmPinEditText);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the first n boxes with "*" and clears the rest, where n is the input length. Example:
     * "123" gives *, *, *, "", "". A length above 5 matches no case and leaves all boxes as they
     * were.
     */
    public final void maskPin(TextView pinOne, TextView pinTwo, TextView pinThree, TextView pinFour, TextView pinFive, EditText editText) {
        switch (editText.getText().toString().length()) {
            case 0:
                pinOne.setText("");
                pinTwo.setText("");
                pinThree.setText("");
                pinFour.setText("");
                pinFive.setText("");
                break;
            case 1:
                pinOne.setText("*");
                pinTwo.setText("");
                pinThree.setText("");
                pinFour.setText("");
                pinFive.setText("");
                break;
            case 2:
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("");
                pinFour.setText("");
                pinFive.setText("");
                break;
            case 3:
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("");
                pinFive.setText("");
                break;
            case 4:
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("*");
                pinFive.setText("");
                break;
            case 5:
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("*");
                pinFive.setText("*");
                break;
        }
    }

    /**
     * Four-box variant for the old PIN on FORGET_PASS_CHANGE_PIN_SCREEN; a length above 4 leaves
     * the boxes unchanged.
     */
    public final void maskPin(TextView pinOne, TextView pinTwo, TextView pinThree, TextView pinFour, EditText editText) {
        switch (editText.getText().toString().length()) {
            case 0:
                pinOne.setText("");
                pinTwo.setText("");
                pinThree.setText("");
                pinFour.setText("");
                break;
            case 1:
                pinOne.setText("*");
                pinTwo.setText("");
                pinThree.setText("");
                pinFour.setText("");
                break;
            case 2:
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("");
                pinFour.setText("");
                break;
            case 3:
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("");
                break;
            case 4:
                pinOne.setText("*");
                pinTwo.setText("*");
                pinThree.setText("*");
                pinFour.setText("*");
                break;
        }
    }

    /**
     * Writes each character into its box in order and clears later boxes as it goes. Trace "12":
     * i=0 sets pinOne to 1 and clears two to four, i=1 sets pinTwo to 2 and clears three and four,
     * giving 1, 2, "", "". A fifth or later character clears pinOne.
     */
    public final void revealPin(TextView pinOne, TextView pinTwo, TextView pinThree, TextView pinFour, EditText editText) {
        for (int i = 0; i < editText.getText().length(); i++) {
            switch (i) {
                case 0:
                    pinOne.setText(String.valueOf(editText.getText().charAt(i)));
                    pinTwo.setText("");
                    pinThree.setText("");
                    break;
                case 1:
                    pinTwo.setText(String.valueOf(editText.getText().charAt(i)));
                    pinThree.setText("");
                    break;
                case 2:
                    pinThree.setText(String.valueOf(editText.getText().charAt(i)));
                    break;
                case 3:
                    pinFour.setText(String.valueOf(editText.getText().charAt(i)));
                    continue;
                default:
                    pinOne.setText("");
                    continue;
            }
            // Reached after cases 0 to 2; case 3 and default continue past it, so the fourth box
            // keeps its character.
            pinFour.setText("");
        }
        // On empty text the loop never runs and only pinOne is cleared; the other boxes keep their
        // previous text.
        if (editText.getText().length() == 0) {
            pinOne.setText("");
        }
    }

    /**
     * Five-box version with the same pattern; "123" gives 1, 2, 3, "", "" because i=2 clears
     * pinFour and every break reaches the pinFive reset, and a sixth or later character clears
     * pinOne.
     */
    public final void revealPin(TextView pinOne, TextView pinTwo, TextView pinThree, TextView pinFour,
                                TextView pinFive, EditText editText) {
        for (int i = 0; i < editText.getText().length(); i++) {
            switch (i) {
                case 0:
                    pinOne.setText(String.valueOf(editText.getText().charAt(i)));
                    pinTwo.setText("");
                    pinThree.setText("");
                    pinFour.setText("");
                    break;
                case 1:
                    pinTwo.setText(String.valueOf(editText.getText().charAt(i)));
                    pinThree.setText("");
                    pinFour.setText("");
                    break;
                case 2:
                    pinThree.setText(String.valueOf(editText.getText().charAt(i)));
                    pinFour.setText("");
                    break;
                case 3:
                    pinFour.setText(String.valueOf(editText.getText().charAt(i)));
                    break;
                case 4:
                    pinFive.setText(String.valueOf(editText.getText().charAt(i)));
                    continue;
                default:
                    pinOne.setText("");
                    continue;
            }
            // Reached after cases 0 to 3; case 4 and default continue past it, so the fifth box
            // keeps its character.
            pinFive.setText("");
        }
        // As in the four-box version, empty text clears only pinOne.
        if (editText.getText().length() == 0) {
            pinOne.setText("");
        }
    }

    /**
     * Each static accessor from here to activityForStartWarning returns the fragment's inherited
     * activity unchanged, so code outside the class can show dialogs and reach stores against the
     * same activity; they differ only in name.
     */
    public static FragmentActivity activityForCrypto(PinChangeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForDecryptFailure(PinChangeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForErrorHandler(PinChangeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForErrorMessage(PinChangeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForRequestFailure(PinChangeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForResumeWarning(PinChangeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForRetryDecryptFailure(PinChangeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForRetryErrorMessage(PinChangeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForStartWarning(PinChangeFragment fragment) {
        return fragment.activity;
    }

    /**
     * These return the fragment's callback, the ViewBinder used for all navigation here,
     * unchanged; like the activity accessors they differ only in name.
     */
    public static ViewBinder callbackForPause(PinChangeFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForPauseWithState(PinChangeFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForRestoreState(PinChangeFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForResumeWithState(PinChangeFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForSaveState(PinChangeFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForStartWithState(PinChangeFragment fragment) {
        return fragment.callback;
    }

    /** The screen this fragment was opened for. */
    public static Screen pinScreenOf(PinChangeFragment fragment) {
        return fragment.screen;
    }

    /** The new PIN input. */
    public static EditText pinInputOf(PinChangeFragment fragment) {
        return fragment.newPinEditText;
    }

    /** Observer of the PIN change request, bound to the fragment that sent it (PinRetryErrorHandler reads it). */
    public abstract static class PinRetryCallback extends DisposableSingleObserver {
        /**
         * The fragment that sent the request; because PinRetryErrorHandler is built from the
         * callback, this field is its way back to the fragment's state.
         */
        public final PinChangeFragment outer;

        /**
         * Only stores outer; subclasses such as the one in sendPinChange still have to supply
         * onSuccess and onError, which DisposableSingleObserver leaves abstract.
         */
        public PinRetryCallback(PinChangeFragment outer) {
            this.outer = outer;
        }
    }
}
