/*
 * Receives the delivery-slot request result for a CartFragment. A failure logs analytics events
 * and, while the fragment is still added, passes the error to ApiRequests.handleError. The
 * lifecycle listener supplied there sends each outcome to a warning screen through the fragment's
 * navigators. A non-empty slot list opens the date dialog, stores the slots in the cart view model
 * and binds a timing adapter to the timings list. An empty list shows a message dialog, and a null
 * result changes nothing.
 */
package app.food.cart;

import android.os.Bundle;
import android.util.DisplayMetrics;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.outlettiming.OutletTimingAdapter;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.data.order.DeliverySlot;
import app.navigation.AppUtils;
import app.navigation.Screen;

import java.util.List;

public class DateTimeSlotCallback extends DisposableSingleObserver {

    public final CartFragment fragment;

    public DateTimeSlotCallback(CartFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        FirebaseAnalyticsLogger.logEvent("FoodModuleDateTimeSlotFailed","Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleDateTimeSlotFailed","Action");
        // The handler reads the fragment's activity and navigators, so it runs only while the
        // fragment is attached. Otherwise the error is only logged.
        if (fragment.isAdded()) {
            ApiRequests
                    .handleError(e, CartFragment.getSlotErrorActivity(fragment),
                            new LifecycleListener() {
                                // Builds a fresh bundle holding the warningMessage text and opens
                                // the warning screen with it.
                                @Override
                                public void onStart() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("warningMessage", b0.a(319, CartFragment.getSlotWarningActivity(fragment)));
                                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                }

                                @Override
                                public void onResume() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("warningMessage", b0.a(121, CartFragment.getSlotAlertActivity(fragment)));
                                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                }

                                @Override
                                public void onStartWithState(Bundle savedInstanceState) {
                                    // The state bundle is passed to the warning screen unchanged.
                                    CartFragment.getSlotStartNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);

                                }

                                @Override
                                public void onResumeWithState(Bundle savedInstanceState) {
                                    CartFragment.getSlotResumeNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);

                                }

                                @Override
                                public void onPause() {
                                    // Unlike the other callbacks, this one opens the
                                    // invalid-access-token screen and passes no bundle.
                                    CartFragment.getSlotPauseNavigator(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                                }

                                @Override
                                public void onPauseWithState(Bundle outState) {
                                    CartFragment.getSlotPauseStateNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, outState);
                                }

                                @Override
                                public void onSaveState(Bundle outState) {
                                    CartFragment.getSlotSaveStateNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, outState);
                                }

                                @Override
                                public void onRestoreState(Bundle inState) {
                                    CartFragment.getSlotRestoreStateNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, inState);
                                }
                            }
                    );
        }
    }

    @Override
    public void onSuccess(Object value) {
        // Unchecked cast: a value that is not a list fails here with ClassCastException.
        List<DeliverySlot> events = (List<DeliverySlot>) value;
        // A null result leaves the dialog and the list untouched.
        if (events != null) {
            if (events.size() > 0) {
                // A new dialog is built from the fragment's builder on every successful response,
                // replacing any earlier one in dateDialog.
                fragment.dateDialog = fragment.dateDialogBuilder.create();
                fragment.dateDialog.show();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                double height = displaymetrics.heightPixels;
                double width = displaymetrics.widthPixels;
                // The size is set after show() so that it applies to the window now on screen. On
                // a 1080×1920 display the dialog becomes 864×1344 pixels, which is 80% of the
                // width and 70% of the height.
                fragment.dateDialog.getWindow().setLayout((int) (width * 0.8), (int) (height * 0.7));
                // The slots are stored in the view model first, and the adapter is then built from
                // that same list.
                fragment.cartViewModel.categories = events;

                FirebaseAnalyticsLogger.logEvent("FoodModuleDateTimeSlot","Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleDateTimeSlot","Action");
                // A new adapter is created and set on each response, so the list always shows the
                // latest slots.
                fragment.timeSlotSelector = new OutletTimingAdapter(fragment.cartViewModel.categories, fragment);
                fragment.timingsRecyclerView.setAdapter(fragment.timeSlotSelector);
            } else {
                // The server answered with no slots. A message dialog is shown with no listener,
                // and no date dialog is opened.
                AppUtils.showMessageDialog(CartFragment.getEmptySlotActivity(fragment),
                        b0.a(6948, fragment.activity), (BundleListener) null);
            }
        }
    }
}
