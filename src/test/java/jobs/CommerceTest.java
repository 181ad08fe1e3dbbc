/*
 * Drives the food cart and checkout, the shop, event browsing, booking and the user's event
 * bookings through the real UI under Robolectric, starting from a logged-in dashboard. Helpers
 * find views by their visible text (tap, collect, laidOut) and find fragments, including one level
 * of child fragments (open). Other helpers read list rows (rows, shownEvents, nextList). The
 * window is laid out at a fixed 1080x4000 size so that RecyclerView rows exist to be found.
 * Checkouts end with the PIN and the child activity finishing. Its result intent then goes to the
 * dashboard, whose order summary and balance are checked.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardFragment;
import app.events.booking.BookingSummaryFragment;
import app.events.booking.EventBookingSummaryFragment;
import app.events.booking.EventTicketQrFragment;
import app.events.booking.PastBookingsFragment;
import app.events.booking.UpcomingBookingFragment;
import app.events.ui.EventCartFragment;
import app.events.ui.EventFilterFragment;
import app.events.ui.EventFixtureTicketsFragment;
import app.events.ui.EventsListFragment;
import app.events.ui.SortBottomSheet;
import app.address.list.AddressListFragment;
import app.food.cart.CartFragment;
import app.food.cart.FoodAddonVariantFragment;
import app.food.cart.FoodListFragment;
import app.food.cart.MenuListingFragment;
import app.navigation.AppUtils;
import app.navigation.ListType2;
import app.address.list.AddressListFragment;
import app.food.cart.OrderSummaryFragment;
import app.shop.foodlist.FoodCartFragment;
import app.shop.foodlist.ShopItemInfoFragment;
import app.ui.main.BaseFragment;
import aw.setar.pay.R;

import com.lannora.setar.aw.activity.DashBordActivity;
import com.lannora.setar.aw.activity.ShoppingActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The food cart and checkout, the shop, events, my event bookings. */
@RunWith(RobolectricTestRunner.class)
public class CommerceTest extends JobTest {

    /** The view tree laid out as on a (long, scrolled through) phone screen. */
    static View laidOut(View root) {
        // Measures and lays out at exactly 1080 by 4000 pixels, three times, so views that change
        // during one pass get laid out again. The tall height lets long pages show without
        // scrolling.
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        return root;
    }

    /**
     * Depth-first from view, it adds each visible TextView whose trimmed text equals text exactly.
     * An invisible or gone view hides its whole subtree, and matches keep tree order.
     */
    static void collect(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /**
     * Unlike collect, this takes hidden views too and keeps the text untrimmed. It describes the
     * screen in failure messages and reads row texts.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the (first) visible text on the activity's screen, as a finger on it would. */
    static void tap(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        try {
            // Each poll lays the window out again and searches it. Entries land in found only on
            // the poll that succeeds, because any match makes that poll return true.
            waitFor("\"" + text + "\" on the screen", () -> {
                collect(laidOut(activity.getWindow().getDecorView()), text, found);
                return !found.isEmpty();
            });
        } catch (AssertionError e) {
            // On timeout, every text in the window is added to the message.
            throw new AssertionError(e.getMessage() + "; shown: " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        }
        View view = found.get(0);
        // Climbs from the matched text to the nearest clickable ancestor, as a touch lands on the
        // row rather than its label. It stops at the root, whose parent is not a View, and clicks
        // whatever it reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(FragmentActivity activity, Class<T> type) {
        // Checks the activity's fragments and one level of their child fragments, in manager
        // order, and returns the first instance of type. Deeper nesting is not searched, and the
        // result is null if nothing matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return (T) child;
                }
            }
        }
        return null;
    }

    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // One entry per adapter item, in adapter order: the text of the view with the given id in
        // that row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    static FragmentActivity home() throws Exception {
        // Uses the same login as the bank tests.
        FragmentActivity dashboard = dashboard("5600001", "12345");
        waitFor("the dashboard", () -> shown(dashboard) instanceof DashboardFragment);
        return dashboard;
    }

    /** Taps the dashboard's tile with the name. */
    static void tile(FragmentActivity dashboard, String name) {
        // Tiles sit in a nested RecyclerView inside row 0 of the dashboard's list. The adapter
        // check waits for the dashboard to fill.
        waitFor("the tiles", () -> ((DashboardFragment) shown(dashboard)).adapter != null);
        RecyclerView tiles = row(((DashboardFragment) shown(dashboard)).recyclerView, 0).findViewById(R.id.dashboardParentRecyclerView);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            // The first tile whose textView98 equals name exactly is clicked; with no match an
            // AssertionError names the tile.
            if (text(row(tiles, i), R.id.textView98).equals(name)) {
                row(tiles, i).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    static FragmentActivity events(FragmentActivity dashboard) throws Exception {
        tile(dashboard, "Events");
        FragmentActivity events = (FragmentActivity) next(dashboard);
        // The adapter is awaited too, so rows can be read straight away.
        waitFor("the events list", () -> shown(events) instanceof EventsListFragment
                && ((EventsListFragment) shown(events)).adapter != null);
        return events;
    }

    @Test
    public void eventsSortedByPriceTicketsIntoTheCartAndBooked() throws Exception {
        FragmentActivity dashboard = home();
        FragmentActivity events = events(dashboard);
        EventsListFragment list = (EventsListFragment) shown(events);
        // The unsorted order, which the price sort below reverses.
        assertEquals(List.of("Carnival Grand Parade", "Aruba Summer Music Festival"), rows(list.recyclerView, R.id.eventsName));
        row(list.recyclerView, 0).findViewById(R.id.eventsBookNow).performClick(); // another event's time slots first
        // The window is laid out on every poll before the search; open is used rather than shown,
        // so a child fragment also counts.
        waitFor("the time slots", () -> { laidOut(events.getWindow().getDecorView()); return open(events, app.events.ui.FixtureTicketsFragment.class) != null; });
        // Back returns to the events list before sorting.
        events.onBackPressed();
        waitFor("the events list", () -> shown(events) instanceof EventsListFragment);

        list.getView().findViewById(R.id.textsort).performClick();
        waitFor("the sort sheet", () -> open(events, SortBottomSheet.class) != null);
        open(events, SortBottomSheet.class).getView().findViewById(R.id.radio_price_low_to_high).performClick();
        waitFor("the list sorted by price", () -> shown(events) instanceof EventsListFragment
                && ((EventsListFragment) shown(events)).adapter != null
                && rows(((EventsListFragment) shown(events)).recyclerView, R.id.eventsName).get(0).equals("Aruba Summer Music Festival"));

        row(((EventsListFragment) shown(events)).recyclerView, 0).findViewById(R.id.eventsBookNow).performClick();
        waitFor("the time slots", () -> { laidOut(events.getWindow().getDecorView()); return open(events, app.events.ui.FixtureTicketsFragment.class) != null; });
        // The time slot is chosen by its visible label.
        tap(events, "18:00");
        waitFor("the ticket classes", () -> shown(events) instanceof EventFixtureTicketsFragment
                && ((EventFixtureTicketsFragment) shown(events)).ticketAdapter != null);
        View tickets = shown(events).getView();
        laidOut(tickets).findViewById(R.id.addButton).performClick(); // General, Adult, AWG 45.00
        waitFor("the cart summary", () -> tickets.findViewById(R.id.cartInfoLayout).getVisibility() == View.VISIBLE);
        // totalItemCountTextView holds the cart total: AWG 45.00 for the one ticket added.
        assertEquals("AWG 45.00", text(tickets, R.id.totalItemCountTextView));

        tickets.findViewById(R.id.cartInfoLayout).performClick();
        waitFor("the cart", () -> shown(events) instanceof EventCartFragment
                && text(shown(events).getView(), R.id.totalCoast).equals("AWG 45.00"));
        assertTrue(shown(events).getView().findViewById(R.id.totalCoast).isShown());
        assertFalse(shown(events).getView().findViewById(R.id.emptyCartTextView).isShown());
        shown(events).getView().findViewById(R.id.procedPayButton).performClick();
        typePin(events, "12345");
        waitFor("the booking", events::isFinishing);

        ((DashBordActivity) dashboard).onActivityResult(984, Activity.RESULT_OK, shadowOf(events).getResultIntent());
        waitFor("the order summary", () -> shown(dashboard) instanceof OrderSummaryFragment);
        // The summary's amount equals the cart total.
        assertEquals("AWG 45.00", text(shown(dashboard).getView(), R.id.amount));
    }

    /** The names of the events the list shows (a filtered-out event keeps its row, hidden). */
    static List<String> shownEvents(FragmentActivity events) {
        RecyclerView list = ((EventsListFragment) shown(events)).recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // isShown also checks the ancestors, so rows hidden by the filter are skipped.
            if (row(list, i).findViewById(R.id.eventsName).isShown()) {
                names.add(text(row(list, i), R.id.eventsName));
            }
        }
        return names;
    }

    @Test
    public void ruleTheEventsFilterShowsOnlyTheCheckedCategoriesUntilClosed() throws Exception {
        FragmentActivity events = events(home());
        shown(events).getView().findViewById(R.id.textfilter).performClick();
        waitFor("the categories", () -> shown(events) instanceof EventFilterFragment && ((EventFilterFragment) shown(events)).eventsAdapter != null);
        RecyclerView categories = ((EventFilterFragment) shown(events)).recyclerView;
        // Row 1 is Music; setChecked changes only the checkbox state, with no click on the row.
        assertEquals(List.of("Culture", "Music"), rows(categories, R.id.notificationTitle));
        ((CheckBox) row(categories, 1).findViewById(R.id.btn_check)).setChecked(true);
        shown(events).getView().findViewById(R.id.btn_apply).performClick();
        waitFor("the events list", () -> shown(events) instanceof EventsListFragment);
        // Only the Music event stays visible after applying.
        assertEquals(List.of("Aruba Summer Music Festival"), shownEvents(events));

        shown(events).getView().findViewById(R.id.textfilter).performClick();
        waitFor("the categories", () -> shown(events) instanceof EventFilterFragment && ((EventFilterFragment) shown(events)).eventsAdapter != null);
        shown(events).getView().findViewById(R.id.btn_close).performClick();
        waitFor("the events list", () -> shown(events) instanceof EventsListFragment);
        // Closing the filter brings back both events.
        assertEquals(List.of("Carnival Grand Parade", "Aruba Summer Music Festival"), shownEvents(events));
    }

    @Test
    public void myUpcomingBookingOpensTheTicketsQrCode() throws Exception {
        FragmentActivity events = events(home());
        Toolbar toolbar = events.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu item as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.ic_menu_notification, 0); // the ticket icon
        // The upcoming list is found with open, which also looks one level into child fragments;
        // exactly one booking is expected.
        waitFor("my bookings", () -> shown(events) instanceof BookingSummaryFragment
                && open(events, UpcomingBookingFragment.class) != null
                && open(events, UpcomingBookingFragment.class).recyclerView.getAdapter() != null
                && open(events, UpcomingBookingFragment.class).recyclerView.getAdapter().getItemCount() == 1);
        View booking = row(open(events, UpcomingBookingFragment.class).recyclerView, 0);
        assertEquals("Carnival Grand Parade, L.G. Smith Blvd grandstand", text(booking, R.id.eventName));

        booking.performClick();
        waitFor("the booking", () -> shown(events) instanceof EventBookingSummaryFragment);
        RecyclerView tickets = shown(events).getView().findViewById(R.id.bookingInfoRecyclerView);
        row(tickets, 0).performClick();
        waitFor("the ticket's QR code", () -> shown(events) instanceof EventTicketQrFragment
                && ((ImageView) shown(events).getView().findViewById(R.id.ticketQRCodeImage)).getDrawable() != null);
        assertEquals("900201", text(shown(events).getView(), R.id.ticketID));
        assertTrue(((EventTicketQrFragment) shown(events)).logoBitmap.getWidth() > 0);
    }

    @Test
    public void myBookingsThatCannotBeLoadedCloseTheLoadingDialog() throws Exception {
        FragmentActivity events = events(home());
        // The backend is stopped after the events list has loaded, so only the bookings requests
        // meet it.
        BACKEND.stop(); // the platform does not answer
        Toolbar toolbar = events.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.ic_menu_notification, 0);
        // Each list hides its swipeRefresh when its load fails, and both must reach INVISIBLE.
        waitFor("both lists to fail", () -> open(events, PastBookingsFragment.class) != null && open(events, UpcomingBookingFragment.class) != null
                && open(events, PastBookingsFragment.class).swipeRefresh.getVisibility() == View.INVISIBLE
                && open(events, UpcomingBookingFragment.class).swipeRefresh.getVisibility() == View.INVISIBLE);
        // The shared static loading dialog must be gone or hidden.
        assertFalse(AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing());
    }

    /** The food order's way (ServicesTest) to Pizza Boca's menu with a large Margherita with extra cheese in the cart (AWG 21.50). */
    static FragmentActivity margheritaInTheCart(FragmentActivity dashboard) throws Exception {
        FragmentActivity food = ServicesTest.tile(dashboard, "Food");
        waitFor("the food categories", () -> shown(food) instanceof FoodListFragment && ((FoodListFragment) shown(food)).adapter != null);
        ServicesTest.rowOf(ServicesTest.find(ServicesTest.layOut(((FoodListFragment) shown(food)).recyclerView), "Pizza")).performClick();
        // The same FoodListFragment switches to listType CATEGORY_RESTAURANT after the category
        // tap, so its adapter is awaited again.
        waitFor("the pizza restaurants", () -> ((FoodListFragment) shown(food)).listType == ListType2.CATEGORY_RESTAURANT
                && ((FoodListFragment) shown(food)).adapter != null);
        row(((FoodListFragment) shown(food)).recyclerView, 0).findViewById(R.id.orderNowButton).performClick();
        waitFor("the menu", () -> shown(food) instanceof MenuListingFragment && ((MenuListingFragment) shown(food)).menuAdapter != null);
        MenuListingFragment menu = (MenuListingFragment) shown(food);
        ServicesTest.rowOf(ServicesTest.find(ServicesTest.layOut(menu.menuRecyclerView), "Margherita")).findViewById(R.id.addButton).performClick();
        // Choosing variants opens a separate activity.
        FragmentActivity choices = (FragmentActivity) next(food);
        waitFor("the variants and add-ons", () -> shown(choices) instanceof FoodAddonVariantFragment);
        FoodAddonVariantFragment options = (FoodAddonVariantFragment) shown(choices);
        ServicesTest.find(ServicesTest.layOut(options.recyclerView2), "Large").performClick();
        ServicesTest.find(ServicesTest.layOut(options.recyclerView2), "Extra cheese").performClick();
        options.getView().findViewById(R.id.addItemLayout).performClick();
        // The result goes to the food activity as RESULT_OK, whatever the child's own code,
        // together with the child's result intent.
        shadowOf(food).receiveResult(choices.getIntent(), Activity.RESULT_OK, shadowOf(choices).getResultIntent());
        // The menu's cart cost shows once the item is in the cart.
        waitFor("the item in the cart", () -> menu.itemCostTextView.isShown());
        return food;
    }

    /** Opens the cart from the menu's cart bar and waits for the cart the backend holds. */
    static CartFragment openCart(FragmentActivity food) {
        ((MenuListingFragment) shown(food)).cartInfoLayout.performClick();
        // cartFullLayout being visible means the cart has loaded.
        waitFor("the cart", () -> shown(food) instanceof CartFragment
                && ((CartFragment) shown(food)).cartFullLayout.getVisibility() == View.VISIBLE);
        return (CartFragment) shown(food);
    }

    @Test
    public void foodCartCheckoutPlacesTheOrderForDeliveryHomeAndChargesTheWallet() throws Exception {
        FragmentActivity dashboard = home();
        FragmentActivity food = margheritaInTheCart(dashboard);
        MenuListingFragment menu = (MenuListingFragment) shown(food);
        ServicesTest.rowOf(ServicesTest.find(ServicesTest.layOut(menu.menuRecyclerView), "Pepperoni")).findViewById(R.id.addButton).performClick();
        // AWG 37.00 less the 21.50 Margherita gives a Pepperoni at AWG 15.50.
        waitFor("the Pepperoni (no variants) in the cart too", () -> menu.itemCostTextView.getText().toString().equals("AWG 37.00"));
        CartFragment cart = openCart(food);
        View page = cart.getView();
        assertTrue(page.findViewById(R.id.totalPriceTextView).isShown());
        assertFalse(page.findViewById(R.id.emptyCartTextView).isShown());
        row(page.findViewById(R.id.listOfSelectedItems), 0).findViewById(R.id.plusButton).performClick(); // 2 x 21.50 + 15.50
        // 2 x 21.50 + 15.50 = 43.00 + 15.50 = 58.50.
        waitFor("the cart total with two Margheritas", () -> text(page, R.id.totalPriceTextView).equals("AWG 58.50"));

        cart.addressListButton.performClick();
        waitFor("the delivery addresses", () -> shown(food) instanceof AddressListFragment
                && ((AddressListFragment) shown(food)).addressAdapter != null);
        // tap climbs from the "Home" label to its clickable row.
        tap(food, "Home");
        ((AddressListFragment) shown(food)).confirmButton.performClick();
        // 58.50 plus the 5.00 delivery fee gives 63.50.
        waitFor("the cart with the delivery fee", () -> shown(food) instanceof CartFragment
                && text(shown(food).getView(), R.id.totalPriceTextView).equals("AWG 63.50"));
        assertEquals("AWG 5.00", text(shown(food).getView(), R.id.deliveryFeeTextView));

        ((CartFragment) shown(food)).totalCostButton.performClick();
        typePin(food, "12345");
        waitFor("the order placed", food::isFinishing);
        ((DashBordActivity) dashboard).onActivityResult(989, Activity.RESULT_OK, shadowOf(food).getResultIntent());
        waitFor("the order summary", () -> shown(dashboard) instanceof OrderSummaryFragment);
        assertEquals("AWG 63.50", text(shown(dashboard).getView(), R.id.amount));
        dashboard.findViewById(R.id.menuHomedButton).performClick();
        // 500.00 less the 63.50 order leaves 436.50, the same starting balance the bank tests
        // assume.
        waitFor("the balance less the order", () -> shown(dashboard) instanceof DashboardFragment
                && text(shown(dashboard).getView(), R.id.dashboardBalance).equals("AWG 436.50"));
    }

    /** Waits for the next screen (another fragment than the one before) to show a filled list, and returns its list. */
    static RecyclerView nextList(FragmentActivity activity, Fragment before) {
        // With before null, any BaseFragment with a filled list matches. Otherwise the shown
        // fragment must differ from before, so the previous screen's list is not returned while
        // the next one loads.
        waitFor("the next list after " + before, () -> shown(activity) != before && shown(activity) instanceof BaseFragment
                && ((BaseFragment) shown(activity)).recyclerView != null
                && ((BaseFragment) shown(activity)).recyclerView.getAdapter() != null
                && ((BaseFragment) shown(activity)).recyclerView.getAdapter().getItemCount() > 0);
        return ((BaseFragment) shown(activity)).recyclerView;
    }

    /** The shop cart page shows with its items loaded from the backend (it empties its list while it loads). */
    static boolean shopCartLoaded(FragmentActivity shop) {
        // Exactly one item must be listed, the one charger added.
        return shown(shop) instanceof FoodCartFragment
                && ((RecyclerView) shown(shop).getView().findViewById(R.id.listOfSelectedItems)).getAdapter().getItemCount() == 1;
    }

    @Test
    public void shopItemIntoTheCartDeliveredHomeAtATimeWithItsFee() throws Exception {
        FragmentActivity dashboard = home();
        tile(dashboard, "Shop");
        FragmentActivity shop = (FragmentActivity) next(dashboard);
        assertTrue(shop instanceof ShoppingActivity);
        RecyclerView categories = nextList(shop, null);
        assertEquals("Phones Gadgets", texts(row(categories, 0), new ArrayList<>()).get(0));
        row(categories, 0).performClick();
        RecyclerView merchants = nextList(shop, null);
        // before is captured ahead of each tap, so nextList waits for the screen that the tap
        // opens.
        Fragment before = shown(shop);
        row(merchants, 0).findViewById(R.id.orderNowButton).performClick(); // Isla Electronics
        RecyclerView outletCategories = nextList(shop, before);
        before = shown(shop);
        row(outletCategories, 0).performClick(); // Phones
        RecyclerView subCategories = nextList(shop, before);
        before = shown(shop);
        row(subCategories, 0).performClick(); // Chargers
        RecyclerView items = nextList(shop, before);
        assertEquals("USB-C charger", texts(row(items, 0), new ArrayList<>()).get(0));
        row(items, 0).performClick();
        waitFor("the item page", () -> shown(shop) instanceof ShopItemInfoFragment);
        View item = shown(shop).getView();
        assertEquals("20 W", text(item, R.id.itemName));
        item.findViewById(R.id.AddCartButton).performClick();
        // Once the item is in the cart the button reads "Go to cart", and the second tap opens the
        // cart.
        waitFor("the item in the cart", () -> ((Button) item.findViewById(R.id.AddCartButton)).getText().toString()
                .equals("Go to cart"));
        item.findViewById(R.id.AddCartButton).performClick();
        waitFor("the cart", () -> shopCartLoaded(shop));
        View cart = shown(shop).getView();
        cart.findViewById(R.id.listOfAddressButton).performClick();
        waitFor("the addresses", () -> shown(shop) instanceof AddressListFragment
                && ((AddressListFragment) shown(shop)).addressAdapter != null);
        tap(shop, "Home");
        shown(shop).getView().findViewById(R.id.confirm_Button).performClick();
        waitFor("the cart again", () -> shopCartLoaded(shop));
        View cart2 = shown(shop).getView();
        // 32.50 less the 7.50 fee leaves 25.00 for the charger.
        assertEquals("AWG 7.50", text(cart2, R.id.deliveryFeeTextView));
        assertEquals("AWG 32.50", text(cart2, R.id.totalPriceTextView));
        cart2.findViewById(R.id.select_datetimeTextview).performClick();
        // The date picker is the latest dialog; DatePickerDialog extends AlertDialog, so its
        // positive button can be clicked after updateDate.
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1); // today's slots depend on the hour; tomorrow's are all still to come
        ((DatePickerDialog) picker).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time-slot dialog becomes the latest dialog once its list has an adapter.
        waitFor("the delivery times", () -> ShadowDialog.getLatestDialog().findViewById(R.id.moreRecyclerView) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.moreRecyclerView)).getAdapter() != null);
        Dialog times = ShadowDialog.getLatestDialog();
        row(times.findViewById(R.id.moreRecyclerView), 2).performClick(); // 10:00 - 10:30
        times.findViewById(R.id.driverConfirmButton).performClick();
        // The chosen slot is written after the date, following a "| ".
        assertTrue(text(cart2, R.id.text_date).endsWith("| 10:00 - 10:30"));
        cart2.findViewById(R.id.totalCoastButton).performClick();
        typePin(shop, "12345");
        waitFor("the order", shop::isFinishing);
        // The shop's result is delivered as RESULT_OK to the dashboard that started it.
        shadowOf(dashboard).receiveResult(shop.getIntent(), Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        waitFor("the order summary", () -> shown(dashboard) instanceof OrderSummaryFragment);
        assertEquals("AWG 32.50", text(shown(dashboard).getView(), R.id.amount));
    }
}
