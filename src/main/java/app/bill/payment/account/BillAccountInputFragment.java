/*
 * Runs two steps of a bill payment flow in one fragment, chosen by the inherited cart value: an
 * input step where the user types or scans a biller account number, and a pay step where an amount
 * is entered for the fetched account. On the input step, a typed number (Done key or confirm
 * button) or a parsed QR code goes through fetchAccountInfo. That method loads the account through
 * the shared DonationViewModel, stores it there and moves to the biller info screen. The pay step
 * reads that stored account in onStart to fill its labels, and checks the amount against its
 * balance before moving to the PIN screen. hideScanner and showScanner switch the scanner on and
 * off around typing and camera permission results.
 */
package app.bill.payment.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.TransferRequest;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import com.notbytes.barcode_reader.BarcodeReaderFragment;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as both the click listener for its buttons and the barcode listener for the embedded
 * reader fragment, so scanner results and permission outcomes arrive back here.
 */
public class BillAccountInputFragment extends BaseFragment implements View.OnClickListener, BarcodeReaderFragment.BarcodeReaderListener {
    public EditText accountNumberEditText;
    public ConstraintLayout scanQRCodeLayout;
    public ConstraintLayout enableCameraLayout;
    public TextView readQRCodeTextView;
    public ImageButton accountListIcon;
    public TextView accountNumberLabelTextView;
    public TextView billerNameTextView;
    public TextView accountNameLabelTextView;
    public TextView invoiceNumberTextView;
    public TextView accountNumberTextView;
    public TextView totalDueLabelTextView;
    public TextView payableAmountTextView;
    public Button enableCameraButton;
    /**
     * Shared with other screens of the activity through ViewModelProviders.of(activity), so the
     * account stored by fetchAccountInfo is still there when the pay step is shown.
     */
    public DonationViewModel viewModel;
    public EditText amountEditText;
    public TextView totalDueTextView;
    /**
     * Set to true when camera permission is granted and to false when it is denied.
     */
    public Boolean isScanning=true;

    public BarcodeReaderFragment barcodeFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity rather than the fragment, so the input step and the pay step see
        // the same userAccount and selectedOption.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);

        Button confirmAndContinue = findView(R.id.confirmAndContinue);
        confirmAndContinue.setText(b0.a(3,activity));
        confirmAndContinue.setOnClickListener(this);

        // Views are looked up only in the branch for the current step. Fields that belong to the
        // other step stay null, so scanner methods and amount checks depend on being on their own
        // step.
        switch (cart) {

            case DASHBOARD_OPTION_BILL_PAYMENTS_INPUT:
                accountListIcon=findView(R.id.accountListIcon);
                enableCameraButton=findView(R.id.enableCamreaButton);
                enableCameraLayout=findView(R.id.enableCameraLayout);
                scanQRCodeLayout=findView(R.id.scanQRCodeLayout);
                readQRCodeTextView=findView(R.id.readQRCodeTextView);
                accountNumberLabelTextView=findView(R.id.accountNumberTextView);
                accountNumberEditText =findView(R.id.accountNumber);
                // The reader is a child fragment declared in this layout, so it is looked up
                // through the child fragment manager and not created here.
                barcodeFragment=(BarcodeReaderFragment) getChildFragmentManager().findFragmentById(R.id.barcode_fragment);


                barcodeFragment.setListener(this);
                enableCameraButton.setOnClickListener(this);
                accountListIcon.setOnClickListener(this);
                enableCameraButton.setText(b0.a(320,activity));

                // Gaining focus by keyboard or by tap hides the scanner, so the camera pauses
                // while a number is typed.
                accountNumberEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    if(hasFocus){

                        hideScanner();
                    }
                });

                accountNumberEditText.setOnClickListener(v -> hideScanner());

                // On Done, the text is validated and fetched just as the confirm button does.
                // Returning true marks the action as handled even when validation fails.
                accountNumberEditText .setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if(validateAccountNumber()) {
                            fetchAccountInfo(accountNumberEditText .getText().toString());
                        }
                        return true;
                    }
                    return false;

                });
                break;

            case DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY:
                payableAmountTextView= findView(R.id.payableAmountTextView);
                totalDueLabelTextView=findView(R.id.totalDueTextView);
                accountNameLabelTextView=findView(R.id.accoutNumberTextView);
                billerNameTextView=findView(R.id.accoutNameTextView);
                totalDueTextView=findView(R.id.totalDue);
                invoiceNumberTextView=findView(R.id.invoiceNumber);
                accountNumberTextView=findView(R.id.accountNumber);
                amountEditText=findView(R.id.addedMoneyEditTex);
                break;
        }
        // Label texts are set in a second pass, after the first switch has bound the views for the
        // same step.
        switch (cart) {
                 case DASHBOARD_OPTION_BILL_PAYMENTS_INPUT:
                accountNumberLabelTextView.setText(b0.a(111,activity));
                readQRCodeTextView.setText(b0.a(113,activity));
                break;

             case DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY:
                 billerNameTextView.setText(b0.a(141,activity));
                 accountNameLabelTextView.setText(b0.a(111,activity));
                 totalDueLabelTextView.setText(b0.a(142,activity));
                 payableAmountTextView.setText(b0.a(143,activity));

                break;
                  }
    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(getActivity(), b0.a(115,activity), Toast.LENGTH_LONG).show();
        isScanning =false;
        enableCameraLayout.setVisibility(View.VISIBLE);
        scanQRCodeLayout.setVisibility(View.GONE);
        readQRCodeTextView.setVisibility(View.INVISIBLE);
        if (barcodeFragment.isVisible()) {
            barcodeFragment.pauseScanning();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmAndContinue:

                switch (cart) {
                    case DASHBOARD_OPTION_BILL_PAYMENTS_INPUT:
                        if (validateAccountNumber()) {
                            fetchAccountInfo(accountNumberEditText .getText().toString());
                        }

                        break;

                    // The checks run in order and only the first failure shows a message. Empty
                    // text comes first, then text that does not parse, then a value of zero or
                    // less, then a value above the fetched balance. For example, with a balance of
                    // 20, an entry of 25 passes the first three checks and fails the fourth.
                    case DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY:
                        Boolean isValid=true;
                        if(amountEditText.getText().toString().trim().length() <= 0) {
                            isValid=false;
                            shareText(b0.a(137,activity));
                        }
                        else if(!isNumber(amountEditText.getText().toString())){
                            isValid=false;
                            shareText(b0.a(112,activity));
                        }
                        else if(Double.parseDouble(amountEditText.getText().toString())<=0){
                            isValid=false;
                            shareText(b0.a(112,activity));
                        }

                        else if(Double.parseDouble(amountEditText.getText().toString()) > viewModel.userAccount.getBalance()){
                            shareText(b0.a(136,activity));
                            isValid=false;
                        }

                       if(isValid){
                           FirebaseAnalyticsLogger.logEvent("BillPaymentUtilityPaymentPin","Action");
                           CleverTapLogger.pushCleverTapEvent("BillPaymentUtilityPaymentPin","Action");
                           // The entered amount is not passed along here, so the PIN screen must
                           // read it from its own source.
                           callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
                       }
                        break;
                }
                break;

            case R.id.accountListIcon:
                Bundle  payload=new Bundle();
                // Opens the account list screen with an empty bundle.
                callback.bindViewWithState(Screen.BILL_ACCOUNT_INFO_SCREEN, payload);
                break;

            case R.id.enableCamreaButton:
                barcodeFragment.requestCameraPermission();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the input step binds this field. On the pay step it is null, so the check skips
        // clearing.
        if (accountNumberEditText != null) {
            accountNumberEditText.setText("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The pay step fills its labels from viewModel.userAccount, so a successful
        // fetchAccountInfo must have run before this screen is shown.
        switch (cart) {
            case DASHBOARD_OPTION_BILL_PAYMENTS_INPUT:
                callback.bindViewWithTag(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_INPUT,b0.a(133,activity));

                break;
            case DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY:
               totalDueTextView.setText(getResources().getString(R.string.awg_positive, viewModel.userAccount.getBalance()));
               invoiceNumberTextView.setText(viewModel.userAccount.getAccountNo());
               accountNumberTextView.setText(viewModel.userAccount.getName());
               callback.bindViewWithTag(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY,b0.a(139,activity));
                break;
        }
    }

    @Override
    public void onScanned(com.google.android.gms.vision.barcode.Barcode result)
    {
        // Paused first so that further frames do not trigger more callbacks while the result is
        // handled. Every failure path resumes scanning from the dialog callback.
        barcodeFragment.pauseScanning();
        String destinationUserNumber=result.rawValue;

        Log.d("destinationUserNumber",destinationUserNumber);

        String[] endUserInfo;
        // The account number is the middle of three "-" separated values inside the third "^^" section
        if(destinationUserNumber.contains("^^")) {
            // The separators are quoted because ^ is a regex metacharacter in split. For example,
            // "A^^B^^C^X-12345-Y" splits into A, B and "C^X-12345-Y". That part splits on ^ into C
            // and "X-12345-Y", and the second piece splits on - into X, 12345 and Y, so "12345" is
            // fetched.
            String[] firstStringOfQr = destinationUserNumber.split(Pattern.quote("^^"));
            // The length guards turn a shorter code into an empty array, so the three-part check
            // below fails without an index error.
            String[] firstStringOfQr1 = firstStringOfQr.length > 2 ? firstStringOfQr[2].split(Pattern.quote("^")) : new String[0];
            endUserInfo = firstStringOfQr1.length > 1 ? firstStringOfQr1[1].split("-") : new String[0];

            if (endUserInfo.length == 3) {
                Log.d("endUserInfo0", "" + endUserInfo[0]);
                Log.d("endUserInfo1", "" + endUserInfo[1]);
                Log.d("endUserInfo2", "" + endUserInfo[2]);
                fetchAccountInfo(endUserInfo[1]);
                return;
            }
        }else{

            // Text with no ^^ at all is replaced by a fixed message for the dialog. Text that has
            // ^^ but does not yield three parts is shown raw.
            destinationUserNumber =b0.a(700079,activity);
        }
        AppUtils.showMessageDialog(activity,destinationUserNumber, bundle -> barcodeFragment.resumeScanning());
    }


    /**
     * Uses Double.parseDouble as the test, so "5.5" returns true and "abc" returns false.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Trims before the length check, so text made only of spaces counts as empty and shows a
     * message dialog.
     */
    public final Boolean validateAccountNumber() {
        Boolean isValid=true;
        if(accountNumberEditText.getText().toString().trim().length() <= 0) {
            isValid=false;
            AppUtils.showMessageDialog(activity, b0.a(138,activity),null);
        }
        return isValid;
    }

    @Override
    public void onScannedMultiple(List<com.google.android.gms.vision.barcode.Barcode> results) {
    }

    /**
     * INVISIBLE keeps the scanner's layout space, while the enable-camera layout is removed with
     * GONE.
     */
    public final void hideScanner(){
        scanQRCodeLayout.setVisibility(View.INVISIBLE);
        readQRCodeTextView.setVisibility(View.INVISIBLE);
        enableCameraLayout.setVisibility(View.GONE);

        if(barcodeFragment.isVisible()){
            barcodeFragment.pauseScanning();
        }
    }

    /** Back while the scanner is hidden for typing (BankOperationActivity.onBackPressed) brings the scanner back. */
    public void closeScanner() {
        showScanner();
    }

   public void showScanner(){
       // Clears any partly typed number each time the scanner comes back, so a scan and typed text
       // are never mixed.
       accountNumberEditText.setText("");
       scanQRCodeLayout.setVisibility(View.VISIBLE);
       readQRCodeTextView.setVisibility(View.VISIBLE);
       enableCameraLayout.setVisibility(View.GONE);

       // Resumes only when permission is already granted. Otherwise the reader has no camera to
       // use.
       if(barcodeFragment.isCameraPermissionGranted()){
           barcodeFragment.resumeScanning();
       }
   }

    /**
     * Used by the Done key, the confirm button and a parsed QR code. The scanner is paused for the
     * whole request and is resumed on error and on a non-null success.
     */
    public final void fetchAccountInfo(String number) {
        if(barcodeFragment.isVisible()) {
            barcodeFragment.pauseScanning();
        }

        AppUtils.showLoadingDialog(activity);
        // Passes the stored authorization and the crypto helper along with the account number. The
        // observer below receives the single result or error.
        viewModel.loadUserAccount(callback.getRenderer(), number, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
            @Override
            public void onError(Throwable error) {

                FirebaseAnalyticsLogger.logEvent("BillPaymentsUtilityAccountInfoFailed","Action");
                CleverTapLogger.pushCleverTapEvent("BillPaymentsUtilityAccountInfoFailed","Action");
                // The analytics events are sent before handing off, so they are logged whatever
                // screen handleError picks.
                ApiRequests.handleError(error , activity , new LifecycleListener() {
                    @Override
                    public void onStart() {
                        Bundle payload = new Bundle();
                        payload.putString("warningMessage", b0.a(319, activity));
                        callback.bindViewWithState(Screen.WARNING_MESSAGE, payload);
                    }

                    @Override
                    public void onResume() {
                        Bundle payload = new Bundle();
                        payload.putString("warningMessage", b0.a(121, activity));
                        callback.bindViewWithState(Screen.WARNING_MESSAGE, payload);
                    }

                    @Override
                    public void onStartWithState(Bundle payload) {
                        callback.bindViewWithState(Screen.WARNING_MESSAGE,payload);
                    }

                    @Override
                    public void onResumeWithState(Bundle payload) {
                        callback.bindViewWithState(Screen.WARNING_MESSAGE,payload);;
                    }

                    @Override
                    public void onPause() {
                        callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                    }

                    @Override
                    public void onPauseWithState(Bundle payload) {
                        callback.bindViewWithState(Screen.WARNING_MESSAGE,payload);
                    }

                    @Override
                    public void onSaveState(Bundle payload) {
                        callback.bindViewWithState(Screen.WARNING_MESSAGE,payload);
                    }

                    @Override
                    public void onRestoreState(Bundle payload) {
                        callback. bindViewWithState(Screen.WARNING_MESSAGE,payload);
                    }
                });
                barcodeFragment.resumeScanning();
            }
            @Override
            public void onSuccess(Object result) {
                // The result is untyped here and is cast to TransferRequest, which is then kept as
                // the selected account.
                TransferRequest userAccountResponse = (TransferRequest) result;
                if (userAccountResponse != null) {
                    viewModel.userAccount = userAccountResponse;

                    FirebaseAnalyticsLogger.logEvent("BillPayment_utility_account_info","Action");
                    CleverTapLogger.pushCleverTapEvent("BillPayment_utility_account_info","Action");

                    // Copies the name, account number and balance into selectedOption, which the
                    // next screens read, in addition to storing the full response.
                    viewModel.selectedOption.setName(userAccountResponse.getName());
                    viewModel.selectedOption.setAccountNo(userAccountResponse.getAccountNo());
                    viewModel.selectedOption.setAmount(userAccountResponse.getBalance());
                    callback.bindView(Screen.BILLER_ACCOUNT_INFO);
                    barcodeFragment.resumeScanning();
                } else {
                    // A null result shows a message and leaves the scanner paused.
                    AppUtils.showMessageDialog(activity, b0.a(13,activity),null);
                }
            }
        });
    }


    @Override
    public void onCameraPermissionGranted() {
        // Called after the user allows the camera, usually through the enable-camera button.
        // showScanner then resumes the reader, since permission is now granted.
        isScanning=true;
        showScanner();
    }

    /**
     * Plain request body whose fields Gson serializes under the names accountNo, amount and pin.
     * All three are strings, so the amount is sent as text.
     */
    public static class PaymentRequest {

        @com.google.gson.annotations.SerializedName("accountNo")
        public String accountNo;

        @com.google.gson.annotations.SerializedName("amount")
        public String amount;

        @com.google.gson.annotations.SerializedName("pin")
        public String pin;

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
