/*
 * Collects a new user's name, family name, phone, email, address, district, preferred language,
 * gender, birth date and terms acceptance, checks them, then sends them as an encrypted
 * registration request. onActivityCreated gets the activity-scoped RegisterViewModel, binds the
 * views, fills three spinners whose first entry is a hint, and wires text watchers that turn the
 * continue button on or off. A continue tap reaches submitForm, which runs validateInputs and
 * calls submitRegistration only when it returns true. Validation stores the birth date in
 * viewModel.chooser and submitRegistration reads it back, so the two must run in that order. The
 * request is serialized with Gson, encrypted and posted through the view model, and the reply
 * leads to the PIN screen, a decrypted server error or a warning screen.
 */
package app.ui.register;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import aw.setar.pay.R;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;
import app.ui.payment.model.RegisterViewModel;
import app.api.callback.ApiRequests;
import app.account.model.RegistrationRequest;
import app.data.order.DeliveryArea;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import b.v.b0;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.text.ParseException;
import java.util.regex.Pattern;

import retrofit2.Response;

@SuppressWarnings("ALL")
public class RegisterUserInfoFragment extends BaseFragment implements View.OnClickListener {
    public TextInputEditText nameInput;
    public TextInputEditText familyNameInput;
    public TextInputEditText phoneNumberInput;
    public TextInputEditText emailInput;
    public TextInputEditText addressInput;
    public TextInputEditText districtSelectionInput;
    public Button dobSelectionButton;
    public Button districtSelectionButton;
    /**
     * Sent as a parcelable under the key districtName when the district selection button is
     * tapped.
     */
    public DeliveryArea selectedDistrict;
    public Button continueButton;
    public TextInputLayout nameLayout;
    public TextInputLayout familyNameLayout;
    public TextInputLayout phoneNumberLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout addressLayout;
    public TextInputLayout dobSelectionLayout;
    public TextInputLayout districtSelectionLayout;
    public TextView termsTextView;
    /**
     * In all three spinners position 0 holds a hint label rather than a real choice, and
     * validateInputs treats it as nothing selected.
     */
    public Spinner languageSpinner;
    public Spinner genderSpinner;
    public Spinner monthSpinner;
    public TextView dobTextView;
    public CheckBox termsCheckBox;
    /**
     * Day and year are typed as text here and parsed to integers in validateInputs, while the
     * month comes from monthSpinner's position.
     */
    public EditText dateEditText;
    public EditText yearEditText;
    /**
     * Obtained from the host activity rather than the fragment, so registrationRequest and chooser
     * are shared with other fragments of that activity and outlive this fragment's view.
     */
    public RegisterViewModel viewModel;
    public View errorLayout;
    /**
     * Zero means no district; validateInputs rejects 0 and submitRegistration copies the value
     * into the request.
     */
    public int districtId;

    public RegisterUserInfoFragment() {
        new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateContinueButton(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    /**
     * Stores the screen in cart, which bindViews and onClick compare by ordinal, so fields are
     * bound and the form submitted only when that ordinal is 30.
     */
    public static RegisterUserInfoFragment newInstance(Screen cart) {
        RegisterUserInfoFragment mInstance = new RegisterUserInfoFragment();
        int cartType = cart.ordinal();
        mInstance.layoutResId = R.layout.register_user_info_fragment;
        mInstance.cart = cart;
        return mInstance;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstances) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_user_info_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstances) {
        super.onActivityCreated(savedInstances);

        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(RegisterViewModel.class);


        // Shows the soft keyboard and resizes the window around it, so the lower form fields can
        // still be scrolled into view while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // bindViews must run first because setupMonthSpinner uses the monthSpinner it finds, and
        // every hint assignment below dereferences views it binds.
        try {
            bindViews();
            setupMonthSpinner();
            setupLanguageSpinner();
            setupGenderSpinner();

        } catch (NullPointerException ex) {

        }

        // Each label and hint is the value b0.a returns for the given number and the host
        // activity.
        termsTextView.setText(b0.a(18, activity));
        continueButton.setText(b0.a(3, activity));
        nameLayout.setHint(b0.a(37, activity));
        familyNameLayout.setHint(b0.a(36, activity));
        phoneNumberLayout.setHint(b0.a(346, activity));
        emailLayout.setHint(b0.a(19, activity));
        addressLayout.setHint(b0.a(337, activity));
        dobSelectionLayout.setHint(b0.a(336, activity));
        dobTextView.setHint(b0.a(2283, activity));
        districtSelectionLayout.setHint(b0.a(103, activity));
        dateEditText.setHint(b0.a(6906, activity));
        yearEditText.setHint(b0.a(6907, activity));
        // Each call disables the continue button before adding its watcher, so the button starts
        // disabled until one of the watched fields changes.
        watchEditText(nameInput);
        watchEditText(familyNameInput);
        watchEditText(phoneNumberInput);
        watchEditText(emailInput);
        watchEditText(addressInput);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, passing this screen and a b0.a value to the host callback.
        callback.bindViewWithTag(cart, b0.a(5, activity));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up every form view only when the screen ordinal is 30; for any other screen all these
     * fields stay null.
     */
    public final void bindViews() {
        if (cart.ordinal() == 30) {
            addressInput = findView(R.id.addressEditText);
            TextInputEditText dobSelectionInput = findView(R.id.dobSelectionText);
            dobSelectionButton = findView(R.id.dobSelectionButton);

            districtSelectionInput = findView(R.id.districtSelectionText);
            districtSelectionButton = findView(R.id.districtSelectionButton);
            //Register new user input layouts
            nameInput = findView(R.id.nameRegister);
            familyNameInput = findView(R.id.familyNameRegister);
            phoneNumberInput = findView(R.id.phoneNumberRegister);
            emailInput = findView(R.id.emailRegister);
            dobTextView = findView(R.id.dobTextView);
            termsTextView = findView(R.id.termsConditionTextView);
            termsCheckBox = findView(R.id.termsCheckBoxRegister);
            nameLayout = findView(R.id.nameHint);
            familyNameLayout = findView(R.id.familyNameHint);
            phoneNumberLayout = findView(R.id.phoneNumberHint);
            emailLayout = findView(R.id.emailHint);
            addressLayout = findView(R.id.addressHint);
            dobSelectionLayout = findView(R.id.dobSelectionHint);
            districtSelectionLayout = findView(R.id.districtSelectionHint);
            dateEditText = findView(R.id.date);
            yearEditText = findView(R.id.year);
            monthSpinner = findView(R.id.month_spinner);
            continueButton = findView(R.id.registerNewUserContinue);
            errorLayout = findView(R.id.errorLayout);

            // The error area starts hidden.
            errorLayout.setVisibility(View.GONE);
            addChangeListener(nameInput);
            addChangeListener(familyNameInput);
            addChangeListener(addressInput);

            // Only these three views get the fragment as click listener here; the continue button
            // receives it through updateContinueButton.
            termsTextView.setOnClickListener(this);
            districtSelectionButton.setOnClickListener(this);
            dobSelectionButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id to one of three cases; any other id does nothing.
        switch (view.getId()) {
            case R.id.termsConditionTextView:

                Bundle bundle = new Bundle();
                String pdfPath = null;
                // A selected language of es, compared without case, picks the Spanish terms
                // document and anything else the default one; the address goes under pdfURL with a
                // menu label under pdfMenuInfo.
                if(PreferenceStore.getInstance(activity).getSelectedLanguage().equalsIgnoreCase("es")) {
                    pdfPath = "https://wallet.example/terms?lang=es";
                } else {
                    pdfPath = "https://wallet.example/terms";
                }
                bundle.putString("pdfURL", pdfPath);
                bundle.putString("pdfMenuInfo", b0.a(6, activity));
                FirebaseAnalyticsLogger.logEvent("RegisterPageLoadPDF","Action");
                CleverTapLogger.pushCleverTapEvent("RegisterPageLoadPDF","Action");
                callback.bindViewWithState(Screen.LOAD_PDF, bundle);
                break;
            case R.id.registerNewUserContinue:
                // Continue taps submit only for the same screen ordinal that bindViews requires.
                if (cart.ordinal() == 30) {
                    submitForm();
                }
                break;
            case R.id.districtSelectionButton:
                Bundle bundleEd = new Bundle();
                // The currently held district travels to the selection screen.
                bundleEd.putParcelable("districtName", selectedDistrict);
                FirebaseAnalyticsLogger.logEvent("RegisterDistrictSelection","Action");
                CleverTapLogger.pushCleverTapEvent("RegisterDistrictSelection","Action");
                callback.bindViewWithState(Screen.FOOD_DISTRICT_SELECTION, bundleEd);
                onDestroyView();
                break;
        }
    }

    /**
     * Validates first and submits only on true. A ParseException from submission or a
     * NullPointerException from either step shows the same dialog instead of crashing. It is also
     * re-entered from onRequestPermissionsResult after the phone-state permission is granted.
     */
    public final void submitForm() {
        try {
            if (validateInputs()) {
                try {
                    submitRegistration();
                } catch (ParseException e) {
                    e.printStackTrace();
                    AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                }
            }
        } catch (NullPointerException ex) {
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }
    }

    public final void submitRegistration() throws ParseException {

        // Detaches the continue listener so repeated taps cannot start a second request while this
        // one runs; both response callbacks reattach it.
        continueButton.setOnClickListener(null);
        AppUtils.showLoadingDialog(activity);


        // Language defaults to es. Spinner position 1 (English) gives en, and position 2 (Spanish)
        // keeps es; position 0 was already rejected by validation.
        String language = "es";
        if (languageSpinner.getSelectedItemPosition() == 1) {
            language = "en";
        }
        // Field text is passed as typed, without trimming, even though validation checked trimmed
        // lengths.
        viewModel.registrationRequest = new RegistrationRequest(
                nameInput.getText().toString(),
                familyNameInput.getText().toString(),
                phoneNumberInput.getText().toString(),
                emailInput.getText().toString(),
                language);
        viewModel.registrationRequest.setAddress(addressInput.getText().toString());
        String deviceID = null;
        // Up to API 28 the telephony device id is used if READ_PHONE_STATE is granted and null
        // otherwise; on later versions the secure ANDROID_ID setting is used without any
        // permission check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            TelephonyManager mTelephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            int permission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                deviceID = null;
            } else {
                deviceID = mTelephony.getDeviceId();
            }
        } else {
            deviceID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        viewModel.registrationRequest.setDeviceId(deviceID);
        viewModel.registrationRequest.setDistrictId(districtId);

        // getDate reads what validateInputs stored with setDate, so this method depends on
        // validation having run just before.
        viewModel.registrationRequest.setDob(viewModel.chooser.getDate());
        // The gender code is one letter: Femenino gives F, and otherwise the label's first
        // character is used, e.g. Male gives M, Female gives F and Masculina gives M.
        if (genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Femenino")) {
            viewModel.registrationRequest.setGender("F");
        } else {
            viewModel.registrationRequest.setGender(Character.toString(genderSpinner.getSelectedItem().toString().charAt(0)));
        }

        // The request is turned into JSON, encrypted, and wrapped as a text/plain body. Any
        // exception on this path, including one from encryption, dismisses the loading dialog and
        // shows the generic dialog.
        Gson gson = new Gson();
        String convertedRequest = gson.toJson(viewModel.registrationRequest);
        try {
            String encryptedRequest = CryptoHelper.createInstance(activity).encrypt(convertedRequest, true);
            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedRequest);

            // submitPin gets the renderer, the body and the stored authorization; the Parent
            // subclass keeps a reference to this fragment for later callbacks.
            viewModel.submitPin(callback.getRenderer(), requestBody, PreferenceStore.getInstance(activity).getAuthorization(), new Parent(this) {
                @Override
                public void onSuccess(Object response) {
                    Response apiResponse = (Response) response;
                    continueButton.setOnClickListener(RegisterUserInfoFragment.this);
                    // Any 2xx code, e.g. 201, opens the PIN entry screen. Exactly 500 has its
                    // error body decrypted and handed to RegisterCallback. Any other code, e.g.
                    // 404, shows the generic dialog.
                    int responseCode = apiResponse.code();
                    if (responseCode >= 200 && responseCode < 300) {
                        FirebaseAnalyticsLogger.logEvent("RegisterPageRegisterUserPin","Action");
                        CleverTapLogger.pushCleverTapEvent("RegisterPageRegisterUserPin","Action");
                        callback.bindView(Screen.REGISTER_USER_PIN);
                    } else if (apiResponse.code() == 500) {
                        FirebaseAnalyticsLogger.logEvent("RegisterUserPinInternalServerError","Action");
                        CleverTapLogger.pushCleverTapEvent("RegisterUserPinInternalServerError","Action");
                        // RegisterCallback receives this observer, whose fragment field points
                        // back at the fragment.
                        ApiRequests.decryptResponse(apiResponse.errorBody(), new RegisterCallback(this), CryptoHelper.getInstance(activity));
                    } else {
                        AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Failures without a response are logged, the continue listener is restored,
                    // and the throwable goes to handleError, which invokes one of the listener
                    // callbacks below.
                    FirebaseAnalyticsLogger.logEvent("RegisterUserPinFailed","Action");
                    CleverTapLogger.pushCleverTapEvent("RegisterUserPinFailed","Action");
                    continueButton.setOnClickListener(RegisterUserInfoFragment.this);
                    ApiRequests.handleError(throwable, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            // Every callback except onPause opens the warning screen. onStart and
                            // onResume each build a bundle with a warningMessage from b0.a, and
                            // the others forward the bundle they receive.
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
                        public void onPause() {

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

            });
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);

        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing its message dialog
     * and returning false. True is returned only from the innermost branch, after the date, terms
     * and permission checks all pass.
     */
    public final Boolean validateInputs() {
        String msg = "";
        // A name fails if it contains any one of these symbols anywhere, e.g. John# fails, while
        // letters, spaces, hyphens and apostrophes pass.
        String pattern = "[!@#$%^*()=+/?\\[\\]\\{\\}<>|]";
        if (nameInput.getText().toString().trim().length() <= 0) {
            msg = b0.a(42, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (Pattern.compile(pattern).matcher(nameInput.getText().toString()).find()) {
            msg = b0.a(364, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (familyNameInput.getText().toString().trim().length() <= 0) {
            msg = b0.a(43, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (Pattern.compile(pattern).matcher(familyNameInput.getText().toString()).find()) {
            msg = b0.a(365, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (phoneNumberInput.getText().toString().trim().length() != 7) {
            msg = b0.a(9, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (phoneNumberInput.getText().toString().trim().length() == 7 && !phoneNumberInput.getText().toString().matches("^[7]{1}[0-9]{6}$") && !phoneNumberInput.getText().toString().matches("^[6]{1}[3,4,6,9]{1}[0-9]{5}$") && !phoneNumberInput.getText().toString().matches("^[5]{1}[6,9]{1}[0-9]{5}$")) {
            msg = b0.a(6935, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (c.a.a.a.a_2.a(emailInput) > 0 && !AppUtils.isValidEmail(emailInput.getText().toString())) {
            msg = b0.a(10, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (emailInput.getText().toString().trim().length() <= 0) {
            msg = b0.a(6902, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (addressInput.getText().toString().trim().length() <= 0) {
            msg = b0.a(313, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (districtId == 0) {
            msg = b0.a(98, activity);
            AppUtils.showMessageDialog(activity, msg, null);
            return false;
        } else if (languageSpinner.getSelectedItemPosition() == 0) {
            msg = b0.a(348, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else if (genderSpinner.getSelectedItemPosition() == 0) {
            msg = b0.a(347, activity);
            AppUtils.showMessageDialog(activity, msg, null);
        } else {
            // The date is checked only when the year passes the length test for more than 3 and
            // the day for more than 0. The month position doubles as the month number because
            // position 0 is the hint, so January is 1 and December is 12. Every failed date
            // condition falls through to the date message below.
            if (!monthSpinner.isSelected() && c.a.a.a.a_2.a(yearEditText) > 3 && c.a.a.a.a_2.a(dateEditText) > 0) {
                int year;
                int month;
                int day;
                year = Integer.valueOf(yearEditText.getText().toString().trim());
                month = monthSpinner.getSelectedItemPosition();
                Log.d("month ", "" + month);
                day = Integer.valueOf(dateEditText.getText().toString().trim());
                int maxDays = 0;
                // April, June, September and November allow 30 days, February 28 or 29, and all
                // other months 31. For example, day 31 with month 4 exceeds 30 and leads to the
                // date message.
                if (month == 2) {
                    if ((year % 4 == 0) || (year % 400 == 0 && year % 100 != 0)) {
                        maxDays = 29;
                    } else {
                        maxDays = 28;
                    }
                } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                    maxDays = 30;
                } else {
                    maxDays = 31;
                }
                if (month > 0 && month <= 12 && day > 0 && day <= maxDays) {
                    // ready is set before setDate and read back after it; only a true value lets
                    // validation continue to the terms check.
                    viewModel.chooser.ready = true;
                    viewModel.chooser.setDate(year, month, day);
                    Boolean dateValid = viewModel.chooser.ready;
                    if ((dateValid == null ? false : dateValid) && c.a.a.a.a_2.a(dateEditText) >= 1 && c.a.a.a.a_2.a(yearEditText) >= 4 && monthSpinner.getSelectedItemPosition() != 0) {
                        // An unticked terms box stops the form even when every other field is
                        // valid.
                        if (!termsCheckBox.isChecked()) {
                            msg = b0.a(11, activity);
                            AppUtils.showMessageDialog(activity, msg, null);
                            return false;
                        }
                        // On API 23 and later without READ_PHONE_STATE, the form is held back.
                        // Either a rationale dialog offers to request the permission, or the
                        // request is made directly. Both use request code 10213, which
                        // onRequestPermissionsResult matches, and false is returned so submission
                        // waits for the result.
                        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.READ_PHONE_STATE)) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                String title = b0.a(311, activity);
                                builder.setTitle(title);
                                String message = b0.a(312, activity);
                                builder.setMessage(message);
                                builder.setPositiveButton(b0.a(12, activity), (dialog, which) ->
                                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 10213));
                                builder.create().show();

                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 10213);
                            }
                            return false;
                        }
                        return true;
                    }
                }
            }
            // Incomplete or invalid date of birth
            msg = b0.a(314, activity);
            AppUtils.showMessageDialog(activity, msg, null);
            return false;
        }
        // Every failing branch above, after showing its dialog, returns false here.
        return false;
    }

    public static void addChangeListener(EditText editText) {
        editText.addTextChangedListener(new TextChangeWatcher(editText));
    }

    /**
     * Builds a 13-entry adapter whose first entry is the hint, so list position equals month
     * number. The English names are used when c.a.a.a.a_2.a holds for en, and the Spanish names
     * otherwise.
     */
    public final void setupMonthSpinner() {
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view;
                if (position == 0) {
                    // Hide the hint entry from the dropdown list
                    TextView tv = new TextView(getContext());
                    view = tv;
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                } else {
                    // Passing null instead of convertView stops a recycled zero-height hidden view
                    // from being reused for a real month.
                    view = super.getDropDownView(position, null, parent);

                }
                // Scrollbars are turned off on the dropdown list.
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                // When the hint is the selection, the closed spinner shows empty text with the
                // hint label as its hint.
                if (position == 0) {

                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(0));

                }

                return v;
            }


        };

        monthAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        if (c.a.a.a.a_2.a(activity, "en")) {
            TextView textField = (TextView) findView(android.R.id.text1);
            monthAdapter.add("Month");
            monthAdapter.add("January");
            monthAdapter.add("February");
            monthAdapter.add("March");
            monthAdapter.add("April");
            monthAdapter.add("May");
            monthAdapter.add("June");
            monthAdapter.add("July");
            monthAdapter.add("August");
            monthAdapter.add("September");
            monthAdapter.add("October");
            monthAdapter.add("November");
            monthAdapter.add("December");

        } else {
            monthAdapter.add("Mes");
            monthAdapter.add("enero");
            monthAdapter.add("febrero");
            monthAdapter.add("marzo");
            monthAdapter.add("abril");
            monthAdapter.add("mayo");
            monthAdapter.add("junio");
            monthAdapter.add("julio");
            monthAdapter.add("agosto");
            monthAdapter.add("septiembre");
            monthAdapter.add("octubre");
            monthAdapter.add("noviembre");
            monthAdapter.add("diciembre");
        }
        monthSpinner.setAdapter(monthAdapter);


        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                monthSpinner.setSelection(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Uses the same hint-first pattern as the month spinner. The labels' first letters become the
     * gender code in submitRegistration, so a new label should begin with the intended letter.
     */
    public final void setupGenderSpinner() {
        genderSpinner = findView(R.id.genderSpinner);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(getActivity(), R.layout.aw_simple_spinner_item) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view;
                if (position == 0) {
                    // Hide the hint entry from the dropdown list
                    TextView tv = new TextView(getContext());
                    view = tv;
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                } else {
                    view = super.getDropDownView(position, null, parent);

                }
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                if (position == 0) {

                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(0));

                }

                return v;
            }


        };

        genderAdapter.setDropDownViewResource(R.layout.aw_simple_spinner_dropdown_item);

        // The English labels are chosen when c.a.a.a.a_2.a holds for en, and the Spanish ones
        // otherwise; both lists keep the same order.
        if (c.a.a.a.a_2.a(activity, "en")) {
            genderAdapter.add("Select Gender");
            genderAdapter.add("Male");
            genderAdapter.add("Female");
        } else {
            genderAdapter.add("Seleccione género");
            genderAdapter.add("Masculina");
            genderAdapter.add("Femenino");

        }
        genderSpinner.setAdapter(genderAdapter);


        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                genderSpinner.setSelection(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Order matters here: submitRegistration maps position 1 to en and any other position to es,
     * so English must stay at position 1 in both language lists.
     */
    public final void setupLanguageSpinner() {
        languageSpinner = findView(R.id.languageSpinner);
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(getActivity(), R.layout.aw_simple_spinner_item) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view;
                if (position == 0) {
                    // Hide the hint entry from the dropdown list
                    TextView tv = new TextView(getContext());
                    view = tv;
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                } else {
                    view = super.getDropDownView(position, null, parent);

                }
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                if (position == 0) {

                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(0));

                }

                return v;
            }


        };

        languageAdapter.setDropDownViewResource(R.layout.aw_simple_spinner_dropdown_item);

        if (c.a.a.a.a_2.a(activity, "en")) {
            languageAdapter.add("Select Language");
            languageAdapter.add("English");
            languageAdapter.add("Spanish");
        } else {
            languageAdapter.add("Seleccione el idioma");
            languageAdapter.add("Inglesa");
            languageAdapter.add("Española");

        }
        languageSpinner.setAdapter(languageAdapter);


        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                languageSpinner.setSelection(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Only request code 10213 is handled. A grant reruns submitForm, which validates again and now
     * passes the permission check. A denial or an empty result array is passed to c.a.a.a.a_2.a
     * with 67 and the contexts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 10213: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    submitForm();

                } else {
                    Context context = activity.getApplicationContext();
                    c.a.a.a.a_2.a(67, activity, context, 1);
                }
                return;
            }
        }
    }

    /**
     * After every edit, the watcher enables the continue button when c.a.a.a.a_2.a gives a
     * positive value for any of the seven form fields, and disables it otherwise. The watcher is
     * attached to only five fields, so edits to the day and year fields alone do not trigger it.
     */
    public final void watchEditText(EditText editText) {
        updateContinueButton(false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (c.a.a.a.a_2.a(nameInput) > 0 || c.a.a.a.a_2.a(familyNameInput) > 0 || c.a.a.a.a_2.a(phoneNumberInput) > 0
                        || c.a.a.a.a_2.a(emailInput) > 0 || c.a.a.a.a_2.a(addressInput) > 0 || c.a.a.a.a_2.a(yearEditText) > 0
                        || c.a.a.a.a_2.a(dateEditText) > 0) {
                    updateContinueButton(true);
                } else {
                    updateContinueButton(false);
                }
            }
        });
    }

    /**
     * Enabling sets the normal background and makes this fragment the click listener, which routes
     * taps to onClick. Disabling sets the disabled background and clears the listener, so taps do
     * nothing.
     */
    public final void updateContinueButton(Boolean isFormValid) {
        if (isFormValid) {
            continueButton.setBackgroundResource(R.drawable.round_corners);
            continueButton.setOnClickListener(this);
        } else {
            continueButton.setBackgroundResource(R.drawable.round_corner_disabled);
            continueButton.setOnClickListener(null);
        }
    }

    /**
     * This and the two accessors below each return the fragment's host activity field; they differ
     * only in name.
     */
    public static FragmentActivity getDobActivity(RegisterUserInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getPinActivity(RegisterUserInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getWarningActivity(RegisterUserInfoFragment fragment) {
        return fragment.activity;
    }

    /** Observer of the registration request, bound to the fragment that sent it (RegisterCallback reads it). */
    public abstract static class Parent extends DisposableSingleObserver {
        public final RegisterUserInfoFragment fragment;

        public Parent(RegisterUserInfoFragment fragment) {
            this.fragment = fragment;
        }
    }
}
