/*
 * Runs the main dashboard: a navigation drawer, a bottom navigation bar, a toolbar menu and a
 * fragment area whose content is chosen from Screen values. bindView and bindViewWithState switch
 * on a Screen's ordinal, and most of their cases either push a fragment here, show a dialog, or
 * start another activity with a numeric request code. onActivityResult turns each of those request
 * codes back into a summary or success fragment once the child returns RESULT_OK. bindViewWithTag
 * sets the toolbar, drawer lock, search bar and bottom bar for whichever screen is now shown. A
 * local broadcast receiver exists only between onResume and onPause and refreshes the notification
 * badges. Bank-account verification is a chain: showBankVerifyDialog fills
 * bankVerificationRequest, then submitBankVerification encrypts it, sends it and opens bank-in or
 * bank-out.
 */
package com.lannora.setar.aw.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.base.BaseActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.DashBordCallback;
import app.ui.base.DashBordCallbackListener;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ViewBinder;
import app.payment.dialog.BaseDialogFragment;
import app.payment.dialog.ComingSoonDialog;
import app.payment.dialog.PinDialogFragment;
import app.payment.dialog.QrCodeDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.payments.download.DownloadFilterFragment;
import app.ui.outlettiming.OutletTimingsDialog;
import app.ui.badge.BadgeDrawable;
import app.ui.badge.CryptoHelper;
import app.model.wallet.BankAccount;
import app.model.wallet.SourceWallet;
import app.model.wallet.TransferRequest;
import app.news.model.NewsItem;
import app.wallet.mobile.core.network.ApiClient;
import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.ui.main.BaseFragment;
import app.ui.main.CardListViewModel;
import app.bank.account.BankAccountListingFragment;
import app.bank.account.BankInOutFragment;
import app.bank.account.BankInfoFragment;
import app.bank.account.BankListFragment;
import app.bank.account.BankOperationsFragment;
import app.bank.account.BankSettingsFragment;
import app.pay.addmoney.AddMoneyFragment;
import app.pay.enteramount.TransactionSummaryFragment;
import app.billpayment.repository.BillPaymentRepository;
import app.billpayment.invoices.BillPaymentFragment;
import app.dashboard.DashboardFragment;
import app.dashboard.DashboardMoreFragment;
import app.donation.ui.DonationFragment;
import app.food.cart.CartFragment;
import app.food.cart.OrderSummaryFragment;
import app.food.cart.RestaurantOutletsFragment;
import app.newscenter.ui.NewsCentreFragment;
import app.newscenter.ui.SelectAllTask;
import app.shop.foodlist.FoodCartFragment;
import app.fuel.payment.OrderSuccessFragment;
import app.rentatro.ui.GasOrderDetailsFragment;
import app.rentatro.ui.GasOrderEntryFragment;
import app.rentatro.ui.GasOrderSuccessFragment;
import app.vendor.ui.SortOptionsFragment;
import app.vendor.ui.VendorCategoryFragment;
import app.vendor.ui.VendorInfoFragment;
import app.vendor.ui.VendorListFragment;
import app.navigation.AppUtils;
import app.navigation.DataSource;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import aw.setar.pay.R;

import com.lannora.setar.aw.googleMaps.AWGoogleMapActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements several callback interfaces so fragments, dialogs and menus can call back into it.
 * MenuItem.OnMenuItemClickListener and PopupMenu.OnMenuItemClickListener declare the same method,
 * so clicks on the toolbar action items and clicks on the popup's items both arrive in the one
 * onMenuItemClick.
 */
public class DashBordActivity extends BaseActivity implements ViewBinder, View.OnClickListener, BaseDialogFragment.Callback, MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    public ImageView profileImageView;
    public TextView usernameText;

    public BottomNavigationView bottomNavigation;

    public DrawerLayout drawerLayout;
    public ConstraintLayout dashboardSearchLayout;
    public MenuItem notificationMenuItem;
    public MenuItem shopCartMenuItem;
    public NavigationView navigationView;
    /**
     * Selection-mode flag for the news centre list. It starts false and is flipped on every
     * nav_home click in onMenuItemClick.
     */
    public boolean cardsExpanded;
    /**
     * Non-null only between onResume and onPause. onPause sets it back to null after unregistering
     * it, so each resume registers a fresh receiver.
     */
    public NotificationReceiver notificationReceiver = null;
    public IntentFilter notificationFilter = null;
    /**
     * Built by the submit button of the verify-bank dialog and read by submitBankVerification,
     * which assumes it is already set. It stays null until that dialog has been submitted once.
     */
    public TransferRequest bankVerificationRequest;
    public TextInputEditText verificationCodeInput;
    /**
     * Both view models are obtained near the end of onCreate, after showHomeFragment. Lambdas that
     * read them, such as the profile drawer button, only run later on a click.
     */
    public CardListViewModel profileViewModel;
    public BillPaymentRepository presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // dark status bar icons on a light status bar
    View view = this.getWindow().getDecorView();
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the default
    // status bar icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    resumed = true;
    Log.d("DashBord","DashBoard Actvitiy");
    Log.d("DashBord",savedInstanceState == null ? "DashBoard Actvitiy null" : "DashBoard Actvitiy not null");
    // These views must be found before setupDrawer runs on the next lines, because it reads
    // toolbar, drawerLayout, profileImageView and usernameText.
    toolbar = findViewById(R.id.toolbar);
    drawerLayout = findViewById(R.id.drawer_layout);
    dashboardSearchLayout = findViewById(R.id.dhashboardSearchView);
    dashboardSearchLayout.setOnClickListener(this);
    profileImageView = findViewById(R.id.userProfileImageView);
    usernameText = findViewById(R.id.username_txt);

      setSupportActionBar(toolbar);
      setupDrawer();

      // The same Retrofit service is returned by getRenderer and is passed to both encrypted bank
      // calls further down.
      sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);

    navigationView = findViewById(R.id.nav_view);
    TextView HomeTextView = (TextView) navigationView.findViewById(R.id.homeTextView);
    TextView MyQRCodeTextView = (TextView) navigationView.findViewById(R.id.myQRCodeTextView);
    TextView MyProfileTextView = (TextView) navigationView.findViewById(R.id.myProfileTextView);
    TextView HelpTextView = (TextView) navigationView.findViewById(R.id.helpTextView);
    TextView SignOutTextView = (TextView) navigationView.findViewById(R.id.SignOutTextView);
    TextView setting = (TextView) navigationView.findViewById(R.id.setting);
    TextView bank_linking_txtview = (TextView) navigationView.findViewById(R.id.bank_linking_txtview);
    // Drawer labels are set in code here through b.v.b0.a instead of coming from the layout, so a
    // new drawer entry needs a matching call.
    bank_linking_txtview.setText(b.v.b0.a(700059,this));
    HomeTextView.setText(b.v.b0.a(49,this));
    MyQRCodeTextView.setText(b.v.b0.a(52,this));
    MyProfileTextView.setText(b.v.b0.a(53,this));
    HelpTextView.setText(b.v.b0.a(700058,this));
    SignOutTextView.setText(b.v.b0.a(54,this));
    setting.setText(b.v.b0.a(700054,this));

    navigationView.findViewById(R.id.myProfileTextView).setOnClickListener(v -> {
        openUserProfileScreen(Screen.MANAGE_ADDRESS);
       closeDrawer();
    });

    // Request code 996 means that on RESULT_OK onActivityResult pushes TransactionSummaryFragment
    // with Screen.BANK_SETTINGS. The home tab is re-checked because this flow leaves from the
    // dashboard.
    navigationView.findViewById( R.id.menuBankLinkingButton).setOnClickListener(v -> {
        openBankScreen(Screen.BANK_REGISTER_ACCOUNT_LISTING,996);
        bottomNavigation.getMenu().getItem(0).setChecked(true);
        closeDrawer();
    });

    navigationView.findViewById(R.id.menuHomedButton).setOnClickListener(v -> {
        showHomeFragment();
        bottomNavigation.getMenu().getItem(0).setChecked(true);
        closeDrawer();
    });

    navigationView.findViewById(R.id.menuQRCodedButton).setOnClickListener(v -> {
          closeDrawer();
          Intent intent = new Intent(this, BankOperationActivity.class);
          intent.putExtra("ScreenName", Screen.DASHBOARD_QR_CODE);
          launchActivity(intent);
    });

    navigationView.findViewById(R.id.menuProfileButton).setOnClickListener(v -> {
        closeDrawer();
        // When the view model has no data yet, the tap only closes the drawer and no profile
        // screen opens.
        if (profileViewModel.hasData()) {
            openUserProfileScreen(Screen.MY_PROFILE);
        }
    });

    navigationView.findViewById(R.id.menuHelpButton).setOnClickListener(v -> {
      closeDrawer();
      openGeneralScreen(Screen.TROUBLE_LOGIN,1110);
    });

    navigationView.findViewById(R.id.menuSignOutButton).setOnClickListener(v -> {
        closeDrawer();
        // Nothing signs out here. The confirm dialog hands the user's answer to DashBordCallback.
        AppUtils.showConfirmDialog(b.v.b0.a(55,this), DashBordActivity.this, new DashBordCallback(DashBordActivity.this) );
    });

    navigationView.findViewById(R.id.menuClosedButton).setOnClickListener(v -> {
        closeDrawer();
        });

    // Items from the navigation view's own menu do nothing except close the drawer. Returning true
    // marks the selection as handled.
    navigationView.setNavigationItemSelectedListener(menuItem -> {
        closeDrawer();
    return true;
    });

    // Must be assigned before showHomeFragment below, which checks item 0, and before any drawer
    // button that calls getItem(0).setChecked is tapped.
    bottomNavigation =  findViewById(R.id.navigation);
    // Titles are set by position. Indices 0, 1 and 2 are the same items the listener checks for
    // navigation_home, navigation_emerchant and navigation_bank.
    bottomNavigation.getMenu().getItem(0).setTitle(b.v.b0.a(49,this));
    bottomNavigation.getMenu().getItem(1).setTitle(b.v.b0.a(50,this));
    bottomNavigation.getMenu().getItem(2).setTitle(b.v.b0.a(700055,this));
    // bottomNavListener is a field initialiser, so it is already assigned when onCreate runs, even
    // though it is declared further down.
    bottomNavigation.setOnNavigationItemSelectedListener(bottomNavListener);

    // A launch that carries a ScreenName extra first shows the dashboard with checkServer true.
    // hasScreenNameExtra then stores that screen in screenName, and bindView opens it on top.
    showHomeFragment();
    profileViewModel = ViewModelProviders.of(this).get(CardListViewModel.class);
    presenter = ViewModelProviders.of(this).get(BillPaymentRepository.class);
    if (hasScreenNameExtra()){
     bindView(screenName);
   }
  }


    /**
     * Every item, including unknown ids, returns true, so the bar always marks the tapped item as
     * selected. The navigation_bank item opens the news centre, and it checks index 2 itself.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_bank:
                FirebaseAnalyticsLogger.logEvent("BankHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("BankHomePage", "Action");
                bottomNavigation.getMenu().getItem(2).setChecked(true);
                dashboardSearchLayout.setVisibility(View.INVISIBLE);
                // This tab's title is a fixed literal, while the e-merchant tab takes its title
                // from b.v.b0.a.
                setActionBarTitle("News Center");
                BaseFragment newsCentreFragment = new NewsCentreFragment();
                newsCentreFragment.layoutResId = R.layout.dash_board_more_fragment;
                pushFragmentWithoutBackStack(newsCentreFragment);
                break;
            case R.id.navigation_emerchant:
                FirebaseAnalyticsLogger.logEvent("VendorsHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("VendorsHomePage", "Action");
                bottomNavigation.getMenu().getItem(1).setChecked(true);
                dashboardSearchLayout.setVisibility(View.INVISIBLE);
                setActionBarTitle(b.v.b0.a(700015,this));
               pushFragmentWithoutBackStack(VendorCategoryFragment.newInstance(null));
                break;
            case R.id.navigation_home:
                dashboardSearchLayout.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                DashboardFragment dashboardFragment = new DashboardFragment();
                dashboardFragment.setArguments(bundle);
                dashboardFragment.layoutResId = R.layout.dashboard_new_fragment;
                // The home tab replaces the fragment with an empty bundle. Unlike showHomeFragment
                // it passes no checkServer flag, and it uses replaceFragment rather than
                // pushFragmentWithoutBackStack.
                replaceFragment(dashboardFragment);
                break;
            default:
                break;
        }
        return true;
    };

  @Override
  public void onStart() {
    super.onStart();
    // resumed is also set to true in onCreate, onResume and onActivityResult.
    resumed = true;
  }

  @Override
  public void onPause() {
    try{
      // Paired with the registration in onResume. IllegalArgumentException, raised for a receiver
      // that is not registered, and NullPointerException are swallowed, so a failed unregister
      // does not stop the pause.
      if (notificationReceiver!=null) {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        notificationReceiver = null;
    }
    }catch (IllegalArgumentException | NullPointerException ignore){}
    super.onPause();
    // Removing the extra means a later hasScreenNameExtra call returns false. Without it,
    // checkServer would stay true and the launch screen would be routed again.
    clearScreenNameExtra();
  }

  @Override
  public void onResume() {
        super.onResume();
    try{
    // A new receiver is created on each resume and holds the activity weakly. Only broadcasts with
    // exactly this action string reach it.
    notificationReceiver = new NotificationReceiver(DashBordActivity.this);
    notificationFilter = new IntentFilter("aw.setar.pay.NOTIFICATION_RECEIVED");
    LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,notificationFilter);
    }catch (IllegalArgumentException | NullPointerException ignore){}

    resumed = true;
}

    public void setupDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
              this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The white-background menu indicator is used only on the vendor category and news centre
        // screens. Every other screen gets the plain one.
        if(findCurrentFragment() instanceof VendorCategoryFragment || currentFragment instanceof NewsCentreFragment) {
          toggle.setHomeAsUpIndicator(R.drawable.ic_menu_left_white_baground);
        }else{
          toggle.setHomeAsUpIndicator(R.drawable.ic_menu_left);
        }
        // With the drawer indicator disabled, the toggle shows the home-as-up drawable and routes
        // taps to the toolbar navigation click listener set below.
        toggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(toggle);
        // the custom indicator opens the drawer
        toggle.setToolbarNavigationClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        toggle.syncState();
        // Unlocked again here because setupBackButton locks the drawer closed. bindViewWithTag
        // calls one of the two, depending on the screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      // The username is written only when a profile picture is stored. Without a picture, the
      // default icon is shown and the username text is left unchanged.
      if (PreferenceStore.getInstance(this).getProfilePicture() != null) {
        profileImageView.setImageBitmap(AppUtils.toCircleBitmap(PreferenceStore.getInstance(this).getProfilePicture()));
        usernameText.setText( PreferenceStore.getInstance(this).preferences.getString("username", ""));
      }else{
        profileImageView.setImageResource(R.drawable.ic_user);
      }


    }
    /**
     * Anchored to the shop-cart action view, so that item must be in the toolbar menu. The two
     * item titles are replaced after inflating, and item clicks go to this activity's
     * onMenuItemClick.
     */
    public void showBillPaymentMenu() {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);

      PopupMenu popup = new PopupMenu(wrapper,findViewById(R.id.ic_action_shop_cart));
      popup.inflate(R.menu.bill_payment_menu);
      popup.setOnMenuItemClickListener(this);
      popup.show();
      Menu menu = popup.getMenu();
      menu.getItem(0).setTitle(b.v.b0.a(2280,getApplicationContext()));
      menu.getItem(1).setTitle(b.v.b0.a(700071,getApplicationContext()));
      popup.show();
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Request code 1110 has no case in onActivityResult, so a result from the notification
      // screen is ignored.
      case R.id.ic_menu_notification:
        FirebaseAnalyticsLogger.logEvent("NotificationHomePage", "Action");
        CleverTapLogger.pushCleverTapEvent("NotificationHomePage", "Action");
        openGeneralScreen(Screen.DASHBOARD_NOTIFICATION,1110);
        break;
      case R.id.ic_action_shop_cart:
        // On the vendor category screen, the cart action asks for the current map location with a
        // null bundle. On any other screen that shows the action, it opens the bill-payment popup.
        if(currentFragment instanceof VendorCategoryFragment){
          bindViewWithState(Screen.GOOGLE_MAP_GET_CURRENT_LOCATION, (Bundle) null);
        }else{
          showBillPaymentMenu();
        }
          break;
    }
    // Returning false tells the framework the item was not consumed here.
    return false;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
      Bundle bundle = new Bundle();
    // nav_bar asks for confirmation before SelectAllTask acts on the news centre fragment. On any
    // other fragment the click does nothing.
    if (menuItem.getItemId() == R.id.nav_bar) {
      if(menuItem.getItemId() ==R.id.nav_bar){
        if(currentFragment instanceof NewsCentreFragment) {
          NewsCentreFragment fragment = (NewsCentreFragment) currentFragment;
          AppUtils.showConfirmDialog(b.v.b0.a(700068,fragment.activity), fragment.activity, new SelectAllTask(fragment));
        }

      }
    }else if (menuItem.getItemId() == R.id.nav_home) {
      if(menuItem.getItemId() ==R.id.nav_home){

        // Each nav_home click flips selection mode, even when the current fragment is not the news
        // centre.
        if (!cardsExpanded){
          cardsExpanded = true;
        }else{
          cardsExpanded = false;
        }
        if(currentFragment instanceof NewsCentreFragment){
          NewsCentreFragment fragment = (NewsCentreFragment) currentFragment;

          // Entering selection mode only changes the list when it has items. Example: with 3
          // categories, the bottom bar appears, item 0 is selected, and items 0 to 2 are all set
          // disabled.
          if(cardsExpanded){
            List<NewsItem> newsItems = fragment.viewModel.categories;
            if(  newsItems != null && newsItems.size() > 0) {
              fragment.bottomLayout.setVisibility(View.VISIBLE);
              ViewGroup.MarginLayoutParams layoutParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
              layoutParam.setMargins(0, 0, 0, 0);
              fragment.recyclerView.setLayoutParams(layoutParam);

              fragment.viewModel.categories.get(0).setSelected(true);
              fragment.markButton.setText(b.v.b0.a(2278,fragment.getContext()));
              fragment.deleteButton.setText(b.v.b0.a(2279,fragment.getContext()));
              fragment.selectButton.setText(b.v.b0.a(2276,fragment.getContext()));
              for (int i = 0; i < fragment.viewModel.categories.size(); i++) {
                fragment.viewModel.categories.get(i).setEnabled(Boolean.valueOf(false));
              }
            }
          }else {
            // Leaving selection mode always hides the bottom bar and clears selectedIds. It
            // unselects item 0 only when the list has items.
            fragment.bottomLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParam.setMargins(0, 0, 0, 0);
            fragment.recyclerView.setLayoutParams(layoutParam);

            List<NewsItem> newsItems = fragment.viewModel.categories;
            if (newsItems != null && newsItems.size() > 0) {
              fragment.viewModel.categories.get(0).setSelected(false);
            }
            if (!fragment.selectedIds.isEmpty()) {
              fragment.selectedIds.clear();
            }
          }
          // The adapter is refreshed only for a non-empty list. Both branches above share this
          // refresh.
          List<NewsItem> newsItems = fragment.viewModel.categories;
          if (newsItems != null && newsItems.size() > 0) {
            fragment.adapter.notifyDataSetChanged();
          }
        }

      }
    }

    // Returning false lets a toolbar action item continue to onOptionsItemSelected after this
    // method, so both methods run for the notification and cart items.
    return false;
  }

  /**
   * Period changes are ignored by this activity.
   */
  @Override
  public void onPeriodChanged(Screen screen) {

  }

    // cases are Screen ordinals
    @Override
  public void bindView(Screen screen){
        BaseDialogFragment baseDialogFragment;
        BaseFragment baseFragment;
        Intent intent;
        // Cases ending in break assign baseDialogFragment and fall to runPendingTransaction at the
        // bottom; every other case returns itself. Example: ordinal 172 creates a ComingSoonDialog
        // and breaks, so that dialog is shown.
        switch (screen.ordinal()){
            case 1:
                openUserProfileScreen(Screen.MY_PROFILE);
                return;
            case 3: {
                Intent qrIntent = new Intent(this, BankOperationActivity.class);
                qrIntent.putExtra("ScreenName", Screen.DASHBOARD_QR_CODE);
                launchActivity(qrIntent);
                return;
            }
            case 4:
                baseDialogFragment = new QrCodeDialogFragment();
                break;
            case 20:
                screen = Screen.MANAGE_ADDRESS;
                openManageAddress();
                return;
            case 36:
                // Every request code passed to openBankScreen here has a case in onActivityResult.
                // Example: 997 pushes AddMoneyFragment with ADD_MONEY_TRANSACTION_SUMMARY_SUCCESS
                // once the bank activity returns RESULT_OK.
                openBankScreen(Screen.ADD_MONEY,997);
                return;
            case 41:
            case 137:
                openBankScreen(Screen.PAY_MONEY_SELECT_DESTINATION_USER,998);
                return;
            case 49:
                baseFragment = new BankOperationsFragment();
                baseFragment.layoutResId = R.layout.bank_fragment;
                pushFragment(baseFragment);
                return;
            case 50:
                baseFragment = new NewsCentreFragment();
                baseFragment.layoutResId = R.layout.dash_board_more_fragment;
                pushFragment(baseFragment);
                return;
            case 52:
                openBankScreen(Screen.BANK_REGISTER_ACCOUNT_LISTING,996);
                return;
            case 54:
                screen = Screen.ADD_NEW_BANK_PIN_VERIFICATION;
                // The PIN dialog's result comes back through onAction, where the case for this
                // screen hands it to BankOperationsFragment.onPinVerified.
                baseDialogFragment = PinDialogFragment.newInstance(screen, DataSource.LOCAL);
                break;
            case 60:
                openBankScreen(Screen.BANK_IN,994);
                return;
            case 61: {
                Screen bankInListing = Screen.BANKINBANKLISTING;
                BaseFragment bankListFragment = new BankListFragment();
                bankListFragment.screen = bankInListing;
                bankInListing.ordinal();
                pushFragment(bankListFragment);
                return;
            }
            case 64:
                openBankScreen(Screen.BANK_OUT,995);
                return;
            case 66:
                openGeneralScreen(Screen.E_MERCHANT, 1);
                return;
            case 67:
                pushFragment(VendorCategoryFragment.newInstance(null));
                return;
            case 68:
                openGeneralScreen(Screen.TRANSACTION_HISTORY, 1110);
                return;
            case 74:
            case 142:
                intent = new Intent(this, FoodDetailedActivity.class);
                intent.putExtra("ScreenName", Screen.DASHBOARD_OPTION_FOOD);
                // Request code 989, like 984 and 988 below, returns as OrderSummaryFragment built
                // from the result extras.
                startActivityForResult(intent, 989);
                return;
            case 78:
            case 79:
            case 86:
            case 143:
                intent = new Intent(this, ShoppingActivity.class);
                intent.putExtra("ScreenName", screen);
                launchActivityForResult(intent, this, 988);
                return;
            case 80:
                openBankScreen(Screen.DASHBOARD_OPTION_RECHARGE,986);
                return;
            case 100:
                baseFragment = new DashboardMoreFragment();
                baseFragment.layoutResId = R.layout.dash_board_more_fragment;
                pushFragment(baseFragment);
                return;
            case 101:
            case 139:
                openBankScreen(Screen.DASHBOARD_OPTION_DONATIONS,993);
                return;
            case 102:
                openBankScreen(Screen.DASHBOARD_OPTION_DONATIONS_RED_CROSS,993);
                return;
            case 103:
            case 189:
            case 190:
                baseDialogFragment = PinDialogFragment.newInstance(screen, DataSource.LOCAL);
                break;
            case 106:
                openBankScreen(Screen.DASHBOARD_OPTION_SETAR_SERVICES,992);
                return;
            case 107:
                openBankScreen(Screen.DASHBOARD_OPTION_BILL_PAYMENTS,992);
                return;
            case 108:
            case 138:
                openBankScreen(Screen.DASHBOARD_OPTION_WEB_PAYMENTS,999);
                return;
            case 109:
                openBankScreen(Screen.WEB_PAYMENT,999);
                return;
            case 111:
                openBankScreen(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_INPUT,992);
                return;
            case 112:
            case 113:
                openBankScreen(Screen.BILLER_ACCOUNT_INFO,992);
                return;
            case 125:
                baseFragment = GasOrderDetailsFragment.newInstance();
                pushFragment(baseFragment);
                // The gas and bill screens in this switch hide the bottom bar. It comes back only
                // when bindViewWithTag handles a screen whose case sets it VISIBLE.
                bottomNavigation.setVisibility(View.GONE);
                return;
            case 126:
                openBankScreen(Screen.AUROGAS_INITIAL_SCREEN,9840);
                bottomNavigation.setVisibility(View.GONE);
                return;
            case 127:
                baseFragment = GasOrderEntryFragment.newInstance();
                pushFragment(baseFragment);
                bottomNavigation.setVisibility(View.GONE);
                return;
            case 129:
                baseFragment = new BillPaymentFragment();
                baseFragment.layoutResId = R.layout.bill_payments_details_fragment;
                pushFragment(baseFragment);
                bottomNavigation.setVisibility(View.GONE);
                return;
            case 135:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("ScreenName", Screen.DEEP_LINKING_EVENTS);
                startActivityForResult(intent, 989);
                return;
            case 145:
                intent = new Intent(this, FoodDetailedActivity.class);
                intent.putExtra("ScreenName", Screen.DASHBOARD_OPTION_FOOD_CATEGORY_SEARCH);
                startActivityForResult(intent, 989);
                return;
            case 165:
                screen = Screen.FOOD_ORDER_PLACE_PIN;
                baseDialogFragment = PinDialogFragment.newInstance(screen, DataSource.LOCAL);
                break;
            case 172:
                baseDialogFragment = new ComingSoonDialog();
                break;
            case 181:
                // Topic subscriptions change no UI and push no fragment.
                subscribePhoneTopic(this);
                return;
            case 183:
                subscribeCommonTopic();
                return;
            case 191:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("ScreenName", Screen.EVENTS_LIST);
                launchActivityForResult(intent, this, 984);
                return;
            case 209:
                // Sort options go through runPendingTransaction directly instead of through the
                // shared dialog path at the end.
                runPendingTransaction(new SortOptionsFragment());
                return;
            case 210:
                openGeneralScreen(Screen.GASOLINE_HOME_SCREEN, 980);
                return;
            default:
                return;
        }
        // Reached only from the breaking cases, and each of them assigns baseDialogFragment first.
        runPendingTransaction(baseDialogFragment);
    }

  @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resumed = true;
        // Cancelled or failed results are ignored. A child that returns RESULT_OK for one of these
        // codes must supply a data Intent, because data.getExtras() is read without a null check.
        if( resultCode == Activity.RESULT_OK ){
            BaseFragment fragment;
            switch (requestCode){
              // 980 is the only code that builds its fragment by hand, setting screen and layout
              // before pushing, so it returns early.
              case 980:
                OrderSuccessFragment orderSuccessFragment = new OrderSuccessFragment();
                orderSuccessFragment.screen = Screen.GASOLINE_SCREEN_DETAILS_SUCCESS;
                orderSuccessFragment.setArguments(data.getExtras());
                orderSuccessFragment.layoutResId = R.layout.aurogas_order_success_summery_fragment;
                pushFragment(orderSuccessFragment);
                return;
              case 9840:
                fragment = GasOrderSuccessFragment.newInstance(Screen.AUROGAS_SCREEN_DETAILS_SUCCESS,data.getExtras());
                break;
              case 98401:
                fragment = DownloadFilterFragment.newInstance(Screen.DOWNLOAD_FILTER_DOCUMENT,data.getExtras());
                break;
              case 984:
              case 988:
              case 989:
                fragment = OrderSummaryFragment.newInstance(data.getExtras());
                break;
              // 985 comes from the search screen started in onClick. The chosen screen arrives as
              // the ScreenName extra and is routed again through bindView.
              case 985:
                screenName = (Screen) data.getExtras().get("ScreenName");
                bindView(screenName);
                return;
              case 986:
                fragment = AddMoneyFragment.newInstance(Screen.DASHBOARD_OPTION_RECHARGE_SUCCESS,data.getExtras());
                break;
              case 991:
                fragment = TransactionSummaryFragment.newInstance(Screen.USER_PROFILE_PIN_OTP_CONFIRMATION_SUCCESS,data.getExtras());
                break;
              case 992:
                fragment = AddMoneyFragment.newInstance(Screen.DASHBOARD_OPTION_BILL_PAYMENTS,data.getExtras());
                break;
              case 993:
                fragment = AddMoneyFragment.newInstance(Screen.DASHBOARD_OPTION_DONATIONS_SUCCESS,data.getExtras());
                break;
              case 994:
              case 997:
                fragment = AddMoneyFragment.newInstance(Screen.ADD_MONEY_TRANSACTION_SUMMARY_SUCCESS,data.getExtras());
                break;
              case 995:
                fragment = AddMoneyFragment.newInstance(Screen.BANK_OUT,data.getExtras());
                break;
              case 996:
                fragment = TransactionSummaryFragment.newInstance(Screen.BANK_SETTINGS,data.getExtras());
                break;
              case 998:
              case 999:
                fragment = AddMoneyFragment.newInstance(Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS,data.getExtras());
                break;

            // Codes with no case here, such as 1110, 987 and 1, are dropped.
            default:
                return;
            }
            pushFragment(fragment);
        }
    }

    // The observer of the bank verification request; DashBordCallbackListener reaches the activity through it.
    public abstract class CallbackHost extends DisposableSingleObserver<Object> {
        /**
         * Because CallbackHost is an inner class, each observer keeps the activity reachable for
         * as long as the request it observes is pending.
         */
        public final DashBordActivity activity = DashBordActivity.this;
    }

    /**
     * Receives the local notification broadcast registered in onResume. It always refreshes the
     * badge counts, then uses the extras to decide what else to reload on the dashboard.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        public WeakReference<DashBordActivity> activityRef;

        public NotificationReceiver(DashBordActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Once the activity has been collected, the broadcast does nothing.
            DashBordActivity activity = activityRef.get();

          if (activity != null) {
            // All three count updates run for every broadcast, before the extras are looked at.
            activity.refreshNotificationCounts();
            Bundle bundle = intent.getExtras();
            // Example: NotificationContent true on the dashboard reloads only the wallet amount.
            // NotificationContentweb true with NotificationContent false reloads only the pay
            // notification count. A bundle without the NotificationContent key skips both.
            if(bundle != null && bundle.containsKey("NotificationContent")) {
                if (bundle.getBoolean("NotificationContent", false)) {
                    if (DashBordActivity.this.findCurrentFragment() instanceof DashboardFragment) {
                        ((DashboardFragment) DashBordActivity.this.currentFragment).loadWalletAmount();
                        return;
                    }
                    if (!(DashBordActivity.this.findCurrentFragment() instanceof DashboardFragment)) {
                        return;
                    }
                }else if (!bundle.getBoolean("NotificationContentweb", false)) {
                    return;
                }
                if (DashBordActivity.this.findCurrentFragment() instanceof DashboardFragment) {
                    ((DashboardFragment) DashBordActivity.this.currentFragment).loadPayNotificationCount();
                }

            }

          }
        }
    }

    // cases are Screen ordinals
    @Override
    public void bindViewWithState(Screen screen, Bundle bundle) {
        BaseFragment baseFragment;
        Intent intent;
        // Cases ending in break assign baseFragment, and it is pushed at the end; the other cases
        // return. Example: ordinal 27 wraps the given bundle in a VendorInfoFragment and pushes
        // it.
        switch(screen.ordinal()){
            case 27:
                baseFragment = VendorInfoFragment.newInstance(bundle);
                break;
            case 57:
                // Needs a non-null bundle. If pinData is missing, "00000" is passed as the pin.
                showBankVerifyDialog(bundle.getString("pinData", "00000"), screen, (BankAccount) bundle.getParcelable("userRegisteredBankInfoPojo"));
                return;
            case 62:
                BankInfoFragment bankInfoFragment = new BankInfoFragment();
                bankInfoFragment.screen = Screen.BANKINBANKINFO;
                bankInfoFragment.setArguments(bundle);
                pushFragment(bankInfoFragment);
                return;
            case 66:
                baseFragment = new VendorListFragment();
                baseFragment.layoutResId = R.layout.emarchant_fragment;
                baseFragment.setArguments(bundle);
                break;
            case 105:
                intent = new Intent();
                intent.putExtras(bundle);
                // Both finishing cases pass the bundle back to the caller. This one also adds
                // successMessage 993.
                intent.putExtra("successMessage", 993);
                finishWithResult(intent);
                return;
            case 128:
                baseFragment = GasOrderSuccessFragment.newInstance(screen,bundle);
                break;
            case 133:
                RestaurantOutletsFragment restaurantOutletsFragment = new RestaurantOutletsFragment();
                restaurantOutletsFragment.setArguments(bundle);
                runPendingTransaction(restaurantOutletsFragment);
                return;
            case 134:
                intent = new Intent(this, FoodDetailedActivity.class);
                intent.putExtra("ScreenName", Screen.FOOD_MENU_ITEM_LISTING);
                intent.putExtras(bundle);
                startActivityForResult(intent, 989);
                return;
            case 136:
                intent = new Intent(this, FoodDetailedActivity.class);
                intent.putExtra("ScreenName", Screen.FOOD_DEEP_LINK_SCREEN);
                intent.putExtras(bundle);
                startActivityForResult(intent, 989);
                return;
            case 140:
                intent = new Intent(this, ShoppingActivity.class);
                intent.putExtra("ScreenName", Screen.SHOP_VENDOR_CATEGORY);
                intent.putExtras(bundle);
                startActivityForResult(intent, 989);
                return;
            case 166:
                intent = new Intent();
                intent.putExtras(bundle);
                finishWithResult(intent);
                return;
            case 167:
                AppUtils.logout(this);
                return;
            case 168:
                // The caller's bundle is ignored here and an empty one is sent. Request code 987
                // has no case in onActivityResult.
                Bundle   b = new Bundle();
                Intent urlIntent = new Intent(this, AWGoogleMapActivity.class);
                urlIntent.putExtra("ScreenName", Screen.GOOGLE_MAP_GET_CURRENT_LOCATION);
                urlIntent.putExtras(b);
                launchActivityForResult(urlIntent, this, 987);
                return;
            case 169:
                urlIntent = new Intent(this, AWGoogleMapActivity.class);
                urlIntent.putExtra("ScreenName", Screen.GOOGLE_MAP_GET_DIRECTIONS);
                urlIntent.putExtras(bundle);
                launchActivityForResult(urlIntent, this, 987);
                return;
            case 177:
                // The badge shows the count stored in preferences, not a value from the bundle.
                updateNotificationIcon(PreferenceStore.getInstance(this).getNotificationCount());
                return;
            case 179:
                runPendingTransaction(WarningDialogFragment.newInstance(bundle));
                return;
            case 180:
                // Only the dashboard can reload the pay notification count. On any other fragment
                // the request is dropped.
                if (findCurrentFragment() instanceof DashboardFragment) {
                    ((DashboardFragment) currentFragment).loadPayNotificationCount();
                }
                return;
            case 186:
                baseFragment = DownloadFilterFragment.newInstance(screen,bundle);
                break;
            case 187:
                runPendingTransaction(OutletTimingsDialog.newInstance(bundle));
                return;

            default:
                return;
        }
        pushFragment(baseFragment);
    }


    /**
     * Static entry point used from inside the verification observer to start the bank-in or
     * bank-out flow.
     */
    public static void openScreenFrom(DashBordActivity dashBordActivity, Screen  screen, int requestCode){
        dashBordActivity.openBankScreen(screen,requestCode);
    }

    public final void openManageAddress() {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("ScreenName", Screen.MANAGE_ADDRESS);
        launchActivity(intent);
    }

    // sets up toolbar, navigation and title for the screen being shown; cases are Screen ordinals
    @Override
    public void bindViewWithTag(Screen screen, String tag) {
      // Case groups decide toolbar, drawer or back arrow, search bar and bottom bar. Groups ending
      // in break also set the title from tag at the end, and groups that return either set their
      // own title or leave the title unchanged.
      Boolean showToolbar = true;
      switch (screen.ordinal()) {
        case 3:
        case 39:
        case 45:
        case 47:
        case 73:
        case 128:
        case 166:
        case 186: {
            showToolbar(showToolbar);
            setupBackButton();
            dashboardSearchLayout.setVisibility(View.GONE);
            int titleId;
            // Example: DASHBOARD_QR_CODE hides the bottom bar and uses title id 52.
            // FOOD_ORDER_PLACED, being one of the excluded success screens, shows the bar with id
            // 58. Any other screen in this group shows the bar with id 35.
            if (Screen.DASHBOARD_QR_CODE == screen) {
                bottomNavigation.setVisibility(View.GONE);
                titleId = 52;
            } else if (Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS != screen && Screen.BULKSCREEN_SUCCESS != screen
                    && Screen.ADD_MONEY_TRANSACTION_SUMMARY_SUCCESS != screen && Screen.FOOD_ORDER_PLACED != screen
                    && Screen.AUROGAS_SCREEN_DETAILS_SUCCESS != screen && Screen.DOWNLOAD_FILTER_DOCUMENT != screen) {
                bottomNavigation.setVisibility(View.VISIBLE);
                titleId = 35;
            } else {
                bottomNavigation.setVisibility(View.VISIBLE);
                titleId = 58;
            }
            setActionBarTitle(b.v.b0.a(titleId, this));
            return;
        }
        case 27:
        case 66:
        case 74:
        case 78:
        case 80:
        case 101:
        case 107:
            showToolbar(showToolbar);
            setupBackButton();
            dashboardSearchLayout.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.GONE);
            break;
        case 49:
            showToolbar(showToolbar);
            setupBackButton();
            dashboardSearchLayout.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
            // Case 49 reaches the tag title only when the screen is BANK_OPERATION; otherwise it
            // returns without a title.
            if (Screen.BANK_OPERATION == screen) {
                break;
            }
            return;
        case 50:
            showToolbar(showToolbar);
            // Case 50, like 67 and 72, calls setupDrawer instead of setupBackButton, which unlocks
            // the drawer again and restores the menu indicator.
            setupDrawer();
            dashboardSearchLayout.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
            // The title from tag is applied only for NEWS_CENTER.
            if (Screen.NEWS_CENTER == screen) {
                break;
            }
            return;
        case 62:
            showToolbar(showToolbar);
            // Case 62 sets its own title from id 47 before running the shared back-button setup of
            // case 61.
            getSupportActionBar().setTitle(b.v.b0.a(47, this));
            // falls through
        case 61:
            showToolbar(showToolbar);
            setupBackButton();
            dashboardSearchLayout.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
            return;
        case 67:
            showToolbar(showToolbar);
            setupDrawer();
            dashboardSearchLayout.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
            break;
        case 72:
            showToolbar(showToolbar);
            setupDrawer();
            dashboardSearchLayout.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            return;
        case 133:
            showToolbar(showToolbar);
            return;
        case 134:
        case 136:
            showToolbar(showToolbar);
            bottomNavigation.setVisibility(View.GONE);
            return;

            default:
                return;
        }
      setActionBarTitle(tag);
    }

    // cases are Screen ordinals
    @Override
    public  void onAction(String action, Screen screen, Bundle bundle) {

      // Passes a PIN result, given as action, to the fragment that asked for it. If the current
      // fragment is of another type, the result is dropped.
      switch (screen.ordinal()) {
          case 41:
              openBankScreen(Screen.PAY_MONEY_SELECT_DESTINATION_USER,998);
              break;
          case 54:
              if (currentFragment instanceof BankOperationsFragment) {
                  ((BankOperationsFragment) currentFragment).onPinVerified(action);
              }
              break;
          case 103:
              if (currentFragment instanceof DonationFragment) {
                  ((DonationFragment) currentFragment).submitDonation(action);
              }
              break;
          case 165:
              // For the food order PIN, FoodCartFragment builds the order and CartFragment places
              // it.
              if (findCurrentFragment() instanceof FoodCartFragment) {
                  ((FoodCartFragment) currentFragment).buildOrder(action);
              } else if (findCurrentFragment() instanceof CartFragment) {
                  ((CartFragment) currentFragment).placeOrder(action);
              }
              break;
          default:
      }
    }

    /**
     * Asks for the bank account linked to the wallet. The loading dialog appears first, then the
     * outcome is stored on presenter, opens the verify dialog, or shows a message.
     */
    public void callEncryptedApi(String pin, Bundle bundle, Screen screen) {
      AppUtils.showLoadingDialog((Activity) DashBordActivity.this);
      // The request JSON holds the pin and the MSISDN taken from preferences.
      String request = new Gson().toJson(new SourceWallet(pin, Integer.toString(PreferenceStore.getInstance(this).getMsisdn().intValue())));
      try {
        String body = CryptoHelper.getInstance(this).encrypt(request, false);
        RequestBody.create(ApiRequests.buildMediaType("text/plain"), body);
        presenter.getBankAccountInfo(sessionHelper, PreferenceStore.getInstance(this).getAuthorization(), CryptoHelper.getInstance(this), new DisposableSingleObserver<Object>() {
          @Override
          public void onSuccess(Object result) {
            BankAccount bankAccount = (BankAccount) result;
            DashBordActivity activity;
            String message;
            BundleListener listener;
            // Example outcomes: a verified account is stored as presenter.bankAccountInfo; an
            // unverified one with an account number opens the verify dialog with the same pin; one
            // without an account number shows a message that leads to onBackPressed when
            // dismissed; a null result shows a message with no listener.
            if (bankAccount != null) {
              if (bankAccount.isVerified()) {
                DashBordActivity.this.presenter.bankAccountInfo = bankAccount;
                return;
              }
              if (bankAccount.getAccountNumber() != null) {
                bankAccount.isVerified();
                DashBordActivity.this.showBankVerifyDialog(pin, screen, bankAccount);
                return;
              }
              activity = DashBordActivity.this;
              message = b.v.b0.a(298, activity);
              listener = listenerBundle -> DashBordActivity.this.onBackPressed();
            } else {
              activity = DashBordActivity.this;
              message = b.v.b0.a(13, activity);
              listener = null;
            }
            AppUtils.showMessageDialog(activity, message, listener);
          }

          @Override
          public void onError(Throwable t) {
            // handleError picks one of the listener callbacks. Each callback shows a warning
            // screen, except onPause, which routes to INVALID_ACCESS_TOKEN.
            ApiRequests.handleError( t,DashBordActivity.this, new LifecycleListener() {
              @Override
              public void onStart() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b.v.b0.a(319, DashBordActivity.this));
                bindViewWithState(Screen.WARNING_MESSAGE, bundle);
              }

              @Override
              public void onStartWithState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }

              @Override
              public void onResume() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b.v.b0.a(121,DashBordActivity.this));
                bindViewWithState(Screen.WARNING_MESSAGE, bundle);
              }

              @Override
              public void onResumeWithState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }

              @Override
              public void onPause() {
                bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
              }

              @Override
              public void onPauseWithState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }

              @Override
              public void onSaveState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }

              @Override
              public void onRestoreState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }
            });
          }
        });
      } catch (Exception e) {
        // The catch only covers exceptions thrown while encrypting and starting the call. Failures
        // of the call itself arrive later in onError.
        AppUtils.dismissLoadingDialog();
        AppUtils.showMessageDialog((FragmentActivity) DashBordActivity.this, b.v.b0.a(13, DashBordActivity.this), (BundleListener) null);
      }
    }

    /**
     * Precondition: bankVerificationRequest must already be built by showBankVerifyDialog, or the
     * first line throws. type "bankoutclicked" selects bank-out; any other value selects bank-in.
     */
    public  void submitBankVerification(String pin, String type) {

      // Replaces the source wallet the dialog stored with one holding this pin and the MSISDN
      // rendered by String.valueOf.
      bankVerificationRequest.setSourceWallet(new SourceWallet(pin, String.valueOf(PreferenceStore.getInstance(this).getMsisdn())));
      TextInputEditText bankVerificationCodeView = findViewById(R.id.bankVerificationCode);
      final Gson gson = new Gson();
      String request = gson.toJson(bankVerificationRequest);
      try {
        String body = CryptoHelper.getInstance(this).encrypt(request, false);
        RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), body);
        MerchantApi api = sessionHelper;
        String authorization = PreferenceStore.getInstance(this).getAuthorization();
        CryptoHelper.getInstance(this);
        // A CallbackHost is used here so the DashBordCallbackListener built in onSuccess can reach
        // the activity through the observer.
        ApiRequests.registerUser(api, requestBody, authorization, new CallbackHost() {
          @Override
          public void onSuccess(Object result) {
            Response response = (Response) result;
            int statusCode = response.raw().code();
            // Example: an HTTP 201 is inside 200 to 299, so bank-out opens with code 995 or
            // bank-in with code 994. On RESULT_OK, onActivityResult turns these into
            // AddMoneyFragment with BANK_OUT or with ADD_MONEY_TRANSACTION_SUMMARY_SUCCESS.
            if (statusCode >= 200 && statusCode < 300) {
              if (type.equals("bankoutclicked")) {
                openScreenFrom(DashBordActivity.this, Screen.BANK_OUT, 995);
              } else {
                openScreenFrom(DashBordActivity.this, Screen.BANK_IN, 994);
              }
            } else {
              // A 500 response has its error body decrypted and passed to
              // DashBordCallbackListener. Any other non-2xx status shows a toast and reopens the
              // verify-bank screen.
              if (response.raw().code() == 500) {
                ApiRequests.decryptResponse(response.errorBody(), new DashBordCallbackListener(this),CryptoHelper.getInstance(DashBordActivity.this));
              } else {
                Toast.makeText( getApplicationContext(), b.v.b0.a(13, DashBordActivity.this), Toast.LENGTH_LONG).show();
                bindView(Screen.BANK_SETTINGS_VERIFY_BANK);
              }
            }
          }

          @Override
          public void onError(Throwable t) {
            ApiRequests.handleError( t,DashBordActivity.this, new LifecycleListener() {
              @Override
              public void onStart() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b.v.b0.a(319, DashBordActivity.this));
                bindViewWithState(Screen.WARNING_MESSAGE, bundle);
              }

              @Override
              public void onStartWithState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }

              @Override
              public void onResume() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b.v.b0.a(121,DashBordActivity.this));
                bindViewWithState(Screen.WARNING_MESSAGE, bundle);
              }

              @Override
              public void onResumeWithState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }

              @Override
              public void onPause() {
                bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
              }

              @Override
              public void onPauseWithState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }

              @Override
              public void onSaveState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }

              @Override
              public void onRestoreState(Bundle savedInstanceState) {
                bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
              }
            });
          }
        });
      } catch (Exception e) {
        AppUtils.dismissLoadingDialog();
        AppUtils.showMessageDialog((FragmentActivity) DashBordActivity.this, b.v.b0.a(13, DashBordActivity.this), (BundleListener) null);
      }
    }

    /**
     * Shows a verification-code dialog for bankAccount. On submit it builds
     * bankVerificationRequest with the pin and opens a PIN screen; on cancel it picks a follow-up
     * by type and by the current fragment.
     */
    public void showBankVerifyDialog(String pin, Screen type,BankAccount bankAccount) {
        AlertDialog.Builder builder = new   AlertDialog.Builder(DashBordActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons do.
        builder.setCancelable(false);
        View dialogView = inflater.inflate(R.layout.verify_bank_account, null);
        builder.setView(dialogView);
        Button submitButton = (Button)dialogView.findViewById(R.id.submitButton);
        Button cancelButton = (Button)dialogView.findViewById(R.id.cancelButton);
       final TextView   bankVerifyView = (TextView)dialogView.findViewById(R.id.verifyTitle);
        bankVerifyView.setText(b.v.b0.a(340,this));
        submitButton.setText(b.v.b0.a(323,this));
        cancelButton.setText(b.v.b0.a(333,this));

      verificationCodeInput = dialogView.findViewById(R.id.bankVerificationCode);
      builder.create();
      // Listeners are attached to the buttons after show, which works because they belong to the
      // view inside the shown dialog.
      AlertDialog mAlertDialog = builder.show();
      submitButton.setOnClickListener(v -> {
        // A code that is empty after trimming keeps the dialog open and shows a warning screen.
        if (verificationCodeInput.getText().toString().trim().length() <= 0) {
          Bundle bundle = new Bundle();
          bundle.putString("warningMessage", b.v.b0.a(297,this));
          bindViewWithState(Screen.WARNING_MESSAGE, bundle);

        } else {
          AppUtils.showLoadingDialog((Activity) DashBordActivity.this);
          // A new request is built on every submit, so values from an earlier attempt do not carry
          // over.
          bankVerificationRequest = new TransferRequest();
          bankVerificationRequest.setAccountNumber(bankAccount.getAccountNumber());
          bankVerificationRequest.setMobile(Integer.toString(PreferenceStore.getInstance(this).getMsisdn().intValue()));
          bankVerificationRequest.setToken(verificationCodeInput.getText().toString());
          bankVerificationRequest.setSourceWallet(new SourceWallet(pin, Integer.toString(PreferenceStore.getInstance(this).getMsisdn().intValue())));
          Gson gson = new Gson();
          String request = gson.toJson(bankVerificationRequest);
          // The dialog is closed before routing, so the PIN screen is not opened underneath it.
          mAlertDialog.dismiss();
          // Picks the PIN screen by current fragment: bank operations, then bank in/out, otherwise
          // the registered account listing.
          if (currentFragment instanceof BankOperationsFragment) {
            bindView(Screen.ADD_NEW_BANK_PIN_VERIFICATION);
          } else if(currentFragment instanceof BankInOutFragment){
            bindView(Screen.PIN_CONFORMATION_BANK_IN_OUT);
          }else{
            bindView(Screen.BANK_REGISTER_ACCOUNT_LISTING_PIN);
          }
        }
      });

      cancelButton.setOnClickListener(v -> {
        // Cancel always closes the dialog. The listing fragment needs nothing more;
        // BANK_SETTINGS_VERIFY_BANK stays where it is; BANK_SETTINGS_NEW_BANK_VERIFY_ACCOUNT shows
        // success without a code on BankSettingsFragment; any other type goes back.
        mAlertDialog.dismiss();
        if(currentFragment instanceof BankAccountListingFragment) {
          mAlertDialog.dismiss();
        }else if(Screen.BANK_SETTINGS_VERIFY_BANK != type){
          if(Screen.BANK_SETTINGS_NEW_BANK_VERIFY_ACCOUNT == type){
            if (currentFragment instanceof BankSettingsFragment) {
              BankSettingsFragment baseFragment = (BankSettingsFragment) currentFragment;
              baseFragment.showSuccessWithoutCode();
            }
          }else{
            onBackPressed();
          }
        }
      });


    }

    @Override
    public MerchantApi getRenderer() {
        // Gives fragments the Retrofit service created in onCreate. It is null if asked for before
        // onCreate runs.
        return sessionHelper;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer absorbs the first back press, and only a second press reaches the default
        // back handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.dashboard_menu, menu);
    notificationMenuItem = menu.findItem(R.id.ic_menu_notification);
    shopCartMenuItem = menu.findItem(R.id.ic_action_shop_cart);
    // The badge starts at "0" until a notification-count update arrives. Listeners are set on both
    // action items, so their clicks reach onMenuItemClick before onOptionsItemSelected.
    updateNotificationIcon("0");
    notificationMenuItem.setOnMenuItemClickListener(this);
    shopCartMenuItem.setOnMenuItemClickListener(this);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Dashboard and dashboard-more show only the notification icon. Vendor category shows only the
    // cart; news centre shows the cart with the overflow icon; every other screen shows neither.
    if(!(findCurrentFragment() instanceof DashboardFragment) && !(findCurrentFragment() instanceof DashboardMoreFragment)){
      if(findCurrentFragment() instanceof  VendorCategoryFragment){
        menu.findItem(R.id.ic_menu_notification).setVisible(false);
        menu.findItem(R.id.ic_action_shop_cart).setVisible(true);
      }
      else if (findCurrentFragment() instanceof NewsCentreFragment){
        menu.findItem(R.id.ic_menu_notification).setVisible(false);
        menu.findItem(R.id.ic_action_shop_cart).setVisible(true).setIcon(R.drawable.ic_baseline_more_vert_24);
      }
      else {
        menu.findItem(R.id.ic_menu_notification).setVisible(false);
        menu.findItem(R.id.ic_action_shop_cart).setVisible(false);
      }
    }else {
      menu.findItem(R.id.ic_menu_notification).setVisible(true);
      menu.findItem(R.id.ic_action_shop_cart).setVisible(false);
    }
    // Each time the menu is prepared, the badge is refreshed from stored preferences.
    bindViewWithState(Screen.UPDATE_NOTIFICATION_COUNT,(Bundle) null);
    return super.onPrepareOptionsMenu(menu);
  }

  public void updateNotificationIcon(String content) {
    // Needs the notification icon to be a LayerDrawable, since it is cast before BadgeDrawable
    // draws the count. Before the menu exists, the call does nothing.
    if (notificationMenuItem != null && notificationMenuItem.getIcon() != null) {
      BadgeDrawable.setCount(this, (LayerDrawable) notificationMenuItem.getIcon(), content);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Permission results go only to these four fragment types, which can act on them. Other
    // fragments do not receive them.
    if (currentFragment instanceof OrderSummaryFragment || currentFragment instanceof TransactionSummaryFragment || currentFragment instanceof GasOrderSuccessFragment || currentFragment instanceof AddMoneyFragment) {
      currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  public void clearScreenNameExtra(){
    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("ScreenName")) {
    getIntent().removeExtra("ScreenName");
  }}

    /**
     * Requests all three counts in turn: the toolbar badge, then the dashboard notification
     * counts.
     */
    public void refreshNotificationCounts() {
        bindViewWithState(Screen.UPDATE_NOTIFICATION_COUNT, (Bundle) null);
        bindViewWithState(Screen.UPDATE_PAT_NOTIFICATION_COUNT, (Bundle) null);
        bindViewWithState(Screen.UPDATE_NOTIFICATION_COUNT_WEB, (Bundle) null);
    }

    public void applyThemeColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorId));
        }
        // The action bar is recoloured on every API level, while the status bar is recoloured only
        // from API 23.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(colorId)));
    }


  /**
   * Counterpart of setupDrawer: shows a back arrow, locks the drawer closed and makes the
   * navigation icon act as back.
   */
  public final void setupBackButton() {
     setupBackArrow();
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    toolbar.setNavigationOnClickListener(view -> onBackPressed());
  }

    public Boolean hasScreenNameExtra() {
    boolean flag = false;
      // Besides returning the flag, this stores the extra in screenName, which onCreate then
      // routes with bindView.
      if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("ScreenName")) {
        screenName = (Screen) getIntent().getExtras().get("ScreenName");
        flag = true;
      }
    return flag;
  }

    public final void openBankScreen(Screen screen,  int requestCode) {
        Intent intent = new Intent(this, BankOperationActivity.class);
        intent.putExtra("ScreenName", screen);
        // walletMoney is always sent as 0.
        intent.putExtra("walletMoney",  Float.parseFloat("0"));
        launchActivityForResult(intent, this, requestCode);
    }

    public final void openGeneralScreen(Screen screen,  int requestCode) {
        Intent intent = new Intent(this, GeneralActivity.class);
        intent.putExtra("ScreenName", screen);
        launchActivityForResult(intent, this, requestCode);
    }

    public final void openUserProfileScreen(Screen screen) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("ScreenName", screen);
        // Every profile screen uses request code 991, which returns as TransactionSummaryFragment
        // with USER_PROFILE_PIN_OTP_CONFIRMATION_SUCCESS.
        launchActivityForResult(intent, this, 991);
    }

    public final void closeDrawer() {
        // Safe to call whether or not the drawer is open, so every drawer button calls it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

  public final void showHomeFragment(){
    // Uses bottomNavigation and dashboardSearchLayout, so both must already be found. checkServer
    // is true only while the launch ScreenName extra is still present.
    bottomNavigation.getMenu().getItem(0).setChecked(true);
       dashboardSearchLayout.setVisibility(View.VISIBLE);
      Bundle bundle = new Bundle();
      bundle.putBoolean("checkServer", hasScreenNameExtra());
      DashboardFragment dashboardFragment = new DashboardFragment();
      dashboardFragment.setArguments(bundle);
      dashboardFragment.layoutResId = R.layout.dashboard_new_fragment;
    pushFragmentWithoutBackStack(dashboardFragment);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Search opens with request code 985, and the screen picked there comes back through
      // onActivityResult into bindView.
      case R.id.dhashboardSearchView:
        Intent intent = new Intent(this, GeneralActivity.class);
        intent.putExtra("ScreenName", Screen.DASHBOARD_SEARCH);
        launchActivityForResult(intent, this, 985);
        break;
    }
  }
}
