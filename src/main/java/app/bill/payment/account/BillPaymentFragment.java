/*
 * Shows the bill payment start screen: one fixed biller entry plus a list of vendors loaded from
 * the server. onActivityCreated gets the activity-scoped DonationViewModel, binds the views and
 * calls loadReports. Its VendorsListCallback fills viewModel.reports and attaches the list
 * adapter. Clicking the fixed entry calls loadUserAccount with AccountLookupCallback, which routes
 * on to the account screens. Selecting a list position opens VendorInvoicesFragment for that
 * vendor. The static accessors give the callback classes this fragment's activity, view binder and
 * refresh layout, and several of them return the same object under different names.
 */
package app.bill.payment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import aw.setar.pay.R;

import b.v.b0;

import app.api.callback.ApiClient;
import app.billpayment.invoices.VendorInvoicesFragment;
import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.BaseActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.ViewBinder;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;

import java.util.Objects;

/**
 * Serves as the ItemClickListener whose onPageSelected opens a vendor, and as the click listener
 * of billLayout.
 */
public class BillPaymentFragment extends BaseFragment implements ItemClickListener , View.OnClickListener {

    public ConstraintLayout billLayout;
    public TextView itemNameView;
    public TextView itemTitleView;
    public ImageView itemImageView;
    /**
     * Shared with BillerAccountInfoFragment through the activity, so values stored here outlive
     * this fragment.
     */
    public DonationViewModel viewModel;

    public BillPaymentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.bill_payment_fragment, container, false);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to the activity, not the fragment, so every fragment of that
        // activity gets this same instance.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);

        // Any progress dialog left over from the previous screen is dismissed before the loading
        // dialog below is shown.
        ApiClient.ProgressHelper.dismiss();
        initViews();

        setPullToRefreshVisible(true);
        itemNameView = rootView.findViewById(R.id.setar_itemName);
        itemImageView = rootView.findViewById(R.id.setar_itemImage);
        itemTitleView = rootView.findViewById(R.id.setar_itemTitle);
        billLayout = rootView.findViewById(R.id.constrain_bill);

        // The fixed entry's title and name come from b0.a; the same 144 text is also passed to the
        // vendor adapter in VendorsListCallback.
        itemTitleView.setText(b0.a(144, activity));
        itemNameView.setText(b0.a(133, activity));
        itemImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.setar_dum));

        billLayout.setOnClickListener(this);


        // VendorsListCallback.onError dismisses progress at its end, provided the fragment is
        // still resumed.
        AppUtils.showLoadingDialog(activity);
        // The result arrives in VendorsListCallback, which ignores it unless this fragment is
        // still resumed at that time.
        viewModel.loadReports(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new VendorsListCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only billLayout registers this listener; any other id falls through the switch and does
        // nothing.
        switch (v.getId()){
            case R.id.constrain_bill:
                FirebaseAnalyticsLogger.logEvent("BillPaymentSetarService", "Action");
                CleverTapLogger.pushCleverTapEvent("BillPaymentSetarService", "Action");
                AppUtils.showLoadingDialog(activity);
                // AccountLookupCallback stores the answer in viewModel.selectedOption and then
                // picks the next screen.
                viewModel.loadUserAccount(callback.getRenderer(),
                        PreferenceStore.getInstance(activity).getAuthorization(),
                        CryptoHelper.getInstance(activity),
                        new AccountLookupCallback(this));
                break;
        }
    }

    @Override
    public void onRefresh(int retries) {
        // A pull-to-refresh only stops the spinner; the vendor list is not requested again.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void navigateBack() {
        super.navigateBack();
        // After the base back handling runs, the binder is asked for
        // DASHBOARD_OPTION_BILL_PAYMENTS with a tag taken from b0.a.
        callback.bindViewWithTag(Screen.DASHBOARD_OPTION_BILL_PAYMENTS, b0.a(146, activity));
    }

    /**
     * Static accessors used by the callback classes. Every ...Router accessor and getNavigator
     * returns callback, and every ...Activity accessor returns activity, so which one a callback
     * calls does not change the result.
     */
    public static FragmentActivity getFragmentActivity(BillPaymentFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getRouter(BillPaymentFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigator(BillPaymentFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getHostActivity(BillPaymentFragment fragment) {
        return fragment.activity;
    }

    public static SwipeRefreshLayout getRefreshLayout(BillPaymentFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static ViewBinder getCallbackRouter(BillPaymentFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getParentActivity(BillPaymentFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getOwnerActivity(BillPaymentFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getCardRouter(BillPaymentFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getErrorRouter(BillPaymentFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getWarningRouter(BillPaymentFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSuccessRouter(BillPaymentFragment fragment) {
        return fragment.callback;
    }

    @Override
    public void onPageSelected(View v, int position) {

        Fragment nextFrag = new VendorInvoicesFragment();

        Bundle bundle = new Bundle();
        // position indexes viewModel.reports, so it has to match the list that VendorsListCallback
        // gave the adapter; get throws if it is out of range.
        bundle.putInt("position", position);
        bundle.putString("vendorname", viewModel.reports.get(position).getVendorName());
        // The vendor's location id travels under the key "id", alongside the vendor name and the
        // position.
        bundle.putLong("id", viewModel.reports.get(position).getLocationId());

           // set Fragment class Arguments
        nextFrag.setArguments(bundle);

        FirebaseAnalyticsLogger.logEvent("BillPaymentsDynamicVendorsPage", "Action");
        CleverTapLogger.pushCleverTapEvent("BillPaymentsDynamicVendorsPage","Action");

        // getContext() must be non-null and a BaseActivity, otherwise requireNonNull or the cast
        // throws.
        FragmentTransaction trans = ((BaseActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager().beginTransaction();
        // add, not replace, so this fragment stays underneath the invoices fragment in the same
        // container.
        trans.add(R.id.baseActivityFrameLayout, nextFrag, "ARUBA_TAX");

        // Being on the back stack lets the back action pop VendorInvoicesFragment and show this
        // screen again.
        trans.addToBackStack(null);
        trans.commit();
    }
}
