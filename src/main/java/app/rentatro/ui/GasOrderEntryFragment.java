/*
 * Lets the customer choose a cylinder count and builds the purchase that the summary screen later
 * submits. The quantity field drives a live total: each text change parses the count again and
 * multiplies it by the customer's cylinder price. Continuing needs at least one cylinder, and then
 * a GasPurchase with the id, the count and the rounded total is stored in the shared
 * OrderViewModel. The summary screen also uses the static address helper.
 */
package app.rentatro.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.gas.order.viewmodel.OrderViewModel;
import app.model.purchase.CustomerInfo;
import app.model.purchase.GasPurchase;
import app.navigation.Screen;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Aurogas order (AUROGAS_SCREEN): the customer's delivery address, cylinders bought this year and the cylinder price;
 * the customer enters how many cylinders, sees the total and continues to the order summary (AUROGAS_SCREEN_DETAILS).
 */
public class GasOrderEntryFragment extends BaseFragment implements View.OnClickListener {

    public OrderViewModel viewModel;
    public EditText quantityInput;
    public TextView totalText;
    public Button continueButton;

    public static GasOrderEntryFragment newInstance() {
        GasOrderEntryFragment fragment = new GasOrderEntryFragment();
        fragment.cart = Screen.AUROGAS_SCREEN;
        fragment.layoutResId = R.layout.aurogas_order_entry_fragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aurogas_order_entry_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(activity).get(OrderViewModel.class);
        // Without a customer from the home screen there is nothing to show, so the screen goes
        // back.
        if (viewModel.customer == null) {
            activity.onBackPressed();
            return;
        }
        CustomerInfo customer = viewModel.customer;

        quantityInput = findView(R.id.aurogasQuantity);
        totalText = findView(R.id.aurogasTotal);
        continueButton = findView(R.id.aurogasOrderContinue);

        ((TextView) findView(R.id.aurogasCustomerName)).setText(customer.name);
        ((TextView) findView(R.id.aurogasCustomerAddress)).setText(address(customer));
        ((TextView) findView(R.id.aurogasPurchasedCylinders)).setText(
                b0.a(7300009, String.valueOf(customer.getYtdPurchasedCylinders()), activity));
        ((TextView) findView(R.id.aurogasPriceLabel)).setText(b0.a(7300008, activity));
        ((TextView) findView(R.id.aurogasPrice)).setText(getString(R.string.awg_positive, customer.getCylinderPrice()));
        ((TextView) findView(R.id.aurogasTotalLabel)).setText(b0.a(229, activity));
        quantityInput.setHint(b0.a(7300006, activity));
        continueButton.setText(b0.a(3, activity));
        continueButton.setOnClickListener(this);

        // Recomputes the total on every edit, so it follows the field without a button press.
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showTotal();
            }
        });
        // Called once directly, so the total shows zero before anything is typed.
        showTotal();
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.AUROGAS_SCREEN, b0.a(7300001, activity));
    }

    /** The delivery address: the address lines and the city that are given, one per line. */
    public static String address(CustomerInfo customer) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{customer.getAddress1(), customer.getAddress2(), customer.getCity()}) {
            // Null or blank parts are skipped and the rest are trimmed, with newlines only between
            // kept parts. Address1 "Main St ", a null address2 and city "Town" give "Main
            // St\nTown".
            if (part != null && part.trim().length() > 0) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(part.trim());
            }
        }
        return builder.toString();
    }

    /** The number of cylinders entered, 0 when none or not a number. */
    public final int quantity() {
        try {
            // parseInt accepts a sign, so "-3" yields -3, and overflowing text such as
            // "99999999999" falls to 0. The callers clamp or reject values below 1.
            return Integer.parseInt(quantityInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The double price goes through BigDecimal.valueOf and the product is rounded half-up to two
     * decimals. A price of 12.5 times 3 gives 37.50.
     */
    public final BigDecimal total(int quantity) {
        return BigDecimal.valueOf(viewModel.customer.getCylinderPrice()).multiply(BigDecimal.valueOf(quantity))
                .setScale(2, RoundingMode.HALF_UP);
    }

    public final void showTotal() {
        // Negative entries are clamped to 0, so a negative count shows a zero total.
        totalText.setText(getString(R.string.awg_positive, total(Math.max(quantity(), 0)).doubleValue()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.aurogasOrderContinue) {
            int quantity = quantity();
            // Zero, negative, blank and unparsable input all arrive here as a value below 1 and
            // keep the user on this screen.
            if (quantity < 1) {
                quantityInput.setError(b0.a(7300007, activity));
                return;
            }
            GasPurchase purchase = new GasPurchase();
            purchase.setGasId(viewModel.gasId);
            purchase.setQuantity(quantity);
            // The same rounded total that was shown is stored. The summary displays it, and the
            // receipt falls back to it.
            purchase.setTotalAmount(total(quantity));
            // Replaces any earlier purchase, so going back and continuing again builds a new one.
            viewModel.purchase = purchase;
            callback.bindView(Screen.AUROGAS_SCREEN_DETAILS);
        }
    }
}
