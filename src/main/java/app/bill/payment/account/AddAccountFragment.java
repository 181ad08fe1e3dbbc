/*
 * Shows a form for a bill account's name and number, prefilled when a BeneficiaryParcel arrives in
 * the arguments, and sends it as an add or an update depending on the "Edit" argument.
 * onActivityCreated binds the views, attaches text watchers and fills the labels. Those watchers
 * drive setContinueEnabled, which attaches this fragment as the button's click listener only while
 * the input check passes. onClick builds a Beneficiary, serializes it to JSON with Gson, encrypts
 * it through CryptoHelper and posts the ciphertext as a text/plain body. Updates go through
 * renderer.updatePostpaidBillAlt with an AddAccountResponseHandler, and adds go through the view
 * model with an EmailChangeResponseHandler; both handlers read this fragment's activity and
 * callback and set its loaded flag after success.
 */
package app.bill.payment.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import aw.setar.pay.R;

import b.v.b0;

import app.api.callback.ApiClient;
import app.api.callback.EditAddressSubscriber;
import app.api.callback.MerchantApi;
import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.Beneficiary;
import app.payment.BeneficiaryParcel;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AddAccountFragment extends BaseFragment implements View.OnClickListener {

    public TextInputEditText accountNameInput;
    public TextInputEditText accountNumberInput;
    public TextInputLayout accountNumberLayout;
    public TextInputLayout accountNameLayout;
    public Button continueButton;
    public CheckBox saveDefaultCheckBox;
    public DonationViewModel viewModel;
    public TextView checkBoxSubLabel;
    public TextView checkBoxLabel;
    /**
     * Account passed in under "BillPaymentsAccountEntity", or null when none was given; the edit
     * branch of onClick copies its address, amount and id into the update request.
     */
    public BeneficiaryParcel existingAccount;
    /**
     * Set to true by both response handlers after the success dialog is closed and navigation to
     * the account info screen is requested.
     */
    public boolean loaded;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the host activity, so this is the same DonationViewModel instance that other
        // fragments of that activity get.
        this.viewModel = androidx.lifecycle.ViewModelProviders.of(this.activity).get(DonationViewModel.class);
        // getArguments() must be non-null here; the parcel is fetched twice, once for the null
        // check and once for the cast.
        if(getArguments().getParcelable("BillPaymentsAccountEntity")!=null){
            existingAccount = (BeneficiaryParcel) getArguments().getParcelable("BillPaymentsAccountEntity");
        }

        this.accountNameLayout = (TextInputLayout) this.findView(R.id.accountNameHint);
        this.accountNumberLayout = (TextInputLayout) this.findView(R.id.accountNumberHint);
        this.accountNameInput = (TextInputEditText) this.findView(R.id.accountName);
        this.accountNumberInput = (TextInputEditText) this.findView(R.id.accountNumber);
        this.checkBoxLabel = (TextView) this.findView(R.id.ChkBoxTextView);
        this.checkBoxSubLabel = (TextView) this.findView(R.id.ChkBoxSubTextView);
        this.saveDefaultCheckBox = (CheckBox) this.findView(R.id.saveDefaultAccountChkBox);
        this.continueButton = (Button) this.findView(R.id.newAccountContinue);

        // continueButton must already be bound above, because addInputWatcher calls
        // setContinueEnabled(false) immediately and that touches the button.
        addInputWatcher(this.accountNameInput);
        addInputWatcher(this.accountNumberInput);

        this.accountNameLayout.setHint(b0.a(14, this.activity));
        this.accountNumberLayout.setHint(b0.a(111, this.activity));
        this.continueButton.setText(b0.a(105, this.activity));
        this.checkBoxLabel.setText(b0.a(700039, this.activity));
        this.checkBoxSubLabel.setText(b0.a(700040, this.activity));


        // Prefill runs after the watchers are attached, so these setText calls fire
        // afterTextChanged and can enable the button for an existing account without any typing.
        if(existingAccount!=null){
            accountNameInput.setText(existingAccount.getName());
            accountNumberInput.setText(existingAccount.getAccountNo());

            // The checkbox mirrors the stored default flag, so a submit without changes keeps the
            // same default setting.
            if(existingAccount.isDefaultFlag())
                saveDefaultCheckBox.setChecked(true);
            else
                saveDefaultCheckBox.setChecked(false);
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the continue button routes clicks here, and only while setContinueEnabled(true) is
        // in effect.
        if (v.getId() == R.id.newAccountContinue) {

            // Both fields must pass the a_2.a(...) > 0 check here, whereas the watcher enables the
            // button when either one does. A button enabled by a single field therefore leads to
            // the else branch below.
            if(c.a.a.a.a_2.a(this.accountNameInput)>0
                    && c.a.a.a.a_2.a(this.accountNumberInput)>0) {

                Beneficiary beneficiary =new Beneficiary();



                // The "Edit" argument selects the path. When true, an update is sent that keeps
                // the existing account's address, amount and id. When false, a new account is sent
                // without an id.
                if(getArguments().getBoolean("Edit")){
                    beneficiary.setAccountNo(accountNumberInput.getText().toString());
                    beneficiary.setAddress(existingAccount.getAddress());
                    beneficiary.setAmount(existingAccount.getAmount());
                    beneficiary.setName(accountNameInput.getText().toString());
                    beneficiary.setId(existingAccount.getId());

                    if(saveDefaultCheckBox.isChecked())
                        beneficiary.setDefaultFlag(true);
                    else
                        beneficiary.setDefaultFlag(false);
                    getArguments().getInt("position");

                    // The loading dialog is shown before encryption, so the catch block below has
                    // a dialog to dismiss if encryption or request building throws.
                    AppUtils.showLoadingDialog(activity);

                    Gson gson = new Gson();
                    String jsonString = gson.toJson(beneficiary);
                    try {
                        // The ciphertext string, not the JSON itself, becomes the request body.
                        String encryptedText = CryptoHelper.getInstance(activity).encrypt(jsonString, false);

                        Log.d("Robin", "update account request prepared");
                        RequestBody requestBody = RequestBody.create(ApiClient.buildMediaType("text/plain"), encryptedText);

                        final MerchantApi renderer = this.callback.getRenderer();
                        final String authorization = PreferenceStore.getInstance(this.activity).getAuthorization();
                        CryptoHelper cryptoHelper = CryptoHelper.getInstance(activity);

                        Single<ResponseBody> observable = renderer.updatePostpaidBillAlt(requestBody, authorization);


                        final AddAccountResponseHandler callback = new AddAccountResponseHandler(this);
                        // subscribeOn(io) runs the call off the main thread, and
                        // observeOn(mainThread) delivers the result on the UI thread, which the
                        // handler's dialogs and navigation need.
                        final Single<ResponseBody> observe = observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        // The subscriber wraps the response handler together with the CryptoHelper
                        // instance, so results reach AddAccountResponseHandler only through it.
                        final EditAddressSubscriber subscriber = new EditAddressSubscriber(callback, cryptoHelper);
                        observe.subscribe(subscriber);
                        // The subscriber is added to the shared ApiClient.disposables collection,
                        // where it is held with the other subscriptions kept there.
                        ApiClient.disposables.add(subscriber);

                    } catch (Exception e) {
                        // Any exception from encryption, body creation or subscription setup
                        // dismisses the loading dialog and shows the b0.a(13) message instead.
                        AppUtils.dismissLoadingDialog();
                        AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                    }

                }else {

                    // A new account carries only the typed name and number, the fixed address
                    // "Abc", the amount 2.0 and the checkbox flag.
                    beneficiary.setAccountNo(accountNumberInput.getText().toString());
                    beneficiary.setAddress("Abc");
                    beneficiary.setAmount(2.0);
                    beneficiary.setName(accountNameInput.getText().toString());

                    if(saveDefaultCheckBox.isChecked())
                        beneficiary.setDefaultFlag(true);
                    else
                        beneficiary.setDefaultFlag(false);


                    AppUtils.showLoadingDialog(activity);

                    Gson gson = new Gson();
                    String jsonString = gson.toJson(beneficiary);
                    try {
                        String encryptedText = CryptoHelper.getInstance(activity).encrypt(jsonString, false);

                        Log.d("Robin", "add account request prepared");
                        RequestBody requestBody = RequestBody.create(ApiClient.buildMediaType("text/plain"), encryptedText);

                        final MerchantApi renderer = this.callback.getRenderer();
                        final String authorization = PreferenceStore.getInstance(this.activity).getAuthorization();
                        // The add request goes through the view model's logout method.
                        // EmailChangeResponseHandler then casts the result to retrofit2.Response
                        // and branches on its status code.
                        this.viewModel.logout(renderer, requestBody, authorization, new EmailChangeResponseHandler(this));
                    } catch (Exception e) {
                        AppUtils.dismissLoadingDialog();
                        AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                    }
                }
            }else{

                // The name is checked first, so when both fields fail only the account name
                // message appears.
                if(c.a.a.a.a_2.a(this.accountNameInput)==0){
                    AppUtils.showMessageDialog(this.activity, "Please Enter Account Name", null);
                }else {
                    AppUtils.showMessageDialog(this.activity, "Please Enter Account Number ", null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen title follows the same "Edit" argument that selects the request path in
        // onClick.
        if(getArguments().getBoolean("Edit"))
            this.callback.bindViewWithTag(Screen.ADD_ACCOUNT_INFO_SCREEN, b0.a(700090, this.activity));
        else
            this.callback.bindViewWithTag(Screen.ADD_ACCOUNT_INFO_SCREEN, b0.a(700038, this.activity));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.add_account_info_fragment, container, false);
        return this.rootView;
    }

    /**
     * Each call disables the button first, so the button starts disabled until some later text
     * change re-enables it. The watcher ignores which field changed and re-checks both.
     */
    public final void addInputWatcher(final EditText editText) {
        setContinueEnabled(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                Boolean isValid = false;
                // Either field passing is enough to enable the button; onClick performs the
                // stricter check that requires both.
                if (c.a.a.a.a_2.a(accountNameInput) > 0 || c.a.a.a.a_2.a(accountNumberInput) > 0) {

                    isValid = true;

                }
                setContinueEnabled(isValid);
            }
        });
    }

    /**
     * Enabling and disabling work by attaching or removing the click listener rather than
     * setEnabled. A disabled button still takes touches but does nothing, and only the background
     * drawable shows the state.
     */
    public final void setContinueEnabled(final Boolean isValid) {
        if (isValid) {
            this.continueButton.setBackgroundResource(R.drawable.round_corners);
            this.continueButton.setOnClickListener(this);
        } else {
            this.continueButton.setBackgroundResource(R.drawable.round_corner_disabled);
            this.continueButton.setOnClickListener(null);
        }
    }
}
