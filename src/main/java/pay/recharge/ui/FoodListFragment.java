/*
 * Shows a list of recharge types. Once the activity exists, it takes the activity-scoped
 * DonationViewModel and hides the tab row. It then shows a loading dialog and asks the view model
 * to load filters using the stored authorization and CryptoHelper, with FoodListCallback receiving
 * the result. Tapping an item sends the item's position and the matching filter's id to
 * DASHBOARD_OPTION_DATA_BUNDLE_AMOUNT under "Position_id", the same key RechargeAmountFragment
 * reads from its arguments. The static getters give the callback classes access to the fragment's
 * activity and callback.
 */
package pay.recharge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.recharge.type.RechargeTypeAdapter;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ItemClickListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

public class FoodListFragment extends BaseFragment implements ItemClickListener {

    public DonationViewModel viewModel;
    public RechargeTypeAdapter adapter;

    public FoodListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so other fragments of the same activity that request
        // DonationViewModel share this instance, including its filters, categories and
        // userAccount.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);


        findView(R.id.restaurentTabs).setVisibility(View.GONE);


        initViews();

        AppUtils.showLoadingDialog(activity);
        // The result arrives in FoodListCallback, which fills viewModel.filters and attaches the
        // adapter only when the list is non-empty.
        viewModel.loadFilters(callback.getRenderer(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new FoodListCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is assigned to rootView as well as returned, so later view lookups in
        // onActivityCreated have a root to search.
        return rootView = inflater.inflate(R.layout.food_list_fragment, container, false);
    }

    @Override
    public void onPageSelected(View v, int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("itemPosition", position);
        // The position must be a valid index into viewModel.filters; for example, tapping the
        // third row sends itemPosition 2 and the id of filters.get(2).
        bundle.putInt("Position_id", viewModel.filters.get(position).getId());
        callback.bindViewWithState(Screen.DASHBOARD_OPTION_DATA_BUNDLE_AMOUNT, bundle);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume tags the current screen as DASHBOARD_OPTION_RECHARGE, with a label from a
        // b0.a lookup.
        callback.bindViewWithTag(Screen.DASHBOARD_OPTION_RECHARGE, b0.a(70009, activity));
    }

    /**
     * Each of these static accessors returns either the activity field or the callback field
     * unchanged, so the callback classes can use them interchangeably.
     */
    public static androidx.fragment.app.FragmentActivity getActivity(FoodListFragment fragment) {
        return fragment.activity;
    }

    public static androidx.fragment.app.FragmentActivity getLoadActivity(FoodListFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getLoadErrorListener(FoodListFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getWarningListener(FoodListFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSuccessListener(FoodListFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getFailureListener(FoodListFragment fragment) {
        return fragment.callback;
    }

    public static androidx.fragment.app.FragmentActivity getDialogActivity(FoodListFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getTokenListener(FoodListFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getRetryListener(FoodListFragment fragment) {
        return fragment.callback;
    }

    @Override
    public void onRefresh(int position) {
        // A pull-to-refresh only stops the spinner; the filter list is not reloaded.
        swipeRefresh.setRefreshing(false);
    }

}
