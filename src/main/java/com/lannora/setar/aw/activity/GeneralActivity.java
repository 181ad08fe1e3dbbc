/*
 * GeneralActivity hosts many unrelated screens in one activity. Each time navigateToScreen runs,
 * it switches on the ordinal of the inherited screenName field and either pushes a fragment, shows
 * a dialog, forwards to another activity, or returns a result and finishes. Hosted fragments call
 * back through the ViewBinder methods to navigate again or to set the toolbar title. Dialogs
 * report back through onAction, where a PIN result starts an encrypted API request for a payment
 * history download or a fueling start. onCreate builds the MerchantApi client and calls
 * readScreenNameExtra before the first dispatch, and the menu handlers read screenName together
 * with the shared editMode flag.
 */
package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import aw.setar.pay.R;

import b.v.b0;

import app.ui.adapters.TroubleLoginAdapter;
import mobile.wallet.app.core.api.ApiClient;
import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.api.callback.PaymentHistorySubscriber;
import app.ui.base.BaseActivity;
import app.ui.callback.BundleListener;
import app.ui.callback.OverlayMarker;
import app.ui.callback.ViewBinder;
import app.navigation.AppUtils;
import app.navigation.DataSource;
import app.navigation.HistoryType;
import app.navigation.ListType;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.dialog.BaseDialogFragment;
import app.payment.dialog.ComingSoonDialog;
import app.payment.dialog.PinDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.notification.model.NotificationEntry;
import app.data.order.RestaurantMenu;
import app.model.wallet.SourceWallet;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;
import app.food.cart.FoodAddonVariantFragment;
import app.food.cart.ProceedToPayFragment;
import app.order.details2.DownloadPaymentsCallback;
import app.order.details2.TransactionHistoryFragment;
import app.notification.InitCallback;
import app.notification.NotificationDetailFragment;
import app.notification.NotificationListFragment;
import app.search2.SearchFragment;
import app.fuel.payment.FuelTransaction;
import app.fuel.payment.FuelingResultCallback;
import app.fuel.payment.FuelingStatusFragment;
import app.fuel.payment.GasolineFragment;
import app.fuel.payment.GasolineHistoryFragment;
import app.fuel.payment.PoiRequest;
import app.fuel.payment.StationRequest;
import app.rentatro.ui.GasHomeFragment;
import app.rentatro.ui.GasOrderDetailsFragment;
import app.rentatro.ui.GasOrderEntryFragment;
import app.login.help.TroubleLoginFragment;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Implements ViewBinder so hosted fragments can ask for navigation or a toolbar title, and
 * BaseDialogFragment.Callback so dialogs shown here send their results to onAction.
 */
public class GeneralActivity extends BaseActivity implements ViewBinder, BaseDialogFragment.Callback {

    /**
     * True while the notification list is in edit mode. The edit menu item on ordinal 121 flips
     * it, and onPrepareOptionsMenu reads it to choose that item's title. Nothing here resets it on
     * navigation, so it keeps its value for the life of the activity.
     */
    public boolean editMode;


    /**
     * Handles navigation requests that carry a Bundle. Some ordinals end the activity and return
     * args as result extras, while others push a fragment that receives args, log out, or show a
     * warning dialog built from args. Any other ordinal is ignored. Because the switch uses
     * ordinal(), reordering the Screen constants changes which branch runs.
     */
    @Override
    public void bindViewWithState(Screen screen, Bundle args) {
        Intent intent;
        BaseFragment newFragment;
        // screens are dispatched by their position in Screen
        switch (screen.ordinal()) {
            // Ordinals 47, 158 and 166 all return args to the caller unchanged through
            // finishWithResult.
            case 47:
                intent = new Intent();
                intent.putExtras(args);
                finishWithResult(intent);
                return;
            case 128:
                intent = new Intent();
                intent.putExtras(args);
                // The integer "successMessage" extra is added on top of the copied args, so the
                // caller receives both.
                intent.putExtra("successMessage", 9840);
                finishWithResult(intent);
                return;
            case 130:

                // The detail fragment takes args as its arguments and is pushed above the current
                // fragment.
                newFragment = new NotificationDetailFragment();
                newFragment.layoutResId = R.layout.notification_details_fragment;
                newFragment.setArguments(args);
                pushFragment(newFragment);
                return;


            case 158:
                intent = new Intent();
                intent.putExtras(args);
                finishWithResult(intent);
                return;

            case 166:
                intent = new Intent();
                intent.putExtras(args);

                finishWithResult(intent);
                return;


            case 212:
                newFragment = new FuelingStatusFragment();
                newFragment.layoutResId = R.layout.gasoline_start_fueling_fragment;
                newFragment.setArguments(args);
                pushFragment(newFragment);
                return;
            case 167:
                // Logout is handed to AppUtils with this activity, and no fragment is pushed.
                AppUtils.logout(this);
                return;
            case 179:
                // The warning dialog is built entirely from args, so the caller decides its
                // content.
                WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstance(args);
                showDialogFragment(warningDialogFragment);
                return;
            default:
                return;
        }
    }



    /**
     * Stores the requested screen and reruns the same dispatch used at launch. Because screenName
     * changes here, the menu switches and bindViewWithTag callers also follow the new screen
     * afterwards.
     */
    @Override
    public void bindView(Screen screen) {
        this.screenName = screen;
        navigateToScreen();


    }


    /**
     * There are three kinds of outcome: forwarding to another activity with the Screen under
     * "ScreenName", returning RESULT_OK to the caller and finishing, or showing a fragment or
     * dialog inside this activity. args starts as a fresh empty Bundle and only case 128 uses it.
     */
    public final void navigateToScreen() {
        Intent _intent;
        BaseFragment newFragment;
        Screen screen;
        Bundle args = new Bundle();

        // screens are dispatched by their position in Screen
        switch (screenName.ordinal()) {
            case 1:
            case 18:
                // Each forwarding branch passes the current Screen to the target activity and then
                // calls finish, so pressing back from there skips this activity.
                _intent = new Intent(GeneralActivity.this, UserProfileActivity.class);
                screen = screenName;
                _intent.putExtra("ScreenName", screen);
                launchActivity(_intent);
                finish();
                return;


            case 148:
            case 152:
                _intent = new Intent(GeneralActivity.this, UserProfileActivity.class);
                screen = screenName;
                _intent.putExtra("ScreenName", screen);
                launchActivity(_intent);
                finish();
                return;
            case 3:
            case 52:
                screen = screenName;
                _intent = new Intent(GeneralActivity.this, BankOperationActivity.class);
                _intent.putExtra("ScreenName", screen);
                launchActivity(_intent);
                finish();
                return;
            case 186:
                _intent = new Intent(GeneralActivity.this, UserProfileActivity.class);
                // Unlike the other forwards, this one passes a fixed Screen constant and does not
                // finish, so this activity stays beneath the launched one.
                _intent.putExtra("ScreenName", Screen.DOWNLOAD_FILTER_DOCUMENT);
                launchActivity(_intent);
                return;
            case 106:
            case 107:

                    screen = screenName;
                    // The intent is not started here. It serves only as the result intent, naming
                    // DashBordActivity and carrying the Screen, and finish delivers it to the
                    // caller with RESULT_OK.
                    _intent = new Intent(GeneralActivity.this, DashBordActivity.class);
                    _intent.putExtra("ScreenName", screen);
                    setResult(RESULT_OK, _intent);
                    finish();
                return;
            case 41:
            case 60:
            case 64:
            case 66:
            case 67:
            case 74:
            case 78:
            case 79:
            case 80:
            case 101:
            case 145:
                screen = screenName;
                _intent = new Intent(GeneralActivity.this, DashBordActivity.class);
                _intent.putExtra("ScreenName", screen);
                setResult(RESULT_OK,_intent);
                finish();
                return;
            case 12:
                newFragment = new TroubleLoginFragment();
                newFragment.layoutResId = R.layout.trouble_loggin_fragment;
                pushFragment(newFragment);
                return;
            case 121:
                newFragment = new NotificationListFragment();
                newFragment.layoutResId = R.layout.dash_board_more_fragment;
                pushFragment(newFragment);
                return;

            case 126:
                newFragment = new GasHomeFragment();
                newFragment.layoutResId = R.layout.aurogas_initial_fragment;
                pushFragment(newFragment);
                return;
            case 125:
                newFragment = GasOrderEntryFragment.newInstance();
                pushFragment(newFragment);
                return;
            case 127:
            case 129:
                newFragment = GasOrderDetailsFragment.newInstance();
                pushFragment(newFragment);
                return;
            case 157:
                // The food item, the full extras and the read-only flag all come from the
                // launching intent. getExtras() is used without a check, so this ordinal expects
                // the intent to carry extras. The whole extras bundle becomes the fragment's
                // arguments.
                RestaurantMenu.FoodItem menuItem = this.getIntent().getExtras().getParcelable("foodMenuVariantsAddon");
                Bundle extras = this.getIntent().getExtras();
                Boolean getOpenOrNot= this.getIntent().getExtras().getBoolean("getOpenOrNot");
                FoodAddonVariantFragment detailFragment = new FoodAddonVariantFragment();
                detailFragment.menuItem = menuItem;
                detailFragment.layoutResId = R.layout.food_menu_addon_variant_fragment;
                detailFragment.setArguments(extras);
                // isReadOnly is a static field, so the value applies to the
                // FoodAddonVariantFragment class rather than only to detailFragment. getBoolean
                // gives false when the key is absent.
                FoodAddonVariantFragment.isReadOnly = getOpenOrNot;
                pushFragment(detailFragment);
                return;

            case 70:
            case 71:
                // The PIN dialog is created with the current Screen as its action. Its result
                // comes back to onAction with that same Screen, which handles ordinals 70, 71 and
                // 213.
                BaseDialogFragment newDialog = PinDialogFragment.newInstance(screenName, DataSource.LOCAL);
                showDialogFragment(newDialog);
                return;

            case 190:
            case 213:
                BaseDialogFragment itemReport = PinDialogFragment.newInstance(screenName, DataSource.LOCAL);
                showDialogFragment(itemReport);
                return;

            case 172:
                // A fresh ComingSoonDialog is shown each time, and the current fragment stays in
                // place.
                BaseDialogFragment comingSoon = new ComingSoonDialog();
                showDialogFragment(comingSoon);
                return;

            case 68:
                // Both history ordinals use one fragment class, and only the HistoryType differs:
                // BY_ORDER here, BY_PAYMENT below.
                newFragment = TransactionHistoryFragment.newInstance(HistoryType.BY_ORDER);
                pushFragment(newFragment);
                return;

            case 69:
                newFragment = TransactionHistoryFragment.newInstance(HistoryType.BY_PAYMENT);
                pushFragment(newFragment);
                return;

            case 128:
                // args is still empty at this point, so the result carries only the
                // "successMessage" extra.
                _intent = new Intent();
                _intent.putExtras(args);
                _intent.putExtra("successMessage", 9840);
                finishWithResult(_intent);
                return;

            case 131:
                newFragment = new SearchFragment();
                newFragment.layoutResId = R.layout.search_fragment;
                pushFragment(newFragment);
                return;
            case 211: {
                newFragment = new GasolineHistoryFragment();
                newFragment.layoutResId = R.layout.gasoline_history_fragment;
                pushFragment(newFragment);
                return;
            }
            case 210:
                newFragment = new GasolineFragment();
                newFragment.layoutResId = R.layout.gasoline_home_fragment;
                pushFragment(newFragment);
                return;
            default:
                return;
        }
    }

    /**
     * Hands out the MerchantApi created in onCreate. Fragments reach the API through their
     * callback's getRenderer, as onAction does, and sessionHelper is assigned only in onCreate in
     * this class.
     */
    @Override
    public MerchantApi getRenderer() {
        return sessionHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        // resumed is set to true here and again in onStart and onResume. Nothing in this class
        // sets it back to false.
        resumed = true;
        // The Retrofit-backed MerchantApi is created before navigateToScreen, so fragments pushed
        // by the first dispatch can reach it through getRenderer.
        sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);
        setupToolbar();
        readScreenNameExtra();
        navigateToScreen();


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both action items are inflated for every screen, and onPrepareOptionsMenu then decides
        // which of them are visible.
        getMenuInflater().inflate(R.menu.shop_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        switch (screenName.ordinal()) {
            case 121:
                menu.findItem(R.id.ic_action_edit).setVisible(true);

                menu.findItem(R.id.ic_action_shop_cart).setVisible(true);
                menu.findItem(R.id.ic_action_shop_cart).setIcon(R.drawable.ic_clear_white);
                // The literal "Edit" title never lasts, because both the editMode branch and the
                // else branch below replace it with a b0.a lookup.
                menu.findItem(R.id.ic_action_edit).setTitle("Edit");
                if (editMode) {
                    menu.findItem(R.id.ic_action_edit).setTitle(b0.a(2281, this));
                    // In edit mode the title depends on the static markState. "marked" uses the
                    // same lookup as non-edit mode, while "unmarked" or any other value keeps the
                    // title set just above.
                    if (NotificationListFragment.markState.equals("marked")) {
                        menu.findItem(R.id.ic_action_edit).setTitle(b0.a(2280, this));

                    } else {
                        if (NotificationListFragment.markState.equals("unmarked")) {
                            menu.findItem(R.id.ic_action_edit).setTitle(b0.a(2281, this));
                        }
                    }
                } else {
                    menu.findItem(R.id.ic_action_edit).setTitle(b0.a(2280, this));
                }
                break;
            case 210:
                // On ordinal 210 the edit item becomes a history button with its own icon, and the
                // cart item is hidden.
                menu.findItem(R.id.ic_action_edit).setVisible(true);

                menu.findItem(R.id.ic_action_shop_cart).setVisible(false);

                menu.findItem(R.id.ic_action_edit).setIcon(R.drawable.gasoline_history);

                break;

            default:
                // Every other screen hides both items, so the inflated menu shows no actions
                // there.
                menu.findItem(R.id.ic_action_shop_cart).setVisible(false);
                menu.findItem(R.id.ic_action_edit).setVisible(false);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * On ordinal 121 the cart item, shown with a clear icon, opens a confirmation dialog whose
     * InitCallback is bound to the list fragment. The edit item on that screen toggles edit mode
     * and reshapes the list layout.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (screenName.ordinal()) {
            case 121:
                if (id == R.id.ic_action_shop_cart) {
                    if (currentFragment instanceof NotificationListFragment) {
                        NotificationListFragment listFragment = (NotificationListFragment) currentFragment;
                        AppUtils.showConfirmDialog(b0.a(267, listFragment.hostActivity), listFragment.hostActivity, new InitCallback(listFragment));
                    }
                    }
                if (id == R.id.ic_action_edit) {
                    // resetSelection(0) runs before the toggle, whichever way editMode is about to
                    // flip.
                    if (currentFragment instanceof NotificationListFragment) {
                        ((NotificationListFragment) currentFragment).resetSelection(0);
                    }
                    // Flips the flag. onPrepareOptionsMenu reads the new value the next time the
                    // menu is prepared.
                    if (!editMode) {
                        editMode = true;
                    } else {
                        editMode = false;
                    }
                    if (currentFragment instanceof NotificationListFragment) {
                        NotificationListFragment listFragment = (NotificationListFragment) currentFragment;
                        if (editMode) {
                            List<NotificationEntry> entries = listFragment.viewModel.notifications;
                            // The edit UI only appears when there is at least one notification.
                            // With a null or empty list, editMode still flips but the bottom bar
                            // stays hidden.
                            if (entries != null && entries.size() > 0) {
                                NotificationListFragment.markState = "unmarked";
                                listFragment.bottomLayout.setVisibility(View.VISIBLE);
                                // The swipe-refresh view gets match_parent in both directions (-1,
                                // -1) and a 140-pixel bottom margin, so the list does not sit
                                // under the now-visible bottom bar. Leaving edit mode resets the
                                // margin to 0.
                                ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(-1, -1);
                                params.setMargins(0, 0, 0, 140);
                                listFragment.swipeRefresh.setLayoutParams(params);
                                // Only the first entry is marked as editing, while the loop below
                                // clears the checked state of every entry.
                                listFragment.viewModel.notifications.get(0).setEditing(true);
                                listFragment.markButton.setText(b0.a(2278, listFragment.getActivity()));
                                listFragment.deleteButton.setText(b0.a(2279, listFragment.getActivity()));
                                listFragment.selectButton.setText(b0.a(2276, listFragment.getActivity()));
                                for (int i = 0; i < listFragment.viewModel.notifications.size(); i++) {
                                    listFragment.viewModel.notifications.get(i).setChecked(Boolean.valueOf(false));
                                }
                            }
                        } else {
                            listFragment.bottomLayout.setVisibility(View.GONE);
                            ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(-1, -1);
                            params.setMargins(0, 0, 0, 0);
                            listFragment.swipeRefresh.setLayoutParams(params);
                            List<NotificationEntry> entries = listFragment.viewModel.notifications;
                            if (entries != null && entries.size() > 0) {
                                entries.get(0).setEditing(false);
                            }
                            // Leaving edit mode also drops any selected notification ids, so they
                            // do not carry over into the next edit session.
                            if (!listFragment.selectedIds.isEmpty()) {
                                listFragment.selectedIds.clear();
                            }
                        }
                        List<NotificationEntry> entries = listFragment.viewModel.notifications;
                        if (entries != null && entries.size() > 0) {
                            // tell the list adapter that its data changed
                            listFragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 130:
                if (currentFragment instanceof NotificationDetailFragment){
                    ((NotificationDetailFragment)currentFragment).handleMenuAction();

                }
                break;
            case 210:
                if (id == R.id.ic_action_edit) {
                    // The gasoline history fragment is pushed above the gasoline home fragment, so
                    // back returns to it.
                    BaseFragment newFragment = new GasolineHistoryFragment();
                    newFragment.layoutResId = R.layout.gasoline_history_fragment;
                    pushFragment(newFragment);
                }
                break;
        }

        // The superclass is still called after each screen's handling, and its return value is
        // what gets reported.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The back-stack count is read once, before any pop below, and every branch compares this
        // snapshot to 1.
        int n = getSupportFragmentManager().getBackStackEntryCount();
        // On the trouble-login screen, the adapter's ListType ordinal decides what happens.
        // Ordinal 1 refreshes the list and carries on with normal back handling. Ordinal 2 swaps
        // in a new BY_TITLE adapter and swallows the back press through the early return.
        if (currentFragment instanceof OverlayMarker) {
            TroubleLoginFragment loginFragment = (TroubleLoginFragment) currentFragment;
            TroubleLoginAdapter adapter = loginFragment.adapter;
            boolean process = true;
            if (adapter != null) {
                ListType listType = adapter.type;
                if (listType != null) {
                    int position = listType.ordinal();
                    if (position == 1) {
                        loginFragment.refreshList();
                    } else if (position == 2) {
                        loginFragment.adapter = new TroubleLoginAdapter(loginFragment.helpItems, null, ListType.BY_TITLE, loginFragment);
                        loginFragment.helpRecyclerView.setAdapter(loginFragment.adapter);
                        loginFragment.refreshList();
                        process = false;
                    }
                }
            }
            if (!process) {
                return;
            }
            // With exactly one back-stack entry, that entry is popped before super.onBackPressed
            // runs.
            if (n == 1) {
                getSupportFragmentManager().popBackStack();
            }

        } else if (currentFragment instanceof ProceedToPayFragment) {
            Bundle args = new Bundle();
            // The items of checkoutRows at index 1 are sent back as "selectedItem" before
            // finishing, so this branch needs at least two checkout rows.
            args.putParcelableArrayList("selectedItem", ((ProceedToPayFragment) currentFragment).checkoutRows.get(1).items);
            Intent intent = new Intent();
            intent.putExtras(args);
            finishWithResult(intent);
            if (n == 1) {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            if (n == 1) {
                getSupportFragmentManager().popBackStack();
            }
        }
        // Reached on every path except the trouble-login early return.
        super.onBackPressed();
    }

    @Override
    public void onAction(String dialogResult, Screen act, Bundle extra) {
        // Refreshes currentFragment first, so the instanceof checks see the fragment showing now
        // rather than a stale one.
        findCurrentFragment();
        Fragment fragment = currentFragment;
        switch (act.ordinal()) {
            case 70:
                if (fragment instanceof TransactionHistoryFragment) {
                    TransactionHistoryFragment historyFragment = (TransactionHistoryFragment) fragment;
                    // For ordinal 70 the history action button is re-enabled, and the PIN text is
                    // passed to onPinResult with a false flag.
                    historyFragment.actionButton.setClickable(true);
                    historyFragment.onPinResult(Boolean.valueOf(false), dialogResult);
                }
                break;
            case 71:
                if (fragment instanceof TransactionHistoryFragment) {
                    TransactionHistoryFragment historyFragment = (TransactionHistoryFragment) fragment;
                    AppUtils.showLoadingDialog(historyFragment.hostActivity);
                    // For ordinal 71 the wallet is built from the PIN and the value of
                    // c.a.a.a.a_2.b. It is serialized to JSON with Gson and encrypted, and the
                    // encrypted string is sent as a text/plain body with the stored authorization.
                    SourceWallet srcWallet = new SourceWallet(dialogResult, c.a.a.a.a_2.b(historyFragment.hostActivity));
                    String aWalletString = new Gson().toJson(srcWallet);
                    try {
                        String byteString = CryptoHelper.getInstance(historyFragment.hostActivity).encrypt(aWalletString, false);
                        RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), byteString);
                        MerchantApi api = historyFragment.callback.getRenderer();
                        String auth = PreferenceStore.getInstance(historyFragment.hostActivity).getAuthorization();
                        CryptoHelper encryptor = CryptoHelper.getInstance(historyFragment.hostActivity);
                        DownloadPaymentsCallback callback = new DownloadPaymentsCallback(historyFragment);
                        // The request runs on the io scheduler and its result is delivered on the
                        // main thread, so the callback can touch views. The subscriber goes into
                        // ApiRequests.disposables alongside other pending requests.
                        Single<ResponseBody> subscribable = api.downloadPayments(body, auth)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        PaymentHistorySubscriber subscriber = new PaymentHistorySubscriber(callback, encryptor);
                        subscribable.subscribe(subscriber);
                        ApiRequests.disposables.add(subscriber);
                    } catch (Exception e) {
                        // Any exception during encryption or request setup closes the loading
                        // dialog shown above and shows a message dialog instead.
                        AppUtils.dismissLoadingDialog();
                        AppUtils.showMessageDialog(historyFragment.hostActivity, b0.a(13, historyFragment.hostActivity), (BundleListener) null);
                    }
                }
                break;
            case 213:
                if (fragment instanceof GasolineFragment) {
                    GasolineFragment gasolineFragment = (GasolineFragment) fragment;

                    AppUtils.showLoadingDialog(gasolineFragment.hostActivity);
                    // For ordinal 213 the station request is built from fixed values ("AW", two
                    // single-space fields, "eng") plus the fragment's station id.
                    StationRequest stationReq = new StationRequest("AW", gasolineFragment.stationId, " ", " ", "eng");
                    PoiRequest poiRequest = new PoiRequest(c.a.a.a.a_2.b(gasolineFragment.hostActivity), stationReq);
                    FuelTransaction tranReq = new FuelTransaction();
                    // The amount text is parsed outside the try block below; for example, "20"
                    // becomes 20.0. Fuel grade and pump number come from the fragment.
                    tranReq.setAmount(Double.valueOf(gasolineFragment.amountInput.getText().toString()));
                    tranReq.setFuelGrade(gasolineFragment.fuelGrade);
                    tranReq.setPumpId(gasolineFragment.pumpNumber);
                    tranReq.setWallet(new SourceWallet(dialogResult, c.a.a.a.a_2.b(gasolineFragment.hostActivity)));
                    tranReq.setTransRequest(poiRequest);
                    // The whole transaction, wallet and POI request included, is serialized and
                    // encrypted the same way as the history download above.
                    String aWalletString = new Gson().toJson(tranReq);
                    try {
                        String byteString = CryptoHelper.getInstance(gasolineFragment.hostActivity).encrypt(aWalletString, false);
                        RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), byteString);
                        // startFueling receives the API, the encrypted body, the authorization and
                        // the crypto helper, and reports through a FuelingResultCallback bound to
                        // the gasoline fragment.
                        gasolineFragment.fuelingPresenter.startFueling(gasolineFragment.callback.getRenderer(), body, PreferenceStore.getInstance(gasolineFragment.hostActivity).getAuthorization(), CryptoHelper.getInstance(gasolineFragment.hostActivity), new FuelingResultCallback(gasolineFragment));
                    } catch (Exception e) {
                        AppUtils.dismissLoadingDialog();
                        AppUtils.showMessageDialog(gasolineFragment.hostActivity, b0.a(13, gasolineFragment.hostActivity), (BundleListener) null);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base handling, permission results go only to the transaction history or
        // notification detail fragment, whichever is current.
        findCurrentFragment();
        if (currentFragment instanceof TransactionHistoryFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
        if (currentFragment instanceof NotificationDetailFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    @Override
    public void onPeriodChanged(Screen screen) {
    }

    @Override
    public void bindViewWithTag(Screen screen, String _tag) {
        // The listed ordinals show the action bar with _tag as its title, and 129 and 131 hide it.
        // Any other ordinal leaves the action bar as it is.
        switch (screen.ordinal()) {
            case 12:
            case 66:
            case 68:
            case 121:
            case 157:
            case 159:
            case 210:
            case 211:
            case 212:
                getSupportActionBar().show();
                getSupportActionBar().setTitle(_tag);
                break;
            case 129:
            case 131:
                getSupportActionBar().hide();
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set to true again here, as in onCreate and onStart.
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart sets the same flag that onCreate and onResume set.
        resumed = true;
    }

}
