/*
 * Hosts the events section, where screen codes that arrive through bindView, bindViewWithTag and
 * bindViewWithState decide which fragment is pushed, which dialog is shown or how the toolbar
 * changes. bindView stores the code in screenName, and updateScreen switches on it to handle
 * screens that need no arguments and the cart and ticket-history icon toggles. bindViewWithState
 * builds the fragments that take a Bundle of arguments. The two toolbar items are captured in
 * onCreateOptionsMenu, so toggles that run earlier find null fields and are skipped, and
 * onPrepareOptionsMenu later sets visibility from the fragment on top. PIN results come back
 * through onAction and go to the cart fragment to place the order.
 */
package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import aw.setar.pay.R;

import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.ui.badge.BadgeDrawable;
import app.ui.base.BaseActivity;
import app.ui.callback.ViewBinder;
import app.payment.dialog.BaseDialogFragment;
import app.payment.dialog.PinDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.navigation.AppUtils;
import app.navigation.DataSource;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import app.events.ui.EventCartFragment;
import app.events.ui.EventFilterFragment;
import app.events.ui.EventFixtureTicketsFragment;
import app.events.ui.EventSummaryFragment;
import app.events.ui.EventsListFragment;
import app.events.ui.SortBottomSheet;
import app.events.booking.BookingSummaryFragment;
import app.events.booking.EventBookingSummaryFragment;
import app.events.booking.EventSearchFragment;
import app.events.booking.EventTicketQrFragment;

public class EventActivity extends BaseActivity implements ViewBinder, MenuItem.OnMenuItemClickListener, BaseDialogFragment.Callback {

    /**
     * Toolbar cart item, null until onCreateOptionsMenu runs, which is why every use checks it
     * first.
     */
    public MenuItem cartItem;
    /**
     * A single toolbar item that shows the ticket icon or the search icon, whichever toggle code
     * ran last; onMenuItemClick picks its target at click time.
     */
    public MenuItem notificationItem;

    /**
     * Dispatches on screenName, which bindView sets just before calling; codes not listed here do
     * nothing.
     */
    public final void updateScreen() {
        BaseFragment fragment = null;

        switch (screenName) {

            case EVENTS_LIST:
            case DEEP_LINKING_EVENTS:
                fragment = new EventsListFragment();
                fragment.layoutId = R.layout.dash_board_more_fragment;
                pushFragment(fragment);
                break;

            case EVENTS_VIEW_CART:
                fragment = new EventCartFragment();
                pushFragment(fragment);
                break;

            case EVENTS_BOOKING_SUMMARY:
                fragment = new BookingSummaryFragment();
                pushFragment(fragment);
                break;

            case EVENT_SEARCH:
                fragment = new EventSearchFragment();
                fragment.layoutId = R.layout.search_fragment;
                pushFragment(fragment);
                break;

            case EVENT_BOTTOM_SHEET:
                SortBottomSheet sortBottomSheet = new SortBottomSheet();
                // The sort sheet goes through showDialog instead of pushFragment, so the current
                // fragment stays in place beneath it.
                showDialog(sortBottomSheet);
                break;

            case EVENT_PLACE_ORDER_REQUEST_PIN:
                // The PIN prompt is tagged with this screen code, and the entered value comes back
                // through onAction under the same code, which hands it to EventCartFragment.
                showDialog(PinDialogFragment.newInstance(Screen.EVENT_PLACE_ORDER_REQUEST_PIN, DataSource.LOCAL));
                break;

            // toolbar menu icon toggles
            case EVENT_VISIBLE_CART_ICON:
                // These toggle codes only change toolbar items and push nothing; each one is
                // skipped while the menu has not been created yet.
                if (cartItem != null) {
                    cartItem.setVisible(true);
                }
                break;

            case EVENT_HIDE_CART_ICON:
                if (cartItem != null) {
                    cartItem.setVisible(false);
                }
                break;

            case EVENT_VISIBLE_HISTORY_ICON:
                if (notificationItem != null) {
                    // Both history codes reset the icon to the ticket because
                    // EVENT_SHOW_SEARCH_ICON may have switched this same item to the search icon.
                    notificationItem.setIcon(R.drawable.ic_ticket);
                    notificationItem.setVisible(true);
                }
                break;

            case EVENT_HIDE_HISTORY_ICON:
                if (notificationItem != null) {
                    notificationItem.setIcon(R.drawable.ic_ticket);
                    notificationItem.setVisible(false);
                }
                break;

            case EVENT_SHOW_SEARCH_ICON:
                if (notificationItem != null) {
                    notificationItem.setIcon(R.drawable.ic_serch_svg);
                    notificationItem.setVisible(true);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        activeScreen = true;
        // The Retrofit MerchantApi service stored here is what getRenderer returns.
        sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);
        setupToolbar();
        readScreenNameExtra();
        // Runs last so that it dispatches on the screenName left by readScreenNameExtra, with the
        // toolbar already set up.
        updateScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_menu, menu);
        notificationItem = menu.findItem(R.id.ic_menu_notification);
        cartItem = menu.findItem(R.id.ic_action_shop_cart);

        // Starts the badge at "0"; later counts arrive via EVENT_CART_MENU_UPDATE. The cart icon
        // must be a LayerDrawable for setCartBadge's cast to succeed.
        setCartBadge("0");
        // Listeners are set on the items themselves, so clicks reach onMenuItemClick below.
        notificationItem.setOnMenuItemClickListener(this);
        cartItem.setOnMenuItemClickListener(this);

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_notification:
                Screen actionType;
                // On the booking summary screen from app.events.booking, the shared item opens
                // search; on any other screen it opens the booking summary.
                Fragment curentActiveFragment = findCurrentFragment();
                if (curentActiveFragment instanceof BookingSummaryFragment)
                    actionType = Screen.EVENT_SEARCH;
                else
                    actionType = Screen.EVENTS_BOOKING_SUMMARY;
                bindView(actionType);
                break;
            case R.id.ic_action_shop_cart:
                bindView(Screen.EVENTS_VIEW_CART);
                break;
        }
        // Returning false leaves the click unconsumed, so the framework still passes it on to
        // onOptionsItemSelected.
        return false;
    }

    /**
     * count is a display string handed to BadgeDrawable. A call made before the menu exists only
     * logs, and onCreateOptionsMenu later sets the badge to "0".
     */
    public final void setCartBadge(String count) {
        Log.d("Robin", " ===== onSuccess : setMenuCartBadge ======= " + count);
        if (cartItem != null) {
            BadgeDrawable.setCount(this, (LayerDrawable) cartItem.getIcon(), count);
        } else
            Log.d("Robin", " ===== cartViewOption == null ======= ");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPeriodChanged(Screen transaction) {

    }

    @Override
    public void onAction(String value, Screen transaction, final Bundle bundle) {
        // Only the place-order PIN is handled. The entered value goes to
        // EventCartFragment.placeOrder, and if another fragment is current the value is ignored.
        switch (transaction) {
            case EVENT_PLACE_ORDER_REQUEST_PIN:
                Fragment fragment = currentFragment;
                if (fragment instanceof EventCartFragment) {
                    EventCartFragment fragment1 = (EventCartFragment) currentFragment;
                    fragment1.placeOrder(value);
                }
                break;
        }
    }

    @Override
    public void bindView(Screen transactionType) {
        this.screenName = transactionType;
        updateScreen();
    }

    @Override
    public void bindViewWithTag(Screen transactionType, String tag) {
        // Codes in this group show the back arrow and use tag as the toolbar title, SHOW_CART_ICON
        // only reveals the cart, and any other code is ignored.
        switch (transactionType) {
            case EVENTS_LIST:
            case EVENT_FILTER:
            case DASHBOARD_SEARCH:
            case EVENTS_BOOKING_SUMMARY:
            case EVENT_SUMMARY:
            case EVENTS_SLOTS_BOOKING:
            case EVENTS_FIXTUR_TICKETS:
            case EVENTS_VIEW_CART:
                getFragmentHelper().showBackArrow();
                getFragmentHelper().setTitle(tag);
                break;

            case SHOW_CART_ICON:
                getFragmentHelper().showCartIcon();
                break;
        }

    }

    @Override
    public void bindViewWithState(Screen transactionType, Bundle bundle) {
        Fragment fragment = null;
        switch (transactionType) {
            case EVENT_FILTER:
                // Sets the back arrow with an empty title before the filter screen is pushed.
                bindViewWithTag(Screen.EVENT_FILTER, "");
                fragment = new EventFilterFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case EVENT_CART_MENU_UPDATE:

                Log.d("Robin", " ===== onSuccess : actionListener ======= ");
                // bundle must be non-null here; a missing key shows "0" on the badge.
                setCartBadge(bundle.getString("shopMenuCartValue", "0"));
                break;

            case EVENTS_FIXTUR_TICKETS:
                fragment = new EventFixtureTicketsFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case EVENT_SUMMARY_INFO:
                fragment = new EventBookingSummaryFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case EVENT_SUMMARY:
                fragment = new EventSummaryFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case EVENTS_SLOTS_BOOKING:
                // Fully qualified because a different BookingSummaryFragment, from
                // app.events.booking, is imported and used for EVENTS_BOOKING_SUMMARY.
                fragment = new app.events.ui.BookingSummaryFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case EVENT_BOOK_TICKET_QR_CODE:
                fragment = new EventTicketQrFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case WARNING_MESSAGE:
                WarningDialogFragment dialogFragment = WarningDialogFragment.newInstance(bundle);
                showDialog(dialogFragment);

                break;

            case INVALID_ACCESS_TOKEN:
                AppUtils.logout(this);
                break;

            case FOOD_ORDER_PLACED:
                // Copies the whole bundle into the result Intent and closes the activity, so the
                // caller receives these values as result extras.
                Intent voiceInputResultExtra = new Intent();
                voiceInputResultExtra.putExtras(bundle);
                finishWithResult(voiceInputResultExtra);
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared. The ticket item shows only over the events list,
        // and the cart hides on the cart and fixture-tickets screens, overriding any earlier
        // toggle.
        if (findCurrentFragment() instanceof EventsListFragment) {
            menu.findItem(R.id.ic_menu_notification).setIcon(R.drawable.ic_ticket);
            menu.findItem(R.id.ic_menu_notification).setVisible(true);
        } else {

            menu.findItem(R.id.ic_menu_notification).setVisible(false);
        }

        if (findCurrentFragment() instanceof EventCartFragment || findCurrentFragment() instanceof EventFixtureTicketsFragment) {
            menu.findItem(R.id.ic_action_shop_cart).setVisible(false);

        } else {

            menu.findItem(R.id.ic_action_shop_cart).setVisible(true);
        }


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the QR ticket fragment receives permission results forwarded from here.
        if (currentFragment instanceof EventTicketQrFragment) {

            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public MerchantApi getRenderer() {
        // Returns the service built in onCreate.
        return this.sessionHelper;
    }

    @Override
    public void onBackPressed() {

        // When exactly one back-stack entry remains, it is popped before the default back handling
        // runs.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getSupportFragmentManager().popBackStack();
        }
        super.onBackPressed();
        // back on the list from the filter: show the events of the checked categories
        if (findCurrentFragment() instanceof EventsListFragment) {
            ((EventsListFragment) currentFragment).updateEventsView();
        }
    }
}
