/*
 * Shows the payment history for one order. The order id and the vendor, location and invoice
 * details arrive as fragment arguments. Payments are fetched through an activity-scoped
 * DonationViewModel and shown either as a list or in an error layout. loadBills drives every
 * fetch: the first one in onActivityCreated, the one in onRefresh, and the retry listeners on the
 * error layout. When an item is reported through onPageSelected, that payment is read from the
 * stored session and a PaymentHistoryFragment is added on top with the row's values plus the
 * forwarded arguments.
 */
package app.payment.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiClient;
import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.model.PaymentHistory;
import app.payment.model.PaymentRecord;
import app.payments.PaymentHistoryAdapter;
import app.ui.base.BaseActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import androidx.fragment.app.FragmentTransaction;
import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Passed as the ItemClickListener to each PaymentHistoryAdapter it creates, so picked items arrive
 * in onPageSelected with their position.
 */
public class PaymentHistoryFragment2 extends BaseFragment implements ItemClickListener {

    public PaymentHistoryAdapter historyAdapter;
    public DonationViewModel viewModel;
    public View errorLayout;

    /**
     * The order whose payments loadBills requests; read from the "orderid" argument, so it is 0
     * when that key is absent.
     */
    public long orderId;
    /**
     * Vendorname through invoicedescription are only copied from the arguments and passed on
     * unchanged in onPageSelected; a missing string key leaves a field null and a missing int key
     * leaves it 0.
     */
    public String Vendorname;
    public String locationname;
    public int locationid;
    public int invoiceid2;

    public String invoicename;
    public String invoicedescription;

    @Override
    public View onCreateView(LayoutInflater x, ViewGroup container,
                             Bundle st) {
        rootView = x.inflate(R.layout.dash_board_more_fragment, container, false);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle; all reads happen here, before onActivityCreated starts the load that uses
        // orderId.
        orderId = getArguments().getLong("orderid");
        Vendorname = getArguments().getString("Vendorname");
        locationname = getArguments().getString("locationname");
        locationid = getArguments().getInt("locationid");

        invoiceid2 = getArguments().getInt("invoiceid2");
        invoicename = getArguments().getString("invoicename");
        invoicedescription = getArguments().getString("invoicedescription");


        return rootView;
    }






    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the hosting activity, so the session that loadBills stores is the one any
        // other fragment of that activity gets from the same ViewModel, and each load overwrites
        // it.
        viewModel = ViewModelProviders.of(activity).get(DonationViewModel.class);
        errorLayout = findView(R.id.errorLayout);
        TextView errorText = (TextView) findView(R.id.errorMessageTextView);
        View  noTransactions = findView(R.id.noTransactions);
        // initViews and setupLinearList run before loadBills, which needs viewModel and
        // errorLayout assigned above and uses the inherited swipeRefresh, recyclerView and
        // pullToRefreshView views.
        initViews();
        setupLinearList();
        loadBills();

// get button view
        ImageView back_btn = (ImageView) rootView.findViewById(R.id.back_btn);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen is set again each time this fragment returns to the
        // front.
        callback.setScreen(Screen.PAYMENTHISTORY, b0.a(69232, activity));
    }


    /**
     * Can be called repeatedly; each call shows the loading dialog again, and the result replaces
     * the session and the adapter.
     */
    public final void loadBills()
    {

        AppUtils.showLoadingDialog(activity);

        // Hides any earlier error layout and shows the refresh container before the request, so a
        // retry starts from the list state.
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);


        viewModel.loadSession(callback.getRenderer(), orderId,
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new DisposableSingleObserver<PaymentHistory>() {
                    @Override
                    public void onSuccess(PaymentHistory result) {

                        // Stored before the isAdded check, so the session is kept even if the
                        // fragment is detached by the time the result arrives; onPageSelected
                        // later reads from this field.
                        viewModel.session = result;
                        // Views are touched only while the fragment is attached; when it is not,
                        // the dismiss call at the end of this block is skipped as well.
                        if (isAdded()) {

                            if (viewModel.session != null) {
                                // Example: a result with 3 payments gets a fresh adapter over the
                                // whole session, while a result with 0 payments goes to the
                                // NO_DATA branch.
                                if (viewModel.session.getPayments().size() > 0) {
                                    pullToRefreshView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);

                                    errorLayout.setVisibility(View.GONE);
                                    historyAdapter = new PaymentHistoryAdapter(viewModel.session,PaymentHistoryFragment2.this);
                                    recyclerView.setAdapter(historyAdapter);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    pullToRefreshView.setVisibility(View.GONE);
                                    swipeRefresh.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    // No click listener is passed here, unlike the branches in
                                    // onError, whose listeners call loadBills again.
                                    b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);

                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                // A null result is treated as a server error, also without a retry
                                // listener.
                                b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, null);

                            }


                            ApiClient.ProgressHelper.dismiss();

                        }

                        // Logged on every success, whether or not the fragment is still attached.
                        FirebaseAnalyticsLogger.logEvent("GetAllPaymentBill","Action");
                        CleverTapLogger.pushCleverTapEvent("GetAllPaymentBill","Action");

                    }

                    @Override
                    public void onError(Throwable x) {

                        // Failure events are logged before the attachment check, so they are
                        // recorded even after the fragment is gone.
                        FirebaseAnalyticsLogger.logEvent("GetAllPaymentBillFailed","Action");
                        CleverTapLogger.pushCleverTapEvent("GetAllPaymentBillFailed","Action");

                        if (isAdded()) {
                            recyclerView.setVisibility(View.GONE);
                            pullToRefreshView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            // handleError decides which listener method runs; here each method
                            // only selects the outcome. onResume shows NO_INTERNET, onPause opens
                            // the INVALID_ACCESS_TOKEN screen, and the other six show
                            // SERVER_ERROR. Every retry listener calls loadBills, which restarts
                            // the whole load.
                            ApiClient.handleError(x, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadBills();

                                        }
                                    });

                                }

                                @Override
                                public void onResume() {
                                    b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadBills();

                                        }
                                    });

                                }

                                @Override
                                public void onPause() {
                                    // The only branch that navigates away instead of filling
                                    // errorLayout.
                                    callback.openScreen(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);

                                }


                                @Override
                                public void onSaveState(Bundle savedState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadBills();

                                        }
                                    });
                                }

                                @Override
                                public void onRestoreState(Bundle savedState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadBills();

                                        }
                                    });
                                }

                                @Override
                                public void onStartWithState(Bundle savedState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadBills();

                                        }
                                    });
                                }

                                @Override
                                public void onResumeWithState(Bundle savedState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadBills();

                                        }
                                    });
                                }

                                @Override
                                public void onPauseWithState(Bundle savedState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadBills();

                                        }
                                    });
                                }
                            });

                            // Dismissed only while attached, as in onSuccess.
                            ApiClient.ProgressHelper.dismiss();
                        }
                    }
                });
    }



    /**
     * Precondition: viewModel.session is non-null and position is a valid index into its payments
     * list; otherwise the lookups below throw.
     */
    @Override
    public void onPageSelected(View view, int position) {


        PaymentHistoryFragment Payment_history_fragment = new PaymentHistoryFragment();

        Bundle args = new Bundle();
        // Keys are case-sensitive, for example "Amount" and "Vendorname", and must match the keys
        // the receiving fragment reads.
        args.putInt("position", position);
        // For the chosen position, the detail receives that record's order id, payment date and
        // amount; this fragment's own orderId is not passed on.
        args.putLong("id", ((PaymentRecord) viewModel.session.getPayments().get(position)).getOrderId());
        args.putLong("date", ((PaymentRecord) viewModel.session.getPayments().get(position)).getPaymentDate());
        args.putDouble("Amount", ((PaymentRecord) viewModel.session.getPayments().get(position)).getAmount());
        args.putString("Vendorname", Vendorname);
        args.putString("locationname", locationname);
        args.putInt("locationid", locationid);
        args.putInt("invoiceid2", invoiceid2);
        args.putString("invoicename", invoicename);
        args.putString("invoicedescription", invoicedescription);

        Payment_history_fragment.setArguments(args);



        FirebaseAnalyticsLogger.logEvent("BillPaymentDynamicOPtionHistoryRow","Action");
        CleverTapLogger.pushCleverTapEvent("BillPaymentDynamicOPtionHistoryRow","Action");


        // The host must be a BaseActivity, or this cast throws ClassCastException.
        FragmentTransaction transaction = ((BaseActivity)getContext()).getSupportFragmentManager().beginTransaction();
        //This should be id of parent
        transaction.add(R.id.baseActivityFrameLayout, Payment_history_fragment,"paymenthistory");
        // add keeps this list underneath instead of replacing it, and the back-stack entry lets
        // Back remove the detail and show the list again.
        transaction.addToBackStack((String) null);

        // Commit the transaction
        transaction.commit();

    }

    @Override
    public void onRefresh(int position) {
        loadBills();
        // loadBills returns before the fetch completes, so the swipe spinner is stopped at once
        // and the wait is covered by AppUtils.showLoadingDialog inside loadBills.
        swipeRefresh.setRefreshing(false);
        // getActivity() must be non-null here; invalidating the options menu makes it be rebuilt.
        getActivity().invalidateOptionsMenu();
    }


}
