/*
 * Takes a customer number typed as digits, checks it with a lookup request and, for an accepted
 * customer, stores the id and the customer in the activity-scoped OrderViewModel before moving on.
 * The click handler trims and parses the number, findCustomer shows a loading dialog and sends the
 * request, and its callback either shows a message dialog, passes errors to GasErrorListener, or
 * navigates. The later order screens read gasId and customer from that shared view model.
 */
package app.rentatro.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiRequests;
import app.gas.order.viewmodel.OrderViewModel;
import app.model.purchase.CustomerInfo;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import core.network.callback.ResultCallback;

/**
 * Aurogas start page (AUROGAS_INITIAL_SCREEN): the customer enters the Aurogas customer number, which is looked up
 * (GET user/v1/gas/{id}); a valid customer goes on to the order (AUROGAS_SCREEN).
 */
public class GasHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Scoped to the activity, so the order entry and summary screens see the same instance.
     */
    public OrderViewModel viewModel;
    public EditText customerNumberInput;
    public Button continueButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aurogas_initial_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Obtained from the activity rather than the fragment, so the values set in findCustomer
        // outlive this screen.
        viewModel = ViewModelProviders.of(activity).get(OrderViewModel.class);

        customerNumberInput = findView(R.id.aurogasCustomerNumber);
        continueButton = findView(R.id.aurogasContinue);
        ((TextView) findView(R.id.aurogasHeading)).setText(b0.a(7300001, activity));
        ((TextView) findView(R.id.aurogasDescription)).setText(b0.a(7300002, activity));
        customerNumberInput.setHint(b0.a(7300003, activity));
        continueButton.setText(b0.a(3, activity));
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the screen tag and title again on every resume, including on return from later
        // screens.
        callback.bindViewWithTag(Screen.AUROGAS_INITIAL_SCREEN, b0.a(7300001, activity));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.aurogasContinue) {
            // Trimmed before parsing, so " 12345 " becomes 12345. "12a", an empty field or a
            // number too large for a long throws and sets the field error instead. A leading minus
            // sign still parses.
            String number = customerNumberInput.getText().toString().trim();
            long gasId;
            try {
                gasId = Long.parseLong(number);
            } catch (NumberFormatException e) {
                customerNumberInput.setError(b0.a(7300004, activity));
                return;
            }
            findCustomer(gasId);
        }
    }

    public final void findCustomer(final long gasId) {
        // Opened before the request and dismissed in both callbacks before the isAdded check, so
        // it closes even if the user has left the screen.
        AppUtils.showLoadingDialog(activity);
        ApiRequests.getGasById(callback.getRenderer(), gasId, PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new ResultCallback<CustomerInfo>() {
                    @Override
                    public void onSuccess(CustomerInfo customer) {
                        AppUtils.dismissLoadingDialog();
                        // The response can arrive after the fragment is detached, and then
                        // activity and callback are not touched.
                        if (!isAdded()) {
                            return;
                        }
                        if (customer == null) {
                            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
                        } else if (customer.validCustomer != 1) {
                            AppUtils.showMessageDialog(activity, b0.a(7300005, activity), null);
                        } else {
                            // Set before navigating, because the order screen reads the customer
                            // in onActivityCreated and backs out when it is null.
                            viewModel.gasId = gasId;
                            viewModel.customer = customer;
                            callback.bindView(Screen.AUROGAS_SCREEN);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        AppUtils.dismissLoadingDialog();
                        if (isAdded()) {
                            // A fresh GasErrorListener picks, by failure type, between a warning
                            // screen and the invalid-token screen.
                            ApiRequests.handleError(error, activity, new GasErrorListener(GasHomeFragment.this));
                        }
                    }
                });
    }
}
