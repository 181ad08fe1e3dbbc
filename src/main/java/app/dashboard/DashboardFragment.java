/*
 * Hosts the wallet home screen. It inflates a header with balance, name, phone, QR and avatar
 * views, loads dashboard options through the activity-scoped CardListViewModel, and shows them as
 * cards in a list. Taps on header buttons, cards and adapter-supplied link strings all end in
 * calls on the inherited callback, which switches screens. Much of the shared state lives in the
 * PreferenceStore singleton: cached profile values, wallet balance, QR bitmap, notification counts
 * and a pending deep-link id that onActivityCreated routes once and then resets. onActivityCreated
 * must run before the click, refresh and load methods, because it binds the view fields and the
 * view model they use.
 */
package app.dashboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;

import base.view.UiHelper;

import com.common.lang.text.StringUtils;
import com.lannora.setar.aw.activity.DashBordActivity;
import com.google.gson.Gson;
import app.dashboard.adapter.DashboardAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.ItemClickListener;
import app.ui.callback.ItemMoveListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.TextChangeListener;
import app.ui.badge.CryptoHelper;
import app.notification.model.NotificationEntry;
import app.profile.UserProfile;
import app.recipient.model.Recipient;
import app.userstats.model.UserStats;
import app.model.wallet.AccountBalance;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import app.ui.main.CardListViewModel;
import app.changepin.ui.OnboardingFragment;

import core.network.callback.ResultCallback;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Serves as the click listener for the header views and as the listener the adapter calls back
 * into. It receives card taps in onItemMoved and slash-joined link strings in onTextChanged. Each
 * handler ends by picking a Screen and passing it to callback.bindView or bindViewWithState.
 */
public class DashboardFragment extends BaseFragment implements
        View.OnClickListener,
        ItemClickListener,
        ItemMoveListener,
        TextChangeListener {

    /**
     * Header views, all looked up inside headerRow in onActivityCreated; they stay null until
     * then, so the load and show methods below must not run earlier.
     */
    public TextView balanceView;
    public TextView userNameView;
    public TextView phoneNumberView;
    /**
     * Obtained with ViewModelProviders.of(activity), so fragments of the same activity share one
     * instance; cards and homeData are read from it here.
     */
    public CardListViewModel viewModel;
    public ImageView qrCodeImageView;
    public ImageView userImageView;

    /**
     * Built anew on every successful options load, and set to null when the more card opens
     * another screen.
     */
    public DashboardAdapter adapter;


    /**
     * errorLayout is hidden at the start of each load and filled by UiHelper.showErrorState when a
     * load fails or returns no profile.
     */
    public View headerRow;
    public View errorLayout;
    public TextView balanceLabel;
    public TextView payLabel;
    public TextView addMoneyLabel;
    public TextView transactionSummaryLabel;

    /**
     * cartFullView is made invisible while options load, visible on success and gone on error.
     */
    public View cartFullView;
    /**
     * Badge for the pay notification count; its text and background are cleared when the count is
     * zero or less.
     */
    public TextView notificationCountView;

    /**
     * Empty public constructor, which the Android framework uses when it recreates the fragment.
     */
    public DashboardFragment() {
    }

    @Override
    public void onActivityCreated(Bundle state) {

        super.onActivityCreated(state);
        headerRow = findView(R.id.foodHeaderRow);
        errorLayout = findView(R.id.errorLayout);
        cartFullView = findView(R.id.cartFull);
        // Scoped to the activity rather than the fragment, so the cards survive this fragment
        // being recreated while the activity lives.
        viewModel = ViewModelProviders.of(activity).get(CardListViewModel.class);
        initViews();
        // Every button and label is looked up in headerRow rather than in rootView.
        final Button payButton = (Button) headerRow.findViewById(R.id.dashboardPayButton);
        final Button addMoneyButton = (Button) headerRow.findViewById(R.id.addMoneyButton);
        final Button userProfileButton = (Button) headerRow.findViewById(R.id.userProfileButton);
        balanceView = (TextView) headerRow.findViewById(R.id.dashboardBalance);
        userNameView = (TextView) headerRow.findViewById(R.id.dashboardUserName);
        phoneNumberView = (TextView) headerRow.findViewById(R.id.dashboardPhoneNumber);
        final Button qrCodeButton = (Button) headerRow.findViewById(R.id.qrCodeButton);
        final Button historyButton = (Button) headerRow.findViewById(R.id.historyButton);
        balanceLabel = (TextView) headerRow.findViewById(R.id.balanceTextView);
        payLabel = (TextView) headerRow.findViewById(R.id.payTextView);
        addMoneyLabel = (TextView) headerRow.findViewById(R.id.addMoneyTextView);
        transactionSummaryLabel = (TextView) headerRow.findViewById(R.id.transactionSummaryTextView);
        notificationCountView = (TextView) headerRow.findViewById(R.id.text_count);
        userImageView = (ImageView) headerRow.findViewById(R.id.userImageView);
        qrCodeImageView = (ImageView) headerRow.findViewById(R.id.dashboardQRCode);
        // All seven header controls route to onClick, including the avatar and QR images as well
        // as the buttons.
        payButton.setOnClickListener(this);
        addMoneyButton.setOnClickListener(this);
        userProfileButton.setOnClickListener(this);
        userImageView.setOnClickListener(this);
        qrCodeImageView.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        // Starts the options request at once; header text and cards are filled only when it
        // succeeds.
        loadDashboardOptions();
        requestNotificationUpdate();
        ((DashBordActivity) getActivity()).applyThemeColor(R.color.white);
        /*WebPayment Data Coming*/
        if ((PreferenceStore.getInstance(activity).getWebPaymentAlert().equalsIgnoreCase("Payment Request Alert")
                || PreferenceStore.getInstance(activity).getWebPaymentAlert().equalsIgnoreCase("Alerta de solicitud de pago"))) {
            // The web payment screen opens only if the stored alert title equals one of the two
            // titles above, ignoring case, and the stored boolean flag is true; Boolean.valueOf
            // only boxes that flag.
            if (Boolean.valueOf(PreferenceStore.getInstance(activity).prefs.getBoolean("Web_Payment_Alert_boolean", false))) {
                callback.bindView(Screen.DASHBOARD_OPTION_WEB_PAYMENTS);
            }

        }

        // A nonzero dynamic id is a pending deep link kept in preferences. Only positive values
        // reach the switch: for example 4 and 32 both open bill payments, while 7 has no case and
        // opens coming soon.
        if (PreferenceStore.getInstance(activity).getDynamicId() != 0) {
            Bundle bundle = new Bundle();
            if (PreferenceStore.getInstance(activity).getDynamicId() > 0) {
                switch (PreferenceStore.getInstance(activity).getDynamicId()) {

                    case 1: {
                        // Case 1 reads the outlet and merchant ids from preferences, each
                        // defaulting to 0 when unset, and marks the bundle as a deep link.
                        bundle.putInt("outletId", PreferenceStore.getInstance(activity).prefs.getInt("outlet_id", 0));
                        bundle.putInt("merchantId", PreferenceStore.getInstance(activity).prefs.getInt("marchent_id", 0));
                        bundle.putString("outletName", "");
                        bundle.putBoolean("DeepLink", true);
                        callback.bindViewWithState(Screen.FOOD_DEEP_LINK_SCREEN, bundle);
                    }
                    break;
                    case 2: {
                        // Case 2 passes the stored outlet id as the selected index, with category
                        // 0 and no outlet info.
                        bundle.putInt("selectedItemIndex", PreferenceStore.getInstance(activity).prefs.getInt("outlet_id", 0));
                        bundle.putString("selectedItemName", "");
                        bundle.putInt("categoryID", 0);
                        bundle.putBoolean("VendorFragment", true);
                        bundle.putParcelable("outLetInfo", null);
                        callback.bindViewWithState(Screen.SHOP_VENDOR_CATEGORY, bundle);
                    }
                    break;
                    case 3: {
                        callback.bindView(Screen.DEEP_LINKING_EVENTS);
                    }
                    break;
                    case 4:
                    case 32: {
                        callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS);
                    }
                    break;
                    case 5: {
                        callback.bindView(Screen.AUROGAS_INITIAL_SCREEN);

                    }
                    break;
                    case 6: {
                        callback.bindView(Screen.DEEP_LINKING_WEB_PAYMENT);
                    }
                    break;
                    case 31: {
                        callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE);
                    }
                    break;
                    case 33: {
                        callback.bindView(Screen.DEEP_LINKING_PAY_MODULE);
                    }
                    break;
                    case 34: {
                        callback.bindView(Screen.DASHBOARD_OPTION_DONATIONS);
                    }
                    break;
                    // Any positive id without a case falls here.
                    default:
                        callback.bindView(Screen.COMING_SOON);
                }
            }
            // After routing, -1 is written under the dynamic id, merchant and outlet keys with
            // apply(), which saves asynchronously. If getDynamicId then returns this -1, a later
            // pass is nonzero but not positive, so it skips the switch and only rewrites -1.
            PreferenceStore.getInstance(activity).prefs.edit().putInt("dynamic_Id", -1).apply();
            PreferenceStore.getInstance(activity).prefs.edit().putInt("marchent_id", -1).apply();
            PreferenceStore.getInstance(activity).prefs.edit().putInt("outlet_id", -1).apply();

        }
    }

    /**
     * Only inflates the layout into the inherited rootView; view lookup waits for
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dashboard_new_fragment, container, false);
        return rootView;
    }

    @Override
    public void onPageSelected(View view, int position) {
    }

    @Override
    public void onRefresh(int pullType) {
        // Re-requests the options, then stops the swipe spinner at once without waiting for the
        // request to return.
        loadDashboardOptions();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onClick(View clickedView) {

        // Switches on the clicked view's id; an id without a case does nothing.
        switch (clickedView.getId()) {

            case R.id.dashboardPayButton:
                FirebaseAnalyticsLogger.logEvent("PayModuleHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("PayModuleHomePage", "Action");
                callback.bindView(Screen.PAY_MONEY_SELECT_DESTINATION_USER);
                break;
            case R.id.addMoneyButton:
                callback.bindView(Screen.BANK_OPERATION);
                break;
            // Despite the button's name, this branch opens the manage-address screen.
            case R.id.userProfileButton:
                /*Manage Preferred address event*/
                FirebaseAnalyticsLogger.logEvent("UserProfileHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileHomePage", "Action");
                callback.bindView(Screen.MANAGE_ADDRESS);
                break;

            // The QR image and the QR button share one branch; both open the alert dialog screen.
            case R.id.dashboardQRCode:
            case R.id.qrCodeButton:
                /*user profile QRcode*/
                FirebaseAnalyticsLogger.logEvent("UserProfileQrCode", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileQrCode", "Action");
                callback.bindView(Screen.DASHBOARD_ALERT_DIALOG);
                break;
            case R.id.historyButton:
                FirebaseAnalyticsLogger.logEvent("TransactionModuleOrderHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("TransactionModuleOrderHomePage", "Action");
                callback.bindView(Screen.TRANSACTION_HISTORY);


        }
    }

    /**
     * Handles a card tap at a section and row of viewModel.cards. It tries the more entry first,
     * then rejects cards with status 2, then routes by card id. Indices index straight into the
     * lists, so a row outside the section throws IndexOutOfBoundsException.
     */
    @Override
    public void onItemMoved(View clickedView, int sectionIndex, int rowIndex) {

        // The more check runs only when the section holds more than 11 items.
        if (viewModel.cards.get(sectionIndex).classifications.size() > 11) {
            int currentCardId = viewModel.cards.get(sectionIndex).classifications.get(rowIndex).getId();
            // 1-based position of the first card with this id, -1 if none
            int getCardItemIemPosition = -1;
            // The scan starts at the front, so a repeated id resolves to its first position. The
            // tapped row always matches its own id, so the result here is never -1.
            for (int i = 0; i < viewModel.cards.get(sectionIndex).classifications.size(); i++) {
                if (viewModel.cards.get(sectionIndex).classifications.get(i).getId() == currentCardId) {
                    getCardItemIemPosition = i + 1;
                    break;
                }
            }

            // Example: in a 15-item section, tapping row 11 (0-based) gives position 12 and opens
            // the more screen. Tapping row 12 gives 13 and falls through to normal routing, as
            // does row 11 if the same id appears earlier in the section.
            if (12==getCardItemIemPosition) {
                FirebaseAnalyticsLogger.logEvent("DashBoardoptionMore", "Action");
                CleverTapLogger.pushCleverTapEvent("DashBoardoptionMore", "Action");
                callback.bindView(Screen.DASHBOARD_OPTION_MORE);
                // Drops this fragment's adapter reference; a new one is built on the next
                // successful load.
                adapter = null;
                return;
            }
        }


        // Status is checked before the id switch, so a status-2 card opens coming soon whatever
        // its id.
        if (viewModel.cards.get(sectionIndex).classifications.get(rowIndex).getStatus() == 2) {
            FirebaseAnalyticsLogger.logEvent("ComingSoon", "Action");
            CleverTapLogger.pushCleverTapEvent("ComingSoon", "Action");
            callback.bindView(Screen.COMING_SOON);
            return;
        }

        // Card ids follow their own numbering, which differs from the deep-link ids in
        // onActivityCreated and onTextChanged. For example, card 3 opens recharge here, while link
        // id 3 opens events there. Ids without a case open coming soon.
        switch (viewModel.cards.get(sectionIndex).classifications.get(rowIndex).getId()) {
            case 2:
                FirebaseAnalyticsLogger.logEvent("ShopModuleHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("ShopModuleHomePage", "Action");
                callback.bindView(Screen.DASHBOARD_OPTION_SHOP_CATEGORY);
                break;
            case 1:
                FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsList", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsList", "Action");
                callback.bindView(Screen.CATEGORY_RESTAURANTS);
                break;
            case 4:
                FirebaseAnalyticsLogger.logEvent("BillPaymentsHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("BillPaymentsHomePage", "Action");
                callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS);
                break;
            case 7:
                FirebaseAnalyticsLogger.logEvent("EventsHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("EventsHomePage", "Action");
                callback.bindView(Screen.EVENTS_LIST);
                break;
            case 3:
                FirebaseAnalyticsLogger.logEvent("rechargemoduleopen", "Action");
                CleverTapLogger.pushCleverTapEvent("rechargemoduleopen", "Action");
                callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE);
                break;
            case 5:
                callback.bindView(Screen.DASHBOARD_OPTION_SETAR_SERVICES);
                break;
            case 13:
                FirebaseAnalyticsLogger.logEvent("RentaTroModuleOpen", "Action");
                CleverTapLogger.pushCleverTapEvent("RentaTroModuleOpen", "Action");
                callback.bindView(Screen.AUROGAS_INITIAL_SCREEN);
                // Only card 13 resets the stored sort value to 0, and it does so after asking for
                // the screen change.
                PreferenceStore.getInstance(activity).setSortCheckedValue(0);
                break;
            case 9:
                callback.bindView(Screen.GASOLINE_HOME_SCREEN);
                break;
            case 6:
                callback.bindView(Screen.DASHBOARD_OPTION_DONATIONS);
                break;
            default:
                callback.bindView(Screen.COMING_SOON);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-announces the home screen, passing as its tag the text UiHelper.resolve
        // returns for the activity.
        callback.bindViewWithTag(Screen.DASHBOARD_HOME_SCREEN, UiHelper.resolve(35, activity));
        requestNotificationUpdate();
        // The balance, QR and avatar are redrawn from cached preferences, while both counts are
        // fetched again. The wallet amount itself is not refetched here, only in a successful
        // options load.
        showWalletBalance();
        showQrCode();
        showUserAvatar();
        loadPayNotificationCount();
        loadNotificationCount();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Parses a string shaped id/merchant/outlet. For example, "1/12/34" opens outlet 34 of
     * merchant 12 with isSameOutLet set. Fewer than three slash-separated parts makes the indexing
     * below throw ArrayIndexOutOfBoundsException, and for ids 1 and 2 the parts used must be
     * integers or parseInt throws NumberFormatException.
     */
    @Override
    public void onTextChanged(View target, String catId) {

        String[] arrayOfString = catId.split("/");
        String dynamicID = arrayOfString[0];
        String marchantHash = arrayOfString[1];
        String outletHash = arrayOfString[2];
        Bundle bundle = new Bundle();
        switch (dynamicID) {

            case "1":
                // Sets a preference flag keyed by the raw outlet part before navigating.
                PreferenceStore.getInstance(activity).setFlag(outletHash, true);
                bundle.putInt("outletId", Integer.parseInt(outletHash));
                bundle.putInt("merchantId", Integer.parseInt(marchantHash));
                bundle.putString("outletName", "");
                bundle.putBoolean("isSameOutLet", true);
                callback.bindViewWithState(Screen.RESTAURANTS_OUTLETS_INFORMATION, bundle);

                break;
            // Case 2 ignores the merchant part and uses the outlet part as the selected index.
            case "2": {
                bundle.putInt("selectedItemIndex", Integer.parseInt(outletHash));
                bundle.putString("selectedItemName", "");
                bundle.putBoolean("VendorFragment", true);
                bundle.putParcelable("outLetInfo", null);
                callback.bindViewWithState(Screen.SHOP_VENDOR_CATEGORY, bundle);
            }
            break;
            // The remaining ids open screens without a bundle. Id 32 also resets the stored sort
            // value, as card id 13 does in onItemMoved.
            case "3": {
                FirebaseAnalyticsLogger.logEvent("EventsHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("EventsHomePage", "Action");
                callback.bindView(Screen.EVENTS_LIST);
            }
            break;
            case "4": {
                FirebaseAnalyticsLogger.logEvent("rechargemoduleopen", "Action");
                CleverTapLogger.pushCleverTapEvent("rechargemoduleopen", "Action");
               callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS);
            }
            break;
            case "5": {
                FirebaseAnalyticsLogger.logEvent("BillPaymentsHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("BillPaymentsHomePage", "Action");
               callback.bindView(Screen.AUROGAS_INITIAL_SCREEN);
            }
            break;
            case "6": {
                FirebaseAnalyticsLogger.logEvent("DonationHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("DonationHomePage", "Action");
                callback.bindView(Screen.DEEP_LINKING_WEB_PAYMENT);

            }
            break;
            case "31": {
                FirebaseAnalyticsLogger.logEvent("EventsHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("EventsHomePage", "Action");
                callback.bindView(Screen.DASHBOARD_OPTION_RECHARGE);

            }
            break;
            case "32": {
                FirebaseAnalyticsLogger.logEvent("RentaTroModuleOpen", "Action");
                CleverTapLogger.pushCleverTapEvent("RentaTroModuleOpen", "Action");
                callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS);
                PreferenceStore.getInstance(activity).setSortCheckedValue(0);
            }
            break;
            case "33":
                callback.bindView(Screen.DEEP_LINKING_PAY_MODULE);
                break;
            case "34":
                callback.bindView(Screen.DASHBOARD_OPTION_DONATIONS);
                break;
            // Any id string matching no case exactly, such as "01" or "7", opens coming soon.
            default: {
                callback.bindView(Screen.COMING_SOON);
            }
        }
    }


    /**
     * Shows the loading dialog and resets visibility (error view gone, swipe area visible,
     * cartFullView invisible) before asking the view model for options. The callback then either
     * fills the header and cards or shows an error view whose retry action calls this method
     * again.
     */
    public final void loadDashboardOptions() {
        AppUtils.showLoadingDialog(activity);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        cartFullView.setVisibility(View.INVISIBLE);
        viewModel.loadDashboardOptions(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new ResultCallback() {
                    @Override
                    public void onSuccess(final Object result) {
                        // The result is cast to UserProfile; a null result means no profile and
                        // leads to the server error view in the else branch.
                        UserProfile profile = (UserProfile) result;
                        if (profile != null) {
                            // The stored msisdn is read before it is overwritten, so it can be
                            // compared with the returned one.
                            int appMsisdn = PreferenceStore.getInstance(activity).getMsisdn();
                            PreferenceStore.getInstance(activity).setUserId(profile.getUserId());
                            PreferenceStore.getInstance(activity).setMsisdn(profile.getMsisdn());
                            PreferenceStore.getInstance(activity).setUserEmail(profile.getEmail());
                            PreferenceStore.getInstance(activity).setDateOfBirth(profile.getDob());
                            PreferenceStore.getInstance(activity).setUserName(profile.getFirstName() + " " + profile.getLastName());

                            // Keeps the stored switch when the same nonzero number loads again;
                            // otherwise it sets the switch to true. For example, a stored 0 gives
                            // true.
                            if (appMsisdn != 0 && profile.getMsisdn() == appMsisdn) {
                                PreferenceStore.getInstance(activity).setQuarovikSwitch(PreferenceStore.getInstance(activity).getQuarovikSwitch());
                            } else {
                                PreferenceStore.getInstance(activity).setQuarovikSwitch(true);
                            }
                            // The pinMode check runs next, and its branch writes the final switch
                            // value: "pinclicked" stores false, anything else stores true. pinMode
                            // is then set to a different string, so later loads store true until
                            // it is set to "pinclicked" again.
                            if (OnboardingFragment.pinMode.equals("pinclicked")) {
                                PreferenceStore.getInstance(activity).setQuarovikSwitch(false);
                            } else {
                                PreferenceStore.getInstance(activity).setQuarovikSwitch(true);
                            }
                            OnboardingFragment.pinMode = "pinclickedd";
                            FirebaseAnalyticsLogger.logEvent("DashBoardModuleDashBoardOptions", "Action");
                            CleverTapLogger.pushCleverTapEvent("DashBoardModuleDashBoardOptions", "Action");
                            // A detached fragment stops here, after the preference writes and
                            // logging, so no view is touched.
                            if (!isAdded()) {
                                return;
                            }
                            callback.bindView(Screen.FIREBASE_SUBSCRIBE_PHONE_NUMBER);
                            cartFullView.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            showQrCode();
                            showUserAvatar();
                            showWalletBalance();
                            // The full name comes from the view model, and the displayed text is
                            // then saved with setUsername, separately from the value setUserName
                            // stored above.
                            userNameView.setText(viewModel.getFullName());
                            PreferenceStore.getInstance(activity).setUsername(userNameView.getText().toString());
                            // The phone number is shown from viewModel.homeData, not from the
                            // returned profile.
                            phoneNumberView.setText(Integer.toString(viewModel.homeData.getMsisdn()));
                            balanceLabel.setText(UiHelper.resolve(59, activity));
                            payLabel.setText(UiHelper.resolve(60, activity));
                            addMoneyLabel.setText(UiHelper.resolve(46, activity));
                            transactionSummaryLabel.setText(UiHelper.resolve(62, activity));
                            // Cards must be built before the adapter is created, because the
                            // adapter receives the viewModel.cards list.
                            viewModel.buildCards(activity);
                            setupLinearList();
                            recyclerView.setNestedScrollingEnabled(false);
                            // The fragment is passed in three listener positions, so the adapter
                            // can call back into this fragment's handlers.
                            adapter = new DashboardAdapter(
                                    callback,
                                    viewModel.cards,
                                    DashboardFragment.this,
                                    DashboardFragment.this,
                                    false,
                                    callback.getRenderer(),
                                    DashboardFragment.this
                            );
                            recyclerView.setVisibility(View.VISIBLE);
                            // The list takes the place of the pull-to-refresh view once cards
                            // exist.
                            pullToRefreshView.setVisibility(View.GONE);
                            recyclerView.setAdapter(adapter);
                            // After the cards are set, the counts and wallet amount are requested;
                            // each request updates its own preference or view when it returns.
                            requestNotificationUpdate();
                            loadPayNotificationCount();
                            loadWalletAmount();
                            loadNotificationCount();
                            loadPayNotificationCount();
                            // The QR code and profile picture are fetched only when no cached copy
                            // exists. Any exception from building the encrypted QR request is
                            // caught here, so the dashboard still shows.
                            if (PreferenceStore.getInstance(activity).getQrCodeImage() == null) {
                                try {
                                    loadUserQrCode();
                                } catch (Exception ex) {
                                }
                            }
                            if (PreferenceStore.getInstance(activity).getProfilePicture() == null) {
                                // The picture response is handled by a ProfileImageCallback built
                                // around this fragment.
                                ApiRequests.fetchProfilePicture(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), new ProfileImageCallback(DashboardFragment.this));
                            }

                        } else {
                            // A null profile is shown as a server error, with a retry that reruns
                            // the whole load.
                            swipeRefresh.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            UiHelper.showErrorState(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadDashboardOptions());
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {

                        // The failure is logged before the isAdded check, so it is recorded even
                        // for a detached fragment.
                        FirebaseAnalyticsLogger.logEvent("DashBoardModuleDashBoardOptionsFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("DashBoardModuleDashBoardOptionsFailed", "Action");
                        if (!isAdded()) {
                            return;
                        }
                        cartFullView.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.GONE);
                        // viewModel.cards is replaced with an empty list on failure.
                        viewModel.cards = new ArrayList<>();
                        // handleError calls back into one of these methods. onResume shows the
                        // no-internet view, onPause opens the invalid access token screen, and
                        // every other method shows the server error view with a retry.
                        ApiRequests.handleError(exception, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                                UiHelper.showErrorState(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadDashboardOptions());
                            }

                            @Override
                            public void onResume() {
                                UiHelper.showErrorState(errorLayout, ErrorKind.NO_INTERNET, activity, view -> loadDashboardOptions());
                            }

                            @Override
                            public void onPause() {
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                            }

                            @Override
                            public void onStartWithState(Bundle state) {
                                UiHelper.showErrorState(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadDashboardOptions());
                            }

                            @Override
                            public void onResumeWithState(Bundle state) {
                                UiHelper.showErrorState(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadDashboardOptions());
                            }

                            @Override
                            public void onPauseWithState(Bundle state) {
                                UiHelper.showErrorState(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadDashboardOptions());
                            }

                            @Override
                            public void onSaveState(Bundle state) {
                                UiHelper.showErrorState(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadDashboardOptions());
                            }

                            @Override
                            public void onRestoreState(Bundle state) {
                                UiHelper.showErrorState(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadDashboardOptions());
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the general notification count. Any count above zero is stored as its decimal
     * string, and zero or less is stored as "0" (for example -3 becomes "0"). The host is then
     * asked to refresh its badge. A null entry changes nothing, and errors are only logged.
     */
    public final void loadNotificationCount() {
        ApiRequests.getNotificationCount(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        NotificationEntry notificationEntry = (NotificationEntry) result;
                        if (notificationEntry != null) {

                            if (notificationEntry.getCount() > 0) {
                                PreferenceStore.getInstance(activity).setNotificationCount(Integer.toString(notificationEntry.getCount()));
                            } else {
                                PreferenceStore.getInstance(activity).setNotificationCount(Integer.toString(0));
                            }
                            requestNotificationUpdate();
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        FirebaseAnalyticsLogger.logEvent("DashBoardGetNotificationFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("DashBoardGetNotificationFailed", "Action");
                    }
                }
        );
    }

    /**
     * Fetches the pay notification count and stores it, then shows it on notificationCountView. A
     * count of 3 sets the badge background and the text "3"; 0 or less clears the text and,
     * through resource id 0, removes the background.
     */
    public final void loadPayNotificationCount() {
        ApiRequests.getPayNotificationCount(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        UserStats notificationEntry = (UserStats) result;
                        if (notificationEntry != null) {
                            PreferenceStore.getInstance(activity).setPayNotificationCount(notificationEntry.getCount());
                            int count = Integer.valueOf(notificationEntry.getCount());
                            if (count > 0) {
                                notificationCountView.setBackgroundResource(R.drawable.badge_background);
                                notificationCountView.setText(Integer.toString(count));
                            } else {
                                notificationCountView.setText("");
                                notificationCountView.setBackgroundResource(0);
                            }
                        }
                        // The success event is logged even when the returned entry is null.
                        FirebaseAnalyticsLogger.logEvent("DashBoardPayNotificationCount", "Action");
                        CleverTapLogger.pushCleverTapEvent("DashBoardPayNotificationCount", "Action");
                    }

                    @Override
                    public void onError(Throwable exception) {
                        FirebaseAnalyticsLogger.logEvent("DashBoardPayNotificationCountFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("DashBoardPayNotificationCountFailed", "Action");
                    }
                }
        );
    }

    /**
     * Builds a Recipient from the stored user name and a StringUtils value taken from the
     * activity, turns it into JSON with Gson, encrypts it with CryptoHelper and sends it as a
     * plain-text body. The response bytes are decoded into a Bitmap and cached in preferences. The
     * declared exceptions come from the encryption step, and the caller in loadDashboardOptions
     * catches all of them.
     */
    public final void loadUserQrCode() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String jsonString = new Gson().toJson(new Recipient(PreferenceStore.getInstance(activity).getUserName(), StringUtils.fromContext(activity), 935));
        String encrypt = CryptoHelper.getInstance(activity).encrypt(jsonString, false);

        RequestBody body = RequestBody.create(ApiRequests.mediaType(activity.getString(R.string.mediaType_plain)), encrypt);

        ApiRequests.getUserQrCode(callback.getRenderer(), body, PreferenceStore.getInstance(activity).getAuthorization(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // BitmapFactory.decodeStream returns null when the bytes are not a decodable
                // image, and that null is what gets passed to setQrCode.
                Bitmap bitmap = BitmapFactory.decodeStream(((ResponseBody) result).byteStream());
                PreferenceStore.getInstance(activity).setQrCode(bitmap);
                // When the fragment is detached, only the cached bitmap is updated; the view
                // changes on a later showQrCode call.
                if (isAdded()) {
                    showQrCode();
                }
                FirebaseAnalyticsLogger.logEvent("GetUserQRCode", "Action");
                CleverTapLogger.pushCleverTapEvent("GetUserQRCode", "Action");
            }

            @Override
            public void onError(Throwable exception) {
                FirebaseAnalyticsLogger.logEvent("GetUserQRCodeFailed", "Action");
                CleverTapLogger.pushCleverTapEvent("GetUserQRCodeFailed", "Action");
            }
        });
    }

    public void loadWalletAmount() {
        viewModel.loadWalletAmount(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        final AccountBalance AccountBal = (AccountBalance) result;
                        // The double balance goes through its decimal string into a float, for
                        // example 12.5 becomes 12.5f. Float precision limits how many digits
                        // survive.
                        PreferenceStore.getInstance(activity).setWalletBalance(Float.parseFloat(Double.toString(AccountBal.getAvailable())));
                        if (isAdded()) {
                            showWalletBalance();
                        }
                        FirebaseAnalyticsLogger.logEvent("DashBoardGetUserValletAmount", "Action");
                        CleverTapLogger.pushCleverTapEvent("DashBoardGetUserValletAmount", "Action");
                    }

                    @Override
                    public void onError(Throwable exception) {
                        FirebaseAnalyticsLogger.logEvent("DashBoardGetUserValletAmountFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("DashBoardGetUserValletAmountFailed", "Action");
                        // Only onPause reacts, opening the invalid access token screen; every
                        // other outcome leaves the cached balance on screen.
                        ApiRequests.handleError(exception, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onResume() {
                            }

                            @Override
                            public void onPause() {
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                            }

                            @Override
                            public void onStartWithState(Bundle state) {
                            }

                            @Override
                            public void onResumeWithState(Bundle state) {
                            }

                            @Override
                            public void onPauseWithState(Bundle state) {
                            }

                            @Override
                            public void onSaveState(Bundle state) {
                            }

                            @Override
                            public void onRestoreState(Bundle state) {
                            }
                        });
                    }
                }
        );
    }

    /**
     * Asks the host, through the callback, to refresh the notification badge; the null state
     * carries no data.
     */
    public final void requestNotificationUpdate() {
        callback.bindViewWithState(Screen.UPDATE_NOTIFICATION_COUNT, null);
    }

    /**
     * Once any QR bitmap is cached, this sets a fixed QR icon drawable rather than the cached
     * bitmap. With nothing cached, the view keeps its current image.
     */
    public final void showQrCode() {
        if (PreferenceStore.getInstance(activity).getQrCodeImage() != null) {
            qrCodeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_qr_with_bg));
        }
    }

    /**
     * Falls back to the default avatar when no picture is cached, then asks the host to set up its
     * drawer. The host must be a DashBordActivity, or the cast throws ClassCastException.
     */
    public final void showUserAvatar() {
        if (PreferenceStore.getInstance(activity).getProfilePicture() != null) {
            userImageView.setImageBitmap(PreferenceStore.getInstance(activity).getProfilePicture());
        } else {
            userImageView.setImageResource(R.drawable.ic_userdefault_avatar);
        }
        ((DashBordActivity) getActivity()).setupDrawer();
    }

    public final void showWalletBalance() {
        // A negative stored balance shows the blank format. Zero and above are formatted with
        // awg_positive after widening the float to a double through its string. For example, 7.1f
        // becomes 7.1 rather than the 7.099999904632568 a direct cast would give.
        if (PreferenceStore.getInstance(activity).getWalletBalance() >= 0) {
            balanceView.setText(activity.getString(R.string.awg_positive, Double.parseDouble(Float.toString(PreferenceStore.getInstance(activity).getWalletBalance()))));
        } else {
            balanceView.setText(activity.getString(R.string.awg_string, " "));
        }
    }

    /**
     * Returns the given fragment's inherited activity field, for callers that hold only the
     * fragment.
     */
    public static FragmentActivity getActivityForExtras(DashboardFragment fragment) {
        return fragment.activity;
    }


}
