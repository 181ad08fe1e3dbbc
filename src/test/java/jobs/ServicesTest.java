/*
 * Drives the app's service flows end to end under Robolectric: paying for fuel at a pump, ordering
 * Aurogas cylinders, browsing vendors with their timings and map, ordering food with a variant and
 * an add-on, and checking that leaving the fuelling screen stops its timers. Every test starts
 * from dashboard(...) and moves through screens with the helpers here. layOut gives a list a real
 * size so that find can reach a shown text, and rowOf climbs from that text to its list row.
 * runClock advances the paused main looper while screens poll. A finished activity's result intent
 * is handed back with receiveResult, as the system would.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dashboard.DashboardFragment;
import app.fuel.payment.FuelingStatusFragment;
import app.fuel.payment.GasolineFragment;
import app.fuel.payment.OrderSuccessFragment;
import app.food.cart.FoodAddonVariantFragment;
import app.food.cart.FoodListFragment;
import app.food.cart.MenuListingFragment;
import app.location.map.CurrentLocationMapFragment;
import app.navigation.ListType2;
import app.rentatro.ui.GasHomeFragment;
import app.rentatro.ui.GasOrderDetailsFragment;
import app.rentatro.ui.GasOrderEntryFragment;
import app.rentatro.ui.GasOrderSuccessFragment;
import app.vendor.ui.VendorCategoryFragment;
import app.vendor.ui.VendorInfoFragment;
import app.vendor.ui.VendorListFragment;
import aw.setar.pay.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannora.setar.aw.googleMaps.AWGoogleMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fuel at the pump, Aurogas, vendors, food; the rule that the fuel countdown/polling end. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends JobTest {

    /** Clicks the dashboard tile with the given name and returns the activity it opens. */
    static FragmentActivity tile(FragmentActivity dashboard, String name) throws Exception {
        // The condition is evaluated again on each poll, so the tile is looked up a second time
        // below once it is known to exist.
        waitFor("the dashboard tiles", () -> shown(dashboard) instanceof DashboardFragment
                && find(layOut(shown(dashboard).getView().findViewById(R.id.moreRecyclerView)), name) != null);
        View tile = find(layOut(shown(dashboard).getView().findViewById(R.id.moreRecyclerView)), name);
        // The matched view is the label text. The climb stops at the first view, starting with the
        // label itself, that has a click listener, which is the view a finger tap would trigger.
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        return (FragmentActivity) next(dashboard);
    }

    /** Lays the view out as on a tall phone screen (the dashboard's placeholder layout leaves its tile list no height). */
    static View layOut(View root) {
        // The width is fixed at 1080 and the height may grow up to 6000, so a RecyclerView can lay
        // out many rows instead of none.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        // The height is never less than 1920. For example, a measured height of 0 gives 1920, and
        // a measured height of 3000 keeps 3000.
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        return root;
    }

    /** The shown view whose text is the given one. */
    static View find(View view, String text) {
        // contentEquals compares against any CharSequence, including spanned text. isShown
        // requires the view and all its ancestors to be visible, so hidden copies of the same text
        // are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The search is depth-first in child order, so the first matching descendant wins. It
        // returns null when nothing in the subtree matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Like waitFor, but lets the clock run too (layout passes, the fuelling screen's timers), at most the given seconds. */
    static void runClock(String what, int seconds, BooleanSupplier condition) {
        // Each round advances the fake clock by 100 ms, so 15 seconds allows up to 150 rounds. The
        // loop ends early once the condition holds.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Between clock steps, this empty wait lets pending backend work run before the
            // condition is checked again.
            waitFor("the backend's answer", () -> true);
            sleep(10);
        }
        // This runs even after the rounds are used up, so a condition that never became true still
        // fails under the given description.
        waitFor(what, condition);
    }

    /**
     * The real pause gives off-thread work time to finish. An interrupt is turned into a test
     * failure rather than being swallowed.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the spinner's item as on a phone (Robolectric's shadow would call the listener again from within itself). */
    static void select(Spinner spinner, int position) {
        // The selection listener is posted to the main looper, so the clock is run until the
        // position reports the chosen item.
        spinner.setSelection(position);
        runClock("the selection", 2, () -> spinner.getSelectedItemPosition() == position);
    }

    @Before
    public void realSpinners() {
        // This is a JVM-wide system property, so it is set before each test here and removed after
        // each test to keep it from leaking into later tests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** On the fuel page: picks the station and pump, taps Afl. 15, continues and types the PIN; returns the fuelling screen. */
    static FuelingStatusFragment startFueling(FragmentActivity fuel) {
        waitFor("the fuel page", () -> shown(fuel) instanceof GasolineFragment);
        GasolineFragment page = (GasolineFragment) shown(fuel);
        // The list needs more than two entries and initialFlag set before position 1 can be the
        // first real station.
        runClock("the stations", 15, () -> page.stationSpinner.getCount() > 2 && page.initialFlag);
        assertEquals("Valero Sabana Blanco", page.stationSpinner.getItemAtPosition(1));
        select(page.stationSpinner, 1);
        // stationData is filled in only after the chosen station's pumps arrive.
        runClock("the station's pumps", 15, () -> page.stationData != null);
        // A down touch is dispatched to the pump spinner before its item is chosen, as a user's
        // tap on it would be.
        page.pumpSpinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("1", page.pumpSpinner.getItemAtPosition(1));
        select(page.pumpSpinner, 1);
        // The selected item "1" must map to pumpId 11 before the amount is entered.
        runClock("the pump to be chosen", 2, () -> page.pumpId == 11);
        ((EditText) page.getView().findViewById(R.id.enterAmount)).setText("."); // a lone decimal point first
        page.getView().findViewById(R.id.amountTen).performClick();
        page.getView().findViewById(R.id.continueButton).performClick();
        // The order is confirmed by the PIN prompt that appears after continue; only then does the
        // fuelling screen replace the fuel page.
        typePin(fuel, "12345");
        waitFor("the fuelling screen", () -> shown(fuel) instanceof FuelingStatusFragment);
        return (FuelingStatusFragment) shown(fuel);
    }

    @Test
    public void payForFuelAtThePumpEndsOnTheReceipt() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity fuel = tile(dashboard, "Fuel");
        FuelingStatusFragment fuelling = startFueling(fuel);
        assertEquals("Station : Valero Sabana Blanco", fuelling.stationText.getText().toString());
        assertEquals("Amount : 15.0", fuelling.amountText.getText().toString());

        // The fuelling screen closes its activity when fuelling ends, and the 30 seconds are clock
        // time advanced by runClock.
        runClock("the fuelling to end", 30, fuel::isFinishing);
        // Both the polling timer and the countdown timer must be cleared once fuelling is done.
        assertTrue(fuelling.pollTimer == null && fuelling.timeoutTimer == null);
        // The fuel activity's result intent is delivered to the dashboard's result handling, which
        // is what shows the receipt.
        shadowOf(dashboard).receiveResult(fuel.getIntent(),
                Activity.RESULT_OK, shadowOf(fuel).getResultIntent());
        waitFor("the receipt", () -> shown(dashboard) instanceof OrderSuccessFragment);
        // The receipt amount equals the 15.0 charged, formatted with the same awg_positive string.
        assertEquals(dashboard.getString(R.string.awg_positive, 15.0), text(shown(dashboard).getView(), R.id.amount));

        dashboard.onBackPressed();
        FragmentActivity again = tile(dashboard, "Fuel");
        waitFor("the fuel page", () -> shown(again) instanceof GasolineFragment);
        GasolineFragment page = (GasolineFragment) shown(again); // the station just used follows all the stations
        // On the second visit the list holds exactly 4 entries, with the used station appended
        // last.
        runClock("the used station", 15, () -> page.stationSpinner.getCount() == 4 && page.initialFlag);
        select(page.stationSpinner, 3);
        // Choosing list position 3 must resolve to stationIndex 1, the station fuelled at before,
        // and must load its pumps.
        runClock("its pumps", 15, () -> page.stationIndex == 1 && page.stationData != null);
    }

    @Test
    public void orderAurogasCylinders() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity aurogas = tile(dashboard, "Aurogas");
        waitFor("the Aurogas page", () -> shown(aurogas) instanceof GasHomeFragment);
        View home = shown(aurogas).getView();
        ((EditText) home.findViewById(R.id.aurogasCustomerNumber)).setText("20453");
        home.findViewById(R.id.aurogasContinue).performClick();
        // Customer number 20453 is refused through a dialog, which is matched by the text view it
        // contains.
        waitFor("the number refused", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.comingSoonTextView) != null);
        assertEquals("This Aurogas customer number is not valid",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.comingSoonTextView));
        ((EditText) home.findViewById(R.id.aurogasCustomerNumber)).setText("20451");
        home.findViewById(R.id.aurogasContinue).performClick();
        // Number 20451 is accepted and leads to the order entry page for that customer.
        waitFor("the order page", () -> shown(aurogas) instanceof GasOrderEntryFragment);
        View order = shown(aurogas).getView();
        assertEquals("Maria Croes", text(order, R.id.aurogasCustomerName));
        assertEquals(aurogas.getString(R.string.awg_positive, 38.5), text(order, R.id.aurogasPrice));
        ((EditText) order.findViewById(R.id.aurogasQuantity)).setText("2");
        // The total is the unit price times the quantity: 38.5 × 2 = 77.0.
        assertEquals(aurogas.getString(R.string.awg_positive, 77.0), text(order, R.id.aurogasTotal));
        order.findViewById(R.id.aurogasOrderContinue).performClick();
        waitFor("the order summary", () -> shown(aurogas) instanceof GasOrderDetailsFragment);
        assertEquals("2", text(shown(aurogas).getView(), R.id.aurogasQuantityValue));
        shown(aurogas).getView().findViewById(R.id.aurogasPay).performClick();
        typePin(aurogas, "12345");

        // Paying with the PIN closes the Aurogas activity, and its result then drives the
        // dashboard to the Aurogas receipt.
        waitFor("the order to be placed", aurogas::isFinishing);
        shadowOf(dashboard).receiveResult(aurogas.getIntent(), Activity.RESULT_OK, shadowOf(aurogas).getResultIntent());
        waitFor("the receipt", () -> shown(dashboard) instanceof GasOrderSuccessFragment);
        assertEquals(dashboard.getString(R.string.awg_positive, 77.0), text(shown(dashboard).getView(), R.id.amount));
    }

    @Test
    public void browseVendorsWithTimingsAndMap() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_emerchant);
        waitFor("the vendor categories", () -> shown(dashboard) instanceof VendorCategoryFragment
                && ((VendorCategoryFragment) shown(dashboard)).categoryAdapter != null);

        // The cart menu action opens a separate map activity. The dashboard stays behind it, so
        // its category list can still be used afterwards.
        shadowOf(dashboard).clickMenuItem(R.id.ic_action_shop_cart);
        FragmentActivity map = (FragmentActivity) next(dashboard);
        assertTrue(map instanceof AWGoogleMapActivity);
        // The map is ready only when the Google map exists and the nearby list includes the vendor
        // later opened from the list.
        waitFor("the vendors near by on the map", () -> shown(map) instanceof CurrentLocationMapFragment
                && ((CurrentLocationMapFragment) shown(map)).googleMap != null
                && ((CurrentLocationMapFragment) shown(map)).viewModel.transactions.stream().anyMatch(o -> "Pizza Boca Oranjestad".equals(o.getName())));

        VendorCategoryFragment categories = (VendorCategoryFragment) shown(dashboard);
        assertEquals("Restaurants", text(row(categories.recyclerView, 0), R.id.vendor_category_name));
        row(categories.recyclerView, 0).findViewById(R.id.vendor_category_layout).performClick();
        waitFor("the restaurants", () -> shown(dashboard) instanceof VendorListFragment
                && ((VendorListFragment) shown(dashboard)).vendorAdapter != null);
        View vendor = row(((VendorListFragment) shown(dashboard)).recyclerView, 0);
        assertEquals("Pizza Boca Oranjestad", text(vendor, R.id.nameEmerchat));
        vendor.findViewById(R.id.moreInfoButton).performClick();
        // The timings load after the page opens, so the wait is for non-empty time text, not just
        // for the fragment.
        waitFor("the vendor page with its timings", () -> shown(dashboard) instanceof VendorInfoFragment
                && text(shown(dashboard).getView(), R.id.TimeTextOne).length() > 0);
        View page = shown(dashboard).getView();
        assertEquals("Pizza Boca Oranjestad", text(page, R.id.nameEmerchat));
        assertEquals("Monday :", text(page, R.id.dayTextOne));
        assertEquals("10:00 - 22:00", text(page, R.id.TimeTextOne));
    }

    /** The list row (the recycler's child) that holds the view. */
    static View rowOf(View view) {
        // This assumes the view sits somewhere inside a RecyclerView. It returns the ancestor
        // whose parent is the recycler, which is the row that handles taps.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void orderFoodChoosingAVariantAndAnAddOn() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity food = tile(dashboard, "Food");
        waitFor("the food categories", () -> shown(food) instanceof FoodListFragment && ((FoodListFragment) shown(food)).adapter != null);
        // The list is laid out first so that its rows exist. The tap goes to the whole row
        // containing the "Pizza" text.
        rowOf(find(layOut(((FoodListFragment) shown(food)).recyclerView), "Pizza")).performClick();
        // The same FoodListFragment switches to the restaurants of the chosen category, so the
        // wait is on its listType rather than on a new fragment.
        waitFor("the pizza restaurants", () -> ((FoodListFragment) shown(food)).listType == ListType2.CATEGORY_RESTAURANT
                && ((FoodListFragment) shown(food)).adapter != null);
        View restaurant = row(((FoodListFragment) shown(food)).recyclerView, 0);
        assertEquals("Pizza Boca", text(restaurant, R.id.nameEmerchat));
        restaurant.findViewById(R.id.orderNowButton).performClick();

        waitFor("the menu", () -> shown(food) instanceof MenuListingFragment && ((MenuListingFragment) shown(food)).menuAdapter != null);
        MenuListingFragment menu = (MenuListingFragment) shown(food);
        rowOf(find(layOut(menu.menuRecyclerView), "Margherita")).findViewById(R.id.addButton).performClick();
        // The add button opens the variants and add-ons in a separate activity, whose result is
        // passed back to the food activity below.
        FragmentActivity choices = (FragmentActivity) next(food);
        waitFor("the variants and add-ons", () -> shown(choices) instanceof FoodAddonVariantFragment);
        FoodAddonVariantFragment options = (FoodAddonVariantFragment) shown(choices);
        find(layOut(options.recyclerView2), "Large").performClick();
        find(layOut(options.recyclerView2), "Extra cheese").performClick();
        // After choosing the variant and add-on, the total shown is 21.5. The cart line checked at
        // the end must show the same amount.
        assertEquals(food.getString(R.string.awg_positive, 21.5), text(options.getView(), R.id.totalCoastTextView));
        options.getView().findViewById(R.id.addItemLayout).performClick();

        // Tapping add finishes the choices activity at once, with no clock or wait needed.
        assertTrue(choices.isFinishing());
        shadowOf(food).receiveResult(choices.getIntent(), Activity.RESULT_OK, shadowOf(choices).getResultIntent());
        waitFor("the item in the cart", () -> menu.itemCostTextView.isShown());
        assertEquals(food.getString(R.string.awg_positive, 21.5), menu.itemCostTextView.getText().toString());
    }

    @Test
    public void ruleTheFuelCountdownAndPollingEndWhenTheUserLeavesTheFuellingScreen() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity fuel = tile(dashboard, "Fuel");
        FuelingStatusFragment fuelling = startFueling(fuel);
        // Going back from the fuelling screen returns to the fuel page within the same activity.
        fuel.onBackPressed();
        waitFor("the fuel page again", () -> shown(fuel) instanceof GasolineFragment);
        assertTrue(fuelling.pollTimer == null && fuelling.timeoutTimer == null);

        // Three minutes of fake time pass, which is beyond the two-minute countdown, so any timer
        // still scheduled would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        waitFor("the screen to settle", () -> true);
        assertFalse("the 2-minute countdown still ran and closed the fuel page", fuel.isFinishing());
        assertTrue(shown(fuel) instanceof GasolineFragment);
    }
}
