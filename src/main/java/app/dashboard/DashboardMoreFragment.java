/*
 * Shows the dashboard's More screen: a list of cards built by the activity-shared
 * CardListViewModel, whose option taps are sent to feature screens through the navigator held in
 * callback. On creation it shows a loading dialog and requests the notification count.
 * NotificationCountCallback dismisses that dialog and, on success, reaches the navigator through
 * getNavigator to publish the count. onActivityCreated runs before onResume, and that order
 * matters: onResume reads dashboardViewModel to rebuild the cards and makes a new adapter each
 * time the screen returns.
 */
package app.dashboard;

import androidx.lifecycle.ViewModelProviders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.callback.ApiRequests;
import app.dashboard.adapter.DashboardAdapter;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.ItemMoveListener;
import app.ui.callback.TextChangeListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import app.ui.main.CardListViewModel;

import aw.setar.pay.R;

public class DashboardMoreFragment extends BaseFragment implements ItemClickListener, ItemMoveListener,
  TextChangeListener {

  /**
   * Obtained from the host activity's ViewModelProvider, so fragments of the same activity share
   * this instance and its cards list.
   */
  public CardListViewModel dashboardViewModel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    dashboardViewModel = ViewModelProviders.of(activity).get(CardListViewModel.class);
    initViews();
    // Pull-to-refresh is hidden on this screen, and onRefresh only stops the spinner.
    pullToRefreshView.setVisibility(View.GONE);
    // The dialog stays up until NotificationCountCallback dismisses it, which it does on both
    // success and error.
    AppUtils.showLoadingDialog(activity);
    ApiRequests.getNotificationCount(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new NotificationCountCallback(this));
  }

  @Override
  public void onItemMoved(View view, int position, int child) {
    // Looks up the option at index child inside the card at index position. A status of 2 sends
    // the user to the coming-soon screen whatever the option's id.
    int id = dashboardViewModel.cards.get(position).classifications.get(child).getStatus();

    if (id == 2) {
      callback.bindView(Screen.COMING_SOON);
    } else {
      int optionId = dashboardViewModel.cards.get(position).classifications.get(child).getId();

      // Ids 1 to 6 and unknown ids return at once, while 7 and 13 break out of the switch. For
      // example, id 3 logs rechargemoduleopen to both analytics services and opens the recharge
      // screen, and id 9 opens coming-soon.
      switch (optionId) {
        case 1:
          FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsList", "Action");
          CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsList", "Action");
          callback.bindView(Screen.DASHBOARD_OPTION_FOOD);
          return;
        case 2:
          FirebaseAnalyticsLogger.logEvent("ShopModuleHomePage", "Action");
          CleverTapLogger.pushCleverTapEvent("ShopModuleHomePage", "Action");
          callback.bindView(Screen.DASHBOARD_OPTION_SHOP);
          return;
        case 3:
          FirebaseAnalyticsLogger.logEvent("rechargemoduleopen", "Action");
          CleverTapLogger.pushCleverTapEvent("rechargemoduleopen", "Action");
          callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE);
          return;
        case 4:
          callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS);
          return;
        case 5:
          callback.bindView(Screen.DASHBOARD_OPTION_SETAR_SERVICES);
          return;
        case 6:
          callback.bindView(Screen.GASOLINE_HOME_SCREEN);
          return;
        case 7:
          FirebaseAnalyticsLogger.logEvent("EventsHomePage", "Action");
          CleverTapLogger.pushCleverTapEvent("EventsHomePage", "Action");
          callback.bindView(Screen.EVENTS_LIST);
          break;
        case 13:
          FirebaseAnalyticsLogger.logEvent("RentaTroModuleOpen", "Action");
          CleverTapLogger.pushCleverTapEvent("RentaTroModuleOpen", "Action");
          callback.bindView(Screen.AUROGAS_INITIAL_SCREEN);
          break;
        default:
          callback.bindView(Screen.COMING_SOON);
          return;
      }

      // only the events and gas cylinder options reset the stored sort choice
      PreferenceStore.getInstance(activity).setSortCheckedValue(0);
    }
  }

  @Override
  public void onRefresh(int position) {
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onPageSelected(View view, int position) {
  }

  @Override
  public void onResume() {
    super.onResume();
    // Tells the navigator that this screen is now showing, with an empty tag.
    callback.bindViewWithTag(Screen.DASHBOARD_HOME_SCREEN_MORE, "");
    ViewBinder ViewBinderNavigator = callback;
    setupLinearList();
    // The cards are rebuilt before the adapter is made because the adapter is handed the cards
    // list itself. This fragment is passed in as its listeners.
    dashboardViewModel.buildMoreCards(activity);
    DashboardAdapter adapter = new DashboardAdapter(ViewBinderNavigator, dashboardViewModel.cards, this, this,
      true, ViewBinderNavigator.getRenderer(), this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onTextChanged(View view, String text) {
  }

  /**
   * Static accessor that lets NotificationCountCallback reach this fragment's navigator.
   */
  public static ViewBinder getNavigator(DashboardMoreFragment dashboardFragment) {
    return dashboardFragment.callback;
  }

}
