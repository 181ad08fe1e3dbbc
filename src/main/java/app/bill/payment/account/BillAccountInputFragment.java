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
import app.navigation.TransactionType;
import app.payment.TransferRequest;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import com.notbytes.barcode_reader.BarcodeReaderFragment;

import java.util.List;
import java.util.regex.Pattern;

public class BillAccountInputFragment extends BaseFragment implements View.OnClickListener, BarcodeReaderFragment.i_2 {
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
    public DonationViewModel viewModel;
    public EditText amountEditText;
    public TextView totalDueTextView;
    public Boolean isScanning=true;

    public BarcodeReaderFragment barcodeFragment;

    @Override
    public void a(Bundle savedInstanceState) {
        N = true;
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);

        Button confirmAndContinue = findView(R.id.confirmAndContinue);
        confirmAndContinue.setText(b0.a(3,activity));
        confirmAndContinue.setOnClickListener(this);

        switch (cart) {

            case BILLER_ACCOUNT_NUMBER:
                accountListIcon=findView(R.id.accountListIcon);
                enableCameraButton=findView(R.id.enableCamreaButton);
                enableCameraLayout=findView(R.id.enableCameraLayout);
                scanQRCodeLayout=findView(R.id.scanQRCodeLayout);
                readQRCodeTextView=findView(R.id.readQRCodeTextView);
                accountNumberLabelTextView=findView(R.id.accountNumberTextView);
                accountNumberEditText =findView(R.id.accountNumber);
                barcodeFragment=(BarcodeReaderFragment) q().a(R.id.barcode_fragment);


                barcodeFragment.a(this);
                enableCameraButton.setOnClickListener(this);
                accountListIcon.setOnClickListener(this);
                enableCameraButton.setText(b0.a(320,activity));

                accountNumberEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    if(hasFocus){

                        hideScanner();
                    }
                });

                accountNumberEditText.setOnClickListener(v -> hideScanner());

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

            case VERIFY_BILLER_ACCOUNT:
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
        switch (cart) {
                 case BILLER_ACCOUNT_NUMBER:
                accountNumberLabelTextView.setText(b0.a(111,activity));
                readQRCodeTextView.setText(b0.a(113,activity));
                break;

             case VERIFY_BILLER_ACCOUNT:
                 billerNameTextView.setText(b0.a(141,activity));
                 accountNameLabelTextView.setText(b0.a(111,activity));
                 totalDueLabelTextView.setText(b0.a(142,activity));
                 payableAmountTextView.setText(b0.a(143,activity));

                break;
                  }
    }

    @Override
    public void g() {
        Toast.makeText(h(), b0.a(115,activity), Toast.LENGTH_LONG).show();
        isScanning =false;
        enableCameraLayout.setVisibility(View.VISIBLE);
        scanQRCodeLayout.setVisibility(View.GONE);
        readQRCodeTextView.setVisibility(View.INVISIBLE);
        if (barcodeFragment.V()) {
            barcodeFragment.K0();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmAndContinue:

                switch (cart) {
                    case BILLER_ACCOUNT_NUMBER:
                        if (validateAccountNumber()) {
                            fetchAccountInfo(accountNumberEditText .getText().toString());
                        }

                        break;

                    case VERIFY_BILLER_ACCOUNT:
                        Boolean isValid=true;
                        if(amountEditText.getText().toString().trim().length() <= 0) {
                            isValid=false;
                            shareText(b0.a(137,activity));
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
                           callback.bindView(TransactionType.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
                       }
                        break;
                }
                break;

            case R.id.accountListIcon:
                Bundle  payload=new Bundle();
                callback.bindViewWithState(TransactionType.BILL_ACCOUNT_INFO_SCREEN, payload);
                break;

            case R.id.enableCamreaButton:
                barcodeFragment.J0();
                break;
        }
    }


    @Override
    public void p0() {
        N = true;
        accountNumberEditText.setText("");
    }

    @Override
    public void q0() {
        N = true;

        switch (cart) {
            case BILLER_ACCOUNT_NUMBER:
                callback.bindViewWithTag(TransactionType.DASHBOARD_OPTION_BILL_PAYMENTS_INPUT,b0.a(133,activity));

                break;
            case VERIFY_BILLER_ACCOUNT:
               totalDueTextView.setText(F().getString(R.string.awg_positive, viewModel.userAccount.getBalance()));
               invoiceNumberTextView.setText(viewModel.userAccount.getAccountNo());
               accountNumberTextView.setText(viewModel.userAccount.getName());
               callback.bindViewWithTag(TransactionType.DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY,b0.a(139,activity));
                break;
        }
    }

    @Override
    public void a(c.g.a.b.r.e.a_2 result)
    {
        barcodeFragment.K0();
        String destinationUserNumber=result.l;

        Log.d("destinationUserNumber",destinationUserNumber);

        String[] endUserInfo;
        // The account number is the middle of three "-" separated values inside the third "^^" section
        if(destinationUserNumber.contains("^^")) {
            String[] firstStringOfQr = destinationUserNumber.split(Pattern.quote("^^"));
            String[] firstStringOfQr1 = firstStringOfQr[2].split(Pattern.quote("^"));
            endUserInfo = firstStringOfQr1[1].split("-");
            Log.d("endUserInfo0", "" + endUserInfo[0]);
            Log.d("endUserInfo1", "" + endUserInfo[1]);
            Log.d("endUserInfo2", "" + endUserInfo[2]);

            if (endUserInfo.length == 3) {
                fetchAccountInfo(endUserInfo[1]);
                return;
            }
        }else{

            destinationUserNumber =b0.a(700079,activity);
        }
        AppUtils.showMessageDialog(activity,destinationUserNumber, bundle -> barcodeFragment.M0());
    }


    public final Boolean validateAccountNumber() {
        Boolean isValid=true;
        if(accountNumberEditText.getText().toString().trim().length() <= 0) {
            isValid=false;
            AppUtils.showMessageDialog(activity, b0.a(138,activity),null);
        }
        return isValid;
    }

    @Override
    public void a(List<c.g.a.b.r.e.a_2> results) {
    }

    public final void hideScanner(){
        scanQRCodeLayout.setVisibility(View.INVISIBLE);
        readQRCodeTextView.setVisibility(View.INVISIBLE);
        enableCameraLayout.setVisibility(View.GONE);

        if(barcodeFragment.V()){
            barcodeFragment.K0();
        }
    }

   public void showScanner(){
       accountNumberEditText.setText("");
       scanQRCodeLayout.setVisibility(View.VISIBLE);
       readQRCodeTextView.setVisibility(View.VISIBLE);
       enableCameraLayout.setVisibility(View.GONE);

       if(barcodeFragment.I0()){
           barcodeFragment.M0();
       }
   }

    public final void fetchAccountInfo(String number) {
        if(barcodeFragment.V()) {
            barcodeFragment.K0();
        }

        AppUtils.showLoadingDialog(activity);
        viewModel.loadUserAccount(callback.getRenderer(), number, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new d.b.r.a_2() {
            @Override
            public void a(Throwable error) {

                FirebaseAnalyticsLogger.logEvent("BillPaymentsUtilityAccountInfoFailed","Action");
                CleverTapLogger.pushCleverTapEvent("BillPaymentsUtilityAccountInfoFailed","Action");
                ApiRequests.handleError(error , activity , new LifecycleListener() {
                    @Override
                    public void onStart() {
                        Bundle payload = new Bundle();
                        payload.putString("warningMessage", b0.a(319, activity));
                        callback.bindViewWithState(TransactionType.WARNING_MESSAGE, payload);
                    }

                    @Override
                    public void onResume() {
                        Bundle payload = new Bundle();
                        payload.putString("warningMessage", b0.a(121, activity));
                        callback.bindViewWithState(TransactionType.WARNING_MESSAGE, payload);
                    }

                    @Override
                    public void onStartWithState(Bundle payload) {
                        callback.bindViewWithState(TransactionType.WARNING_MESSAGE,payload);
                    }

                    @Override
                    public void onResumeWithState(Bundle payload) {
                        callback.bindViewWithState(TransactionType.WARNING_MESSAGE,payload);;
                    }

                    @Override
                    public void onPause() {
                        callback.bindViewWithState(TransactionType.INVALID_ACCESS_TOKEN, null);
                    }

                    @Override
                    public void onPauseWithState(Bundle payload) {
                        callback.bindViewWithState(TransactionType.WARNING_MESSAGE,payload);
                    }

                    @Override
                    public void onSaveState(Bundle payload) {
                        callback.bindViewWithState(TransactionType.WARNING_MESSAGE,payload);
                    }

                    @Override
                    public void onRestoreState(Bundle payload) {
                        callback. bindViewWithState(TransactionType.WARNING_MESSAGE,payload);
                    }
                });
                barcodeFragment.M0();
            }
            @Override
            public void a(Object result) {
                TransferRequest userAccountResponse = (TransferRequest) result;
                if (userAccountResponse != null) {
                    viewModel.userAccount = userAccountResponse;

                    FirebaseAnalyticsLogger.logEvent("BillPayment_utility_account_info","Action");
                    CleverTapLogger.pushCleverTapEvent("BillPayment_utility_account_info","Action");

                    viewModel.selectedOption.setAccountNo(userAccountResponse.getName());
                    viewModel.selectedOption.setPin(userAccountResponse.getAccountNo());
                    viewModel.selectedOption.setBalance(userAccountResponse.getBalance());
                    callback.bindView(TransactionType.BILLER_ACCOUNT_INFO);
                    barcodeFragment.M0();
                } else {
                    AppUtils.showMessageDialog(activity, b0.a(13,activity),null);
                }
            }
        });
    }


    @Override
    public void f() {
        isScanning=true;
        showScanner();
    }

    public static class PaymentRequest {

        @c.g.c.t.c_2("accountNo")
        public String accountNo;

        @c.g.c.t.c_2("amount")
        public String amount;

        @c.g.c.t.c_2("pin")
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
