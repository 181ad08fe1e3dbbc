/*
 * Shows the order summary from the shared OrderViewModel and submits it once the PIN is known. The
 * entry screen must have stored both the customer and the purchase, or this screen backs out at
 * once. The pay button only opens the PIN screen. The request itself is sent in onPinEntered,
 * which puts the PIN on the purchase, serialises it to JSON, encrypts it and posts it as plain
 * text, then clears the PIN whatever the outcome. A result with a transaction id is turned into
 * the receipt bundle by showReceipt.
 */
package app.rentatro.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiRequests;
import app.gas.order.viewmodel.OrderViewModel;
import app.model.purchase.CustomerInfo;
import app.model.purchase.GasPurchase;
import app.model.purchase.PaymentResult;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import com.google.gson.Gson;

import core.network.callback.ResultCallback;

import okhttp3.RequestBody;

/**
 * Aurogas order summary (AUROGAS_SCREEN_DETAILS): where the cylinders go, how many, the price and the total. Paying
 * asks for the PIN (DASHBOARD_OPTION_BILL_PAYMENTS_PIN); the host hands it to onPinEntered, which places the order
 * (POST user/v1/gas/order) and opens the receipt (AUROGAS_SCREEN_DETAILS_SUCCESS).
 */
public class GasOrderDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The same activity-scoped instance that the home and entry screens filled.
     */
    public OrderViewModel viewModel;
    public Button payButton;

    public static GasOrderDetailsFragment newInstance() {
        // The screen id and layout go into the inherited cart and layoutResId fields. onCreateView
        // still inflates the same layout directly.
        GasOrderDetailsFragment fragment = new GasOrderDetailsFragment();
        fragment.cart = Screen.AUROGAS_SCREEN_DETAILS;
        fragment.layoutResId = R.layout.aurogas_order_details_fragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aurogas_order_details_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(activity).get(OrderViewModel.class);
        // Both are needed to build the summary. If either is missing, nothing is drawn and the
        // screen goes back.
        if (viewModel.customer == null || viewModel.purchase == null) {
            activity.onBackPressed();
            return;
        }
        CustomerInfo customer = viewModel.customer;
        GasPurchase purchase = viewModel.purchase;

        ((TextView) findView(R.id.aurogasSummaryHeading)).setText(b0.a(7300011, activity));
        ((TextView) findView(R.id.aurogasDeliverToLabel)).setText(b0.a(7300010, activity));
        ((TextView) findView(R.id.aurogasDeliverTo)).setText(
                customer.name == null ? GasOrderEntryFragment.address(customer) : customer.name + "\n" + GasOrderEntryFragment.address(customer));
        ((TextView) findView(R.id.aurogasQuantityLabel)).setText(b0.a(7300006, activity));
        ((TextView) findView(R.id.aurogasQuantityValue)).setText(String.valueOf(purchase.quantity));
        ((TextView) findView(R.id.aurogasPriceLabel)).setText(b0.a(7300008, activity));
        ((TextView) findView(R.id.aurogasPrice)).setText(getString(R.string.awg_positive, customer.getCylinderPrice()));
        ((TextView) findView(R.id.aurogasTotalLabel)).setText(b0.a(229, activity));
        ((TextView) findView(R.id.aurogasTotal)).setText(getString(R.string.awg_positive, purchase.totalAmount.doubleValue()));

        payButton = findView(R.id.aurogasPay);
        payButton.setText(b0.a(60, activity));
        payButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.AUROGAS_SCREEN_DETAILS, b0.a(7300001, activity));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.aurogasPay) {
            // Only opens the PIN screen. The order is placed later, when the host passes the PIN
            // to onPinEntered.
            callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
        }
    }

    /** The PIN dialog's answer (BankOperationActivity.onAction, DASHBOARD_OPTION_BILL_PAYMENTS_PIN): places the order. */
    public void onPinEntered(String pin) {
        // The PIN lives on the shared purchase only while the body is built. The finally block
        // clears it again.
        viewModel.purchase.setPin(pin);
        AppUtils.showLoadingDialog(activity);
        try {
            // The whole purchase, PIN included, becomes JSON and is encrypted. A failure here or
            // while building the request lands in the catch below.
            String encrypted = CryptoHelper.getInstance(activity).encrypt(new Gson().toJson(viewModel.purchase), false);
            // The encrypted text is sent with a text/plain media type, not as JSON.
            RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encrypted);
            ApiRequests.placeGasOrder(callback.getRenderer(), body, PreferenceStore.getInstance(activity).getAuthorization(),
                    CryptoHelper.getInstance(activity), new ResultCallback<PaymentResult>() {
                        @Override
                        public void onSuccess(PaymentResult result) {
                            AppUtils.dismissLoadingDialog();
                            if (!isAdded()) {
                                return;
                            }
                            // A result without a transaction id counts as a failure, since
                            // showReceipt needs the id to build transId.
                            if (result == null || result.getTransactionId() == null) {
                                AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                                return;
                            }
                            showReceipt(result);
                        }

                        @Override
                        public void onError(Throwable error) {
                            AppUtils.dismissLoadingDialog();
                            if (isAdded()) {
                                ApiRequests.handleError(error, activity, new GasErrorListener(GasOrderDetailsFragment.this));
                            }
                        }
                    });
        } catch (Exception e) {
            // The loading dialog opened above has to be closed here, because no request callback
            // will run to dismiss it.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        } finally {
            // Runs as soon as the request has been issued, not after the response. This is fine
            // because the body was already built from the JSON that held the PIN.
            viewModel.purchase.setPin(null);
        }
    }

    /** Hands the order to the receipt (GasOrderSuccessFragment reads price, transId "<id>#<time in millis>", Message, outletName). */
    public final void showReceipt(PaymentResult result) {
        // transId is passed on in the form id#millis. An id that already contains # is kept as is,
        // and otherwise the current time is appended, so TX42 becomes TX42# followed by the
        // current time in milliseconds.
        String transId = result.getTransactionId();
        if (!transId.contains("#")) {
            transId = transId + "#" + System.currentTimeMillis();
        }
        Bundle bundle = new Bundle();
        // A zero or negative amount in the result falls back to the total worked out on the entry
        // screen. For example, amount 0 shows the purchase's totalAmount.
        bundle.putDouble("price", result.amount > 0 ? result.amount : viewModel.purchase.totalAmount.doubleValue());
        bundle.putString("transId", transId);
        bundle.putString("Message", result.getMessage());
        bundle.putString("outletName", b0.a(7300001, activity));
        callback.bindViewWithState(Screen.AUROGAS_SCREEN_DETAILS_SUCCESS, bundle);
    }
}
