/*
 * Loads the invoice once the activity exists, keeps it in the activity-scoped DonationViewModel's
 * summary, and builds one input per invoice field into fieldsLayout and fieldInputs in the same
 * order as the summary's field list. That shared order is what lets fieldValue and the pay check
 * pair each input with its field by index. The history and pay taps do nothing until summary is
 * set. A pay tap checks the mandatory fields and a positive amount, stores the values in wallet
 * and moves to the PIN screen; submitPayment runs later with the finished request. Network
 * callbacks always close the loading dialog first, then leave the views alone once the fragment is
 * detached.
 */
package app.billpayment.invoices;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiRequests;
import app.donation.data.DonationViewModel;
import app.invoice.FieldValueOption;
import app.invoice.InvoiceDetails;
import app.invoice.InvoiceField;
import app.invoice.InvoiceSummary;
import app.invoice.PaymentRequest;
import app.invoice.TransactionResult;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import com.google.gson.Gson;

import core.network.callback.ResultCallback;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A third-party (BBP) invoice, opened from a biller's invoice list (VendorInvoicesFragment; arguments "invoideId",
 * "invoicename"): shows the invoice with the fields the biller asks for (GET user/v1/bbp/invoices/fields/{ID}) and the
 * amount. Paying asks for the PIN (DASHBOARD_OPTION_BILL_PAYMENTS_PIN); the host builds paymentRequest from invoiceId,
 * the PIN, amountInput and wallet (the field values by field id) and calls submitPayment, which pays the invoice
 * (POST user/v1/bbp/invoice/payment) and opens the receipt (BULKSCREEN_SUCCESS). The history option opens the invoice's
 * payments (PAYMENTHISTORY, PaymentHistoryFragment2) with the invoice summary's fields.
 */
public class BillPaymentFragment extends BaseFragment implements View.OnClickListener {

    public PaymentRequest paymentRequest;
    /**
     * Read from the "invoideId" argument and passed to loadSummary; it stays 0 when there are no
     * arguments.
     */
    public long invoiceId;
    public String invoiceName;
    public EditText amountInput;
    /**
     * Non-empty field values keyed by field id as text, replaced only after a pay tap passes every
     * check.
     */
    public Map<String, String> wallet = new HashMap<>();
    public DonationViewModel viewModel;
    public LinearLayout fieldsLayout;
    /**
     * One view per invoice field, in the order of summary's field list: a Spinner for fields with
     * values, otherwise an EditText. fieldValue relies on this index match.
     */
    public List<View> fieldInputs = new ArrayList<>();
    public Button payButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bill_payments_details_fragment, container, false);
        // Without arguments, invoiceId stays 0 and invoiceName stays null.
        if (getArguments() != null) {
            invoiceId = getArguments().getLong("invoideId");
            invoiceName = getArguments().getString("invoicename");
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so summary can be shared with other fragments of the same
        // activity.
        viewModel = ViewModelProviders.of(activity).get(DonationViewModel.class);

        fieldsLayout = findView(R.id.bbpInvoiceFields);
        amountInput = findView(R.id.bbpAmount);
        payButton = findView(R.id.bbpPayButton);
        ((TextView) findView(R.id.bbpInvoiceName)).setText(invoiceName);
        amountInput.setHint(b0.a(108, activity));
        payButton.setText(b0.a(60, activity));
        payButton.setOnClickListener(this);
        TextView historyButton = findView(R.id.bbpHistoryButton);
        historyButton.setText(b0.a(69232, activity));
        historyButton.setOnClickListener(this);

        // Runs after the views are looked up, because showInvoice fills fieldsLayout.
        loadInvoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the host gets BULK_PAYMENT_SCREEN with the invoice name again
        // each time the page comes back to the front.
        callback.bindViewWithTag(Screen.BULK_PAYMENT_SCREEN, invoiceName);
    }

    public final void loadInvoice() {
        // Stays up until one of the two callbacks below dismisses it.
        AppUtils.showLoadingDialog(activity);
        viewModel.loadSummary(callback.getRenderer(), invoiceId, PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new ResultCallback<InvoiceDetails>() {
                    @Override
                    public void onSuccess(InvoiceDetails details) {
                        AppUtils.dismissLoadingDialog();
                        // The dialog is already dismissed; a fragment that is no longer added
                        // drops the result.
                        if (!isAdded()) {
                            return;
                        }
                        // Missing details or a missing invoice show the generic message, and
                        // summary is not updated.
                        if (details == null || details.getInvoice() == null) {
                            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                            return;
                        }
                        // Stored before showInvoice so fieldValue and onClick read the same field
                        // list that the inputs are built from.
                        viewModel.summary = details;
                        showInvoice(details);
                    }

                    @Override
                    public void onError(Throwable error) {
                        AppUtils.dismissLoadingDialog();
                        if (isAdded()) {
                            // warnings() chooses which screen each kind of failure opens.
                            ApiRequests.handleError(error, activity, warnings());
                        }
                    }
                });
    }

    /** The invoice and one input per field: a choice when the biller gives values, else a text box. */
    public final void showInvoice(InvoiceDetails details) {
        // With language code 2, the Es names are used wherever they are present; otherwise getName
        // is used.
        boolean spanish = PreferenceStore.getInstance(activity).getLanguageCode() == 2;
        ((TextView) findView(R.id.bbpVendorName)).setText(details.getInvoice().getVendorName());
        ((TextView) findView(R.id.bbpInvoiceName)).setText(details.getInvoice().getInvoiceName());
        ((TextView) findView(R.id.bbpInvoiceDescription)).setText(details.getInvoice().invoiceDescription);

        // Clears both, so a reload does not stack inputs and indices stay in step with the field
        // list.
        fieldsLayout.removeAllViews();
        fieldInputs.clear();
        // With no field list, no inputs are built and paying checks only the amount.
        if (details.getInvoiceFields() == null) {
            return;
        }
        for (InvoiceField field : details.getInvoiceFields()) {
            String label = spanish && field.getNameEs() != null ? field.getNameEs() : field.getName();
            View input;
            // A null or empty values list gives a text box instead of a choice.
            if (field.getValues() != null && field.getValues().size() > 0) {
                ArrayAdapter<String> choices = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
                choices.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Options are added in list order, so spinner position n is getValues().get(n).
                for (FieldValueOption option : field.getValues()) {
                    choices.add(spanish && option.getNameEs() != null ? option.getNameEs() : option.getName());
                }
                Spinner spinner = new Spinner(activity);
                spinner.setAdapter(choices);
                spinner.setPrompt(label);
                // The label view goes into the layout but not into fieldInputs, so it does not
                // shift the indices.
                TextView labelView = new TextView(activity);
                labelView.setText(label);
                fieldsLayout.addView(labelView);
                input = spinner;
            } else {
                EditText editText = new EditText(activity);
                editText.setHint(label);
                // A length of 0 or less means no limit; a length of 10 stops typing at 10
                // characters.
                if (field.getLength() > 0) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getLength())});
                }
                input = editText;
            }
            fieldsLayout.addView(input);
            fieldInputs.add(input);
        }
    }

    /** The value entered or chosen for the field at index. */
    public final String fieldValue(int index) {
        // Requires summary to be set and index to be less than fieldInputs.size().
        InvoiceField field = viewModel.summary.getInvoiceFields().get(index);
        View input = fieldInputs.get(index);
        if (input instanceof Spinner) {
            int position = ((Spinner) input).getSelectedItemPosition();
            // Returns the option's value, not its display name. A negative position, such as one
            // with nothing selected, gives "".
            return position < 0 ? "" : field.getValues().get(position).getValue();
        }
        // Trimmed, so a field holding only spaces counts as empty.
        return ((EditText) input).getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        // Both branches need summary, so taps made before the invoice has loaded are ignored.
        if (view.getId() == R.id.bbpHistoryButton && viewModel.summary != null) {
            InvoiceSummary invoice = viewModel.summary.getInvoice();
            Bundle bundle = new Bundle();
            // The invoice id is sent twice: as a long under "orderid" and as an int under
            // "invoiceid2".
            bundle.putLong("orderid", invoice.getInvoiceId());
            bundle.putInt("invoiceid2", invoice.getInvoiceId());
            bundle.putString("invoicename", invoice.getInvoiceName());
            bundle.putString("invoicedescription", invoice.invoiceDescription);
            bundle.putString("Vendorname", invoice.getVendorName());
            bundle.putString("locationname", invoice.getLocationName());
            bundle.putInt("locationid", invoice.getLocationId());
            callback.bindViewWithState(Screen.PAYMENTHISTORY, bundle);
        }
        if (view.getId() == R.id.bbpPayButton && viewModel.summary != null) {
            boolean spanish = PreferenceStore.getInstance(activity).getLanguageCode() == 2;
            Map<String, String> values = new HashMap<>();
            // The first empty mandatory field stops the pay tap with a message that names it.
            for (int i = 0; i < fieldInputs.size(); i++) {
                InvoiceField field = viewModel.summary.getInvoiceFields().get(i);
                String value = fieldValue(i);
                // A field is mandatory only when getMandatory is exactly 1; null or any other
                // value means optional.
                if (value.length() == 0 && field.getMandatory() != null && field.getMandatory() == 1) {
                    String label = spanish && field.getNameEs() != null ? field.getNameEs() : field.getName();
                    AppUtils.showMessageDialog(activity, b0.a(7300012, label, activity), null);
                    return;
                }
                // Empty optional fields are left out of the map.
                if (value.length() > 0) {
                    values.put(String.valueOf(field.getId()), value);
                }
            }
            double amount;
            // "12.50" gives 12.5 and passes. "" or "abc" becomes 0, and "-3" stays -3; both fail
            // the check below and put an error on the amount box.
            try {
                amount = Double.parseDouble(amountInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                amountInput.setError(b0.a(112, activity));
                return;
            }
            // The amount is not stored here; the host reads it from amountInput.
            wallet = values;
            FirebaseAnalyticsLogger.logEvent("BillPaymentsDynamicVendorsPin", "Action");
            CleverTapLogger.pushCleverTapEvent("BillPaymentsDynamicVendorsPin", "Action");
            callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
        }
    }

    /** Pays the invoice with the request the host built after the PIN was entered. */
    public void submitPayment(final PaymentRequest request) {
        AppUtils.showLoadingDialog(activity);
        try {
            // The request is serialized to JSON with Gson, then encrypted, and the ciphertext is
            // sent as a text/plain body.
            String encrypted = CryptoHelper.getInstance(activity).encrypt(new Gson().toJson(request), false);
            RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encrypted);
            ApiRequests.payBbpInvoice(callback.getRenderer(), body, PreferenceStore.getInstance(activity).getAuthorization(),
                    CryptoHelper.getInstance(activity), new ResultCallback<TransactionResult>() {
                        @Override
                        public void onSuccess(TransactionResult result) {
                            AppUtils.dismissLoadingDialog();
                            if (!isAdded()) {
                                return;
                            }
                            // A reply with no transaction id is treated as a failure and shows the
                            // generic message.
                            if (result == null || result.getTransactionId() == null) {
                                AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                                return;
                            }
                            FirebaseAnalyticsLogger.logEvent("BillPaymentsDynamicVendorsPaymentSuccess", "Action");
                            CleverTapLogger.pushCleverTapEvent("BillPaymentsDynamicVendorsPaymentSuccess", "Action");
                            showReceipt(result, request);
                        }

                        @Override
                        public void onError(Throwable error) {
                            AppUtils.dismissLoadingDialog();
                            // The failure event is logged even when the fragment is detached.
                            FirebaseAnalyticsLogger.logEvent("BillPaymentsDynamicVendorsPaymentFailed", "Action");
                            CleverTapLogger.pushCleverTapEvent("BillPaymentsDynamicVendorsPaymentFailed", "Action");
                            if (isAdded()) {
                                ApiRequests.handleError(error, activity, warnings());
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception thrown while serializing, encrypting or starting the call closes the
            // dialog and shows the generic message.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }
    }

    /** The bill payment receipt (AddMoneyFragment, not a SETAR bill): "id" is "<transaction id>#<time in millis>". */
    public final void showReceipt(TransactionResult result, PaymentRequest request) {
        String transactionId = result.getTransactionId();
        // "TX1" becomes "TX1#<current millis>"; an id that already contains '#' is kept as it is.
        if (!transactionId.contains("#")) {
            transactionId = transactionId + "#" + System.currentTimeMillis();
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", transactionId);
        // Holds the same value as "id".
        bundle.putString("transId", transactionId);
        // Taken from the request's wallet.amount, not from amountInput.
        bundle.putString("amount", String.valueOf(request.wallet.amount));
        bundle.putString("name", viewModel.summary.getInvoice().getVendorName());
        bundle.putString("invoiceNo", viewModel.summary.getInvoice().getInvoiceName());
        callback.bindViewWithState(Screen.BULKSCREEN_SUCCESS, bundle);
    }

    /** Failed calls: the warning dialog with the message, or the login again when the session has expired. */
    public final LifecycleListener warnings() {
        // handleError chooses the callback. onPause opens INVALID_ACCESS_TOKEN with no bundle;
        // every other callback opens WARNING_MESSAGE. The callbacks without a bundle use a fixed
        // message, and the WithState ones pass their bundle through.
        return new LifecycleListener() {
            @Override
            public void onStart() {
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
                // The only callback that leaves the warning screen for INVALID_ACCESS_TOKEN.
                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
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
        };
    }
}
