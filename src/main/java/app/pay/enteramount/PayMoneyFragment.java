/*
 * Turns a scanned QR code or a typed 7-digit number into a payee and opens the amount-entry screen
 * through callback.bindView. The scanner and the number field take turns on screen: showScanner
 * clears the field and resumes the camera, and hideScanner pauses it. The BillPaymentRepository
 * view model is scoped to the activity, so its cache and vendorCode carry the chosen payee and the
 * typed text to other screens and back into this one on resume. Camera permission outcomes arrive
 * through the BarcodeReaderListener callbacks, which switch between the scanner and the
 * enable-camera panel.
 */
package app.pay.enteramount;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProviders;

import app.billpayment.repository.BillPaymentRepository;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.ui.badge.CryptoHelper;
import app.ui.badge.StringDecoder;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import app.util.StringUtils;

import aw.setar.pay.R;

import b.v.b0;

import com.notbytes.barcode_reader.BarcodeReaderFragment;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Pay Money Fragment.
 * <p>
 * Lets the user choose who to pay: by scanning a QR code, picking a contact
 * or typing the number, and shows the current wallet balance.
 */

public class PayMoneyFragment extends BaseFragment implements View.OnClickListener, BarcodeReaderFragment.BarcodeReaderListener {

    /**
     * Static, so one value is shared by every instance and outlives this fragment. For payloads
     * that carry an amount, onScanned sets it to "editamount" while bindView opens the amount
     * screen, then changes it to "editamountt".
     */
    public static String editMode = "editable";
    public EditText amountEditText;
    public Button continueButton;
    public Button enableCameraButton;
    public ConstraintLayout enableCameraLayout;
    /**
     * Activity-scoped view model fetched in onActivityCreated. Its cache receives the scanned
     * payee, and vendorCode holds the typed number while the contacts screen is open.
     */
    public BillPaymentRepository paymentRequest;
    public BarcodeReaderFragment barcodeFragment;
    public ConstraintLayout scanQRCodeLayout;
    public TextView userMoneyTextView, textCount;
    public Button webPaymentButton, contactsButton;
    public TextView balanceTextView, readQRCodeTextView;
    /**
     * Set to false when camera permission is denied and to true when it is granted.
     */
    public Boolean scanEnabled = true;

    @Override
    public void onScanned(com.google.android.gms.vision.barcode.Barcode receipt) {

        // Scanning is paused before anything else, so no further codes arrive while this one is
        // handled. The lambda passed with the invalid-number dialog resumes it, while the early
        // return below leaves it paused.
        barcodeFragment.pauseScanning();
        if (!scanQRCodeLayout.isEnabled()) {
            return;
        }
        StringDecoder ss = new StringDecoder("QR_CRYPTO_KEY_PLACEHOLDER");
        String destinationUserNumber = b0.a(116, activity);
        try {
            destinationUserNumber = receipt.rawValue;
            Log.d("Jordan", "destinationUserNumber: " + destinationUserNumber);
            if (destinationUserNumber != null) {
                // The length check runs on the raw, still-encoded text, so raw values of 7
                // characters or fewer are rejected without decoding.
                if (destinationUserNumber.trim().length() > 7) {
                    destinationUserNumber = ss.decode(receipt.rawValue);
                    Log.d("Jordan", "destinationUserNumber After deCript: " + destinationUserNumber);
                    // The decoded payload holds its fields separated by '^'
                    String[] nameSplit11 = destinationUserNumber.split(Pattern.quote("^"));
                    // Four fields are number, name, amount and a fourth that is not read. For
                    // example, "1234567^Shop^12.50^X" caches number 1234567, name Shop and amount
                    // 12.5.
                    if (nameSplit11.length == 4) {
                        paymentRequest.cache.setDestinationNumber(nameSplit11[0]);
                        paymentRequest.cache.setDestinationName(nameSplit11[1]);
                        // A non-numeric amount throws NumberFormatException, which is caught
                        // below; the number and name set just before stay in the cache.
                        paymentRequest.cache.setAmount(Double.parseDouble(nameSplit11[2]));
                        FirebaseAnalyticsLogger.logEvent("PayModuleEnterAmountPage","Action");
                        editMode = "editamount";
                        CleverTapLogger.pushCleverTapEvent("PayModuleEnterAmountPage","Action");
                        callback.bindView(Screen.PAY_MONEY_ENTER_AMOUNT);
                        editMode = "editamountt";
                        return;
                    } else if (nameSplit11.length == 2) {
                        paymentRequest.cache.setDestinationNumber(nameSplit11[0]);
                        paymentRequest.cache.setDestinationName(nameSplit11[1]);
                        FirebaseAnalyticsLogger.logEvent("PayModuleEnterAmountPage","Action");
                        CleverTapLogger.pushCleverTapEvent("PayModuleEnterAmountPage","Action");
                        callback.bindView(Screen.PAY_MONEY_ENTER_AMOUNT);
                        return;

                    } else if (nameSplit11.length == 3) {
                        paymentRequest.cache.setDestinationNumber(nameSplit11[0]);
                        paymentRequest.cache.setDestinationName(nameSplit11[1]);
                        paymentRequest.cache.setAmount(Double.parseDouble(nameSplit11[2]));
                        editMode = "editamount";
                        FirebaseAnalyticsLogger.logEvent("PayModuleEnterAmountPage","Action");
                        CleverTapLogger.pushCleverTapEvent("PayModuleEnterAmountPage","Action");
                        callback.bindView(Screen.PAY_MONEY_ENTER_AMOUNT);
                        editMode = "editamountt";
                        return;
                    } else {
                        setContinueEnabled(false);
                    }
                } else {
                    setContinueEnabled(false);
                }
            } else {
                setContinueEnabled(false);
            }
            // Reached only when no branch returned. The dialog shows the decoded text if decoding
            // ran, and otherwise the raw value, which may be null.
            showInvalidNumberDialog(destinationUserNumber);
        } catch (NumberFormatException e) {
            setContinueEnabled(false);
            showInvalidNumberDialog(destinationUserNumber);
        }
    }

    @Override
    public void onCameraPermissionDenied() {

        // Denial swaps the scanner for the enable-camera panel, whose button asks for permission
        // again through onClick.
        Toast.makeText(getActivity(), b0.a(115, activity), Toast.LENGTH_LONG).show();

        scanEnabled = false;
        enableCameraLayout.setVisibility(View.VISIBLE);
        scanQRCodeLayout.setVisibility(View.GONE);
        readQRCodeTextView.setVisibility(View.INVISIBLE);
        if (barcodeFragment.isVisible()) {
            barcodeFragment.pauseScanning();
        }
    }

    @Override
    public void onScannedMultiple(List<com.google.android.gms.vision.barcode.Barcode> receiptList) {
    }

    @Override
    public void onCameraPermissionGranted() {

        // showScanner resumes the camera only if the reader reports that permission is granted.
        scanEnabled = true;
        showScanner();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.enableCamreaButton:
                // The reader fragment handles the request; onActivityCreated registered this
                // fragment as its listener.
                barcodeFragment.requestCameraPermission();
                break;
            case R.id.contactsButton:
                // The typed text is saved before showScanner clears the field, and onResume puts
                // it back when this fragment resumes.
                paymentRequest.vendorCode = amountEditText.getText().toString();
                showScanner();
                FirebaseAnalyticsLogger.logEvent("PayModuleReadContacts","Action");
                CleverTapLogger.pushCleverTapEvent("PayModuleReadContacts","Action");
                callback.bindViewWithState(Screen.READ_CONTACTS_PAY, null);
                break;
            // This case fires only while setContinueEnabled(true) has attached this listener to
            // the button.
            case R.id.payModelContineButton:
                FirebaseAnalyticsLogger.logEvent("PayModuleEnterAmountPage","Action");
                CleverTapLogger.pushCleverTapEvent("PayModuleEnterAmountPage","Action");
                callback.bindView(Screen.PAY_MONEY_ENTER_AMOUNT);
                break;
            // The listener for the web-payment button is attached in onActivityCreated.
            case R.id.webviewpaymentbutton:
                FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentPendingPage","Action");
                CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentPendingPage","Action");
                callback.bindViewWithState(Screen.WEB_PAYMENT, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        callback.bindViewWithTag(Screen.PAY_MONEY_SELECT_DESTINATION_USER, b0.a(60, activity));
        // showScanner clears the number field, so the saved vendorCode can only be restored after
        // it, at the end of this method.
        showScanner();
        // The float balance goes through Float.toString before parseDouble, so the value formatted
        // is the float's short decimal form: 0.1f becomes 0.1, not the widened
        // 0.10000000149011612.
        userMoneyTextView.setText(activity.getString(R.string.awg_positive, Double.parseDouble(Float.toString(PreferenceStore.getInstance(activity).getWalletBalance()))));
        // A negative balance is shown as 0.00 instead of its value.
        if (PreferenceStore.getInstance(activity).getWalletBalance() >= 0.0f) {
            userMoneyTextView.setText(activity.getString(R.string.awg_positive, Double.parseDouble(Float.toString(PreferenceStore.getInstance(activity).getWalletBalance()))));
        } else {
            userMoneyTextView.setText(activity.getString(R.string.awg_string, "0.00"));
        }
        // vendorCode must be non-null here because trim is called on it. A blank value leaves the
        // field empty, as showScanner cleared it.
        if (paymentRequest.vendorCode.trim().length()>0){
            amountEditText.setText(paymentRequest.vendorCode);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(activity) scopes the repository to the hosting activity, so every
        // fragment of that activity gets the same instance and cache. init is called again each
        // time onActivityCreated runs.
        paymentRequest = ViewModelProviders.of(activity).get(BillPaymentRepository.class);
        paymentRequest.init();
        try {
            enableCameraButton = (Button) findView(R.id.enableCamreaButton);
            enableCameraButton.setText(b0.a(320, activity));
            enableCameraLayout = (ConstraintLayout) findView(R.id.enableCameraLayout);
            scanQRCodeLayout = (ConstraintLayout) findView(R.id.scanQRCodeLayout);
            readQRCodeTextView = (TextView) findView(R.id.readQRCodeTextView);
            balanceTextView = (TextView) findView(R.id.balanceTextView);
            userMoneyTextView = (TextView) findView(R.id.userMoney);
            continueButton = (Button) findView(R.id.payModelContineButton);
            webPaymentButton = (Button) findView(R.id.webviewpaymentbutton);
            amountEditText = (EditText) findView(R.id.addedMoneyEditTex);
            contactsButton = (Button) findView(R.id.contactsButton);
            textCount=findView(R.id.text_count);
            webPaymentButton.setText(b0.a(700000, activity));
            webPaymentButton.setOnClickListener(PayMoneyFragment.this);
            // Requests the notification count; the reply is handled by a NotificationCountCallback
            // that is given this fragment.
            ApiRequests.getNotificationCountInfo(callback.getRenderer(), PreferenceStore.getInstance(activity)
                    .getAuthorization(), CryptoHelper
                    .getInstance(activity), new NotificationCountCallback(this));
        } catch (NullPointerException e) {
        }

        // The scanner is a child fragment in this fragment's layout, so it is looked up through
        // the child fragment manager.
        barcodeFragment = (BarcodeReaderFragment)
                getChildFragmentManager().findFragmentById(R.id.barcode_fragment);

        barcodeFragment.setListener(this);
        enableCameraButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        // Continue starts with no click listener, so tapping it does nothing until
        // setContinueEnabled(true) runs.
        setContinueEnabled(false);
        amountEditText.addTextChangedListener(new AmountTextWatcher(this));
        // Returning false lets the touch still reach the EditText, so the field handles it
        // normally after the scanner is hidden and paused.
        amountEditText.setOnTouchListener((v, event) -> {
            hideScanner();
            return false;
        });

        amountEditText.setOnClickListener(v -> hideScanner());
        // Only the Done action is consumed; other IME actions return false and keep their default
        // handling.
        amountEditText.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only a complete 7-digit number moves on to the amount page
                if (StringUtils.getLength(amountEditText) == 7) {
                    FirebaseAnalyticsLogger.logEvent("PayModuleEnterAmountPage","Action");
                    CleverTapLogger.pushCleverTapEvent("PayModuleEnterAmountPage","Action");
                    callback.bindView(Screen.PAY_MONEY_ENTER_AMOUNT);
                } else {
                    AppUtils.showMessageDialog(activity, b0.a(342, activity), null);
                }

                return true;
            } else {
                return false;
            }
        });

        balanceTextView.setText(b0.a(59, activity));
        readQRCodeTextView.setText(b0.a(113, activity));
        continueButton.setText(b0.a(3, activity));
    }

    public final void hideScanner() {

        // The scanner layout goes INVISIBLE and keeps its space in the layout, whereas the
        // enable-camera panel goes GONE.
        scanQRCodeLayout.setVisibility(View.INVISIBLE);
        readQRCodeTextView.setVisibility(View.INVISIBLE);
        enableCameraLayout.setVisibility(View.GONE);
        if (barcodeFragment.isVisible()) {
            barcodeFragment.pauseScanning();
        }
    }

    public void showScanner() {

        // Each call clears the field, so any number typed so far is lost unless it is saved first,
        // as the contacts branch of onClick does.
        amountEditText.setText("");
        scanQRCodeLayout.setVisibility(View.VISIBLE);
        readQRCodeTextView.setVisibility(View.VISIBLE);
        enableCameraLayout.setVisibility(View.GONE);
        // Without permission the camera stays paused; only onCameraPermissionDenied shows the
        // panel that asks for it.
        if (barcodeFragment.isCameraPermissionGranted()) {
            barcodeFragment.resumeScanning();
        }
    }

    /** The user started typing a number: the scanner gives way to the number field. Tells whether a whole (7-digit) number is typed. */
    public boolean hasValidAmount() {
        hideScanner();
        return StringUtils.getLength(amountEditText) == 7;
    }

    /** Back pressed while the number field is in use: back to the scanner. */
    public void closeScanner() {
        showScanner();
    }

    /**
     * The enabled state is shown by the background drawable and by attaching or removing the click
     * listener. The View's own enabled flag is not changed, so taps still land but do nothing. A
     * null argument throws on unboxing.
     */
    public final void setContinueEnabled(Boolean b) {

        if (b) {
            continueButton.setBackgroundResource(R.drawable.round_corners);
            continueButton.setOnClickListener(this);
        } else {
            continueButton.setBackgroundResource(R.drawable.round_corner_disabled);
            continueButton.setOnClickListener(null);
        }
    }

    public final void showInvalidNumberDialog(String destinationUserNumber) {

        // The lambda given to the dialog resumes the scanning that onScanned paused.
        AppUtils.showMessageDialog(activity, StringUtils.concat("Invalid number: ", destinationUserNumber), (args) -> barcodeFragment.resumeScanning());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, so it does not cover the scanner.
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Stores the view in the inherited rootView field. With attachToRoot false, the fragment
        // manager does the attaching.
        rootView = inflater.inflate(R.layout.pay_money_fragment, container, false);
        return rootView;
    }
}
