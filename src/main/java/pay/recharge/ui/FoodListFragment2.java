/*
 * Shows the recharge menu as a list, reusing the food list layout with its restaurant tabs and
 * vendor search hidden. Once the activity exists, it fetches the activity-scoped
 * DonationViewModel, has it build the menu, and attaches an adapter whose click handler routes by
 * row position. Row 0 goes to the recharge amount screen, row 1 to the data bundle screen, and any
 * other row to a coming-soon screen. The first two rows pass their position in an itemPosition
 * bundle, which RechargeAmountFragment2 reads back to label its screen from viewModel.menuItems.
 */
package pay.recharge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.donation.data.DonationViewModel;
import app.navigation.Screen;
import app.recharge.type.RechargeTypeAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

public class FoodListFragment2 extends BaseFragment {

    public DonationViewModel viewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(activity) scopes the model to the activity, so
        // RechargeAmountFragment2 gets this same instance and sees the menuItems that buildMenu
        // fills below.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);

        findView(R.id.restaurentTabs).setVisibility(View.GONE);
        findView(R.id.searchVendors).setVisibility(View.GONE);

        initViews();
        setupLinearList();
        viewModel.buildMenu(activity);
        recyclerView.setAdapter(new RechargeTypeAdapter(activity, (view, position) -> {

            // Only position 0 logs analytics events before navigating; position 1 navigates
            // directly.
            switch (position) {
                case 0:  //Mobile Recharge Click
                    Bundle bundle = new Bundle();
                    bundle.putInt("itemPosition", position);
                    FirebaseAnalyticsLogger.logEvent("rechargehomepage", "Action");
                    CleverTapLogger.pushCleverTapEvent("rechargehomepage", "Action");
                    callback.bindViewWithState(Screen.DASHBOARD_OPTION_RECHARGE_AMOUNT, bundle);
                    break;
                case 1:  // Data bundle click
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("itemPosition", position);
                    callback.bindViewWithState(Screen.DASHBOARD_OPTION_DATA_BUNDLE_AMOUNT, bundle1);
                    break;
                default:
                    FirebaseAnalyticsLogger.logEvent("ComingSoon", "Action");
                    CleverTapLogger.pushCleverTapEvent("ComingSoon", "Action");
                    callback.bindView(Screen.COMING_SOON);
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.food_list_fragment, container, false);
        return rootView;
    }

    @Override
    public void onRefresh(int pullCount) {
        // Pull-to-refresh only stops the spinner; nothing is reloaded.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.DASHBOARD_OPTION_RECHARGE, b0.a(130, activity));
    }
}
