/*
 * Shows the invoices of one vendor in a list and opens a payment screen for the invoice the user
 * taps. onCreateView reads the vendor id and name from the arguments, and onActivityCreated sets
 * up the list and then calls loadInvoices, so the id is always set before the first request.
 * loadInvoices asks the activity-scoped DonationViewModel for the vendor's invoices and stores the
 * result in viewModel.transactions. It then shows the list, a no-data message or an error layout
 * with a retry. onPageSelected indexes into that same list, and onRefresh simply runs loadInvoices
 * again.
 */
package app.billpayment.invoices;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiRequests;
import app.donation.data.DonationViewModel;
import app.invoice.InvoiceInfo;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.tax.list.TaxAdapter;
import app.ui.badge.CryptoHelper;
import app.ui.base.BaseActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import androidx.fragment.app.FragmentTransaction;

import core.network.callback.ResultCallback;

import shared.widget.StringResolver;

import java.util.List;
import java.util.Objects;

public class VendorInvoicesFragment extends BaseFragment implements ItemClickListener {

    /**
     * Rebuilt on each non-empty load, with this fragment as its click listener, so taps reach
     * onPageSelected.
     */
    public TaxAdapter invoiceAdapter;
    /**
     * Taken from the "id" argument and sent with every invoice request; Bundle.getLong gives 0 if
     * the key is absent.
     */
    public long vendorId;
    /**
     * Taken from the "vendorname" argument; used as the screen tag each time the fragment resumes.
     */
    public String vendorName;
    /**
     * Scoped to the activity, so its transactions list is shared with other users of the same
     * activity's DonationViewModel and outlives this fragment's views.
     */
    public DonationViewModel viewModel;
    public View errorLayout;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ViewModelProviders.of(activity) returns the same instance for every fragment of this
        // activity, not a per-fragment one.
        viewModel = ViewModelProviders.of(activity).get(DonationViewModel.class);
        // rootView is already inflated here because onCreateView runs before onActivityCreated.
        errorLayout = findView(R.id.errorLayout);

        RecyclerView moreRecyclerView = rootView.findViewById(R.id.moreRecyclerViewforaruba);
        ImageView backToMain = rootView.findViewById(R.id.back_btn);
        TextView toolBarHeading = rootView.findViewById(R.id.heading);

        // The list is set up before the first load, whose callbacks set the list's adapter and
        // visibility.
        initViews();
        setupLinearList();
        loadInvoices();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the screen is re-tagged with the vendor
        // name after returning from the payment screen.
        callback.bindViewWithTag(Screen.TAXFRAGMENT, vendorName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);

        // The fragment must be created with an arguments Bundle; getArguments() returning null
        // would throw here.
        vendorId = getArguments().getLong("id");
        vendorName = getArguments().getString("vendorname");

        return rootView;
    }

    public final void loadInvoices() {

        AppUtils.showLoadingDialog(activity);

        // The request carries the renderer from callback, this vendor's id, the authorization
        // stored in PreferenceStore and the CryptoHelper; the outcome comes back through the
        // ResultCallback below.
        viewModel.loadTransactions(callback.getRenderer(), vendorId, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new ResultCallback<List<InvoiceInfo>>() {
            @Override
            public void onError(Throwable error) {

                // The failure events are logged before the isAdded check, so they are recorded
                // even if the fragment has already left its activity.
                FirebaseAnalyticsLogger.logEvent("BillPaymentGetAllVendorInvoicesFailed", "Action");
                CleverTapLogger.pushCleverTapEvent("BillPaymentGetAllVendorInvoicesFailed", "Action");

                // Views, activity and callback are only used while the fragment is still attached;
                // a late error on a detached fragment only logs events.
                if (isAdded()) {
                    recyclerView.setVisibility(View.GONE);
                    pullToRefreshView.setVisibility(View.GONE);
                    swipeRefresh.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);

                    // handleError decides which listener method runs for this error: most show a
                    // server error whose retry calls loadInvoices, onResume shows a no-internet
                    // error with the same retry, and onPause routes to the invalid-access-token
                    // screen.
                    ApiRequests.handleError(error, activity, new LifecycleListener() {
                        @Override
                        public void onStartWithState(Bundle savedInstanceState) {
                            StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadInvoices());
                        }

                        @Override
                        public void onResumeWithState(Bundle savedInstanceState) {
                            StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadInvoices());

                        }

                        @Override
                        public void onPauseWithState(Bundle savedInstanceState) {
                            StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadInvoices());

                        }

                        @Override
                        public void onSaveState(Bundle savedInstanceState) {
                            StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadInvoices());
                        }

                        @Override
                        public void onRestoreState(Bundle savedInstanceState) {
                            StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadInvoices());
                        }

                        @Override
                        public void onStart() {
                            StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadInvoices());
                        }

                        @Override
                        public void onResume() {
                            StringResolver.showError(errorLayout, ErrorKind.NO_INTERNET, activity, view -> loadInvoices());
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }
                    });

                    ApiRequests.ProgressHelper.dismiss();
                }
            }

            @Override
            public void onSuccess(List<InvoiceInfo> value) {


                // A null result only dismisses the progress helper: the views stay as they were
                // and viewModel.transactions keeps the previous list.
                if (value != null) {
                    // Stored before the isAdded check, so the list is kept in the shared view
                    // model even when the fragment has detached.
                    viewModel.transactions = value;
                    if (isAdded()) {
                        if (viewModel.transactions != null) {
                            if (viewModel.transactions.size() > 0) {
                                pullToRefreshView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);

                                // The adapter is built on the same list that onPageSelected reads,
                                // so a tapped position maps to the matching invoice.
                                invoiceAdapter = new TaxAdapter(viewModel.transactions, VendorInvoicesFragment.this);
                                recyclerView.setAdapter(invoiceAdapter);

                            } else {
                                // An empty list shows the NO_DATA message with no retry action
                                // passed, unlike the error paths.
                                recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                StringResolver.showError(errorLayout, ErrorKind.NO_DATA, activity, null);
                            }

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            pullToRefreshView.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, null);
                        }

                        ApiRequests.ProgressHelper.dismiss();
                    }
                } else {
                    ApiRequests.ProgressHelper.dismiss();
                }

                // Success events are logged for every successful response, including a null or
                // empty result and a detached fragment.
                FirebaseAnalyticsLogger.logEvent("BillPaymentGetAllVendorInvoices", "Action");
                CleverTapLogger.pushCleverTapEvent("BillPaymentGetAllVendorInvoices", "Action");
            }
        });
    }

    @Override
    public void onPageSelected(View v, int position) {


        // The invoice id and name of the tapped row travel to BillPaymentFragment under the keys
        // "invoideId" and "invoicename", which the receiving side has to read by those exact
        // names.
        BillPaymentFragment fragment = new BillPaymentFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("invoideId", viewModel.transactions.get(position).getInvoiceId());
        bundle.putString("invoicename", viewModel.transactions.get(position).getInvoiceName());
        Log.d("morgan", String.valueOf(viewModel.transactions.get(position).getInvoiceId()));
        fragment.setArguments(bundle);

        FirebaseAnalyticsLogger.logEvent("BillPaymentsDynamicVendorsBillDetails", "Action");
        CleverTapLogger.pushCleverTapEvent("BillPaymentsDynamicVendorsBillDetails", "Action");

        // getContext() must be a BaseActivity; Objects.requireNonNull throws if the fragment is no
        // longer attached.
        FragmentTransaction transaction = ((BaseActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager().beginTransaction();
        // add rather than replace keeps this list under the new fragment, and the back stack entry
        // lets Back return to it.
        transaction.add(R.id.baseActivityFrameLayout, fragment, "BILL_BULK_PAYMENT");
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    @Override
    public void onRefresh(int position) {
        loadInvoices();
        // The swipe indicator is turned off once loadInvoices has returned, without waiting on its
        // callback; the loading dialog covers the wait instead.
        swipeRefresh.setRefreshing(false);
        getActivity().invalidateOptionsMenu();
    }

}
