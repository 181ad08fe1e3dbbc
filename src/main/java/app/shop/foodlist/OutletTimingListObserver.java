/*
 * Handles the delivery-slot response requested by FoodCartFragment. A non-empty list is stored in
 * the cart view model and shown through a new OutletTimingAdapter on moreRecyclerView, alongside a
 * newly created dialog sized to the screen. An empty list shows a message dialog instead. Success
 * and failure are both logged to the two analytics loggers. On failure, while the fragment is
 * still added, ApiRequests.handleError calls back into the listener below, whose methods each
 * navigate to a warning or invalid-token screen.
 */
package app.shop.foodlist;

import android.os.Bundle;
import android.util.DisplayMetrics;

import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.outlettiming.OutletTimingAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.api.callback.ApiRequests;
import app.data.order.DeliverySlot;

import base.util.StringResolver;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class OutletTimingListObserver extends DisposableSingleObserver<List<DeliverySlot>> {

    public final FoodCartFragment owner;

    public OutletTimingListObserver(FoodCartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<DeliverySlot> promotionList) {
        // A null list skips both dialogs, but the success event below is still logged.
        if (promotionList != null) {
            if (promotionList.size() > 0) {
                // Each success creates a new dialog from the owner's builder and replaces the
                // previous reference in timingsDialog.
                owner.timingsDialog = owner.timingsDialogBuilder.create();
                owner.timingsDialog.show();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                owner.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                double height = displayMetrics.heightPixels;
                double width = displayMetrics.widthPixels;
                // Sized to 80% of the screen width and 70% of its height, truncated to whole
                // pixels; a 1080x1920 display gives 864x1344.
                owner.timingsDialog.getWindow().setLayout((int) (width * .8), (int) (height * .7));
                owner.cartViewModel.promotions = promotionList;
                // The adapter is built from the list just stored, so it and the view model hold
                // the same list instance.
                owner.timeSlotSelector = new OutletTimingAdapter(owner.cartViewModel.promotions, owner);
                owner.moreRecyclerView.setAdapter(owner.timeSlotSelector);
            } else {
                // Empty result: a message dialog with no action attached.
                AppUtils.showMessageDialog(FoodCartFragment.activityForRetry(owner), StringResolver.getString(6948, owner.activity), null);

            }
        }
        FirebaseAnalyticsLogger.logEvent("ShopModuleGetOutletTimingList", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleGetOutletTimingList", "Action");
    }

    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("ShopModuleGetOutletTimingListFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleGetOutletTimingListFailed", "Action");
        // Once the fragment is detached no error handling runs, though the failure events have
        // already been logged.
        if (owner.isAdded()) {
            ApiRequests.handleError(error, FoodCartFragment.activityForAddress(owner), new LifecycleListener() {
                @Override
                public void onStart() {
                    // The start and resume variants build their own warning text from string ids
                    // 319 and 121; the state variants forward the bundle that handleError passes
                    // in.
                    Bundle showWarning = new Bundle();
                    showWarning.putString("warningMessage", StringResolver.getString(319, FoodCartFragment.activityForPicker(owner)));
                    owner.callback.navigate(Screen.WARNING_MESSAGE, showWarning);
                }

                @Override
                public void onResume() {
                    Bundle showWarning = new Bundle();
                    showWarning.putString("warningMessage", StringResolver.getString(121, FoodCartFragment.activityForHome(owner)));
                    owner.callback.navigate(Screen.WARNING_MESSAGE, showWarning);
                }

                @Override
                public void onStartWithState(Bundle showWarning) {
                    FoodCartFragment.navigatorForAlert(owner).navigate(Screen.WARNING_MESSAGE, showWarning);
                }

                @Override
                public void onResumeWithState(Bundle showWarning) {
                    FoodCartFragment.navigatorForHome(owner).navigate(Screen.WARNING_MESSAGE, showWarning);
                }

                @Override
                public void onPause() {
                    // The only branch that goes to the invalid access token screen, and it passes
                    // no bundle.
                    FoodCartFragment.navigatorForSlots(owner).navigate(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle showWarning) {
                    FoodCartFragment.navigatorForShop(owner).navigate(Screen.WARNING_MESSAGE, showWarning);
                }

                @Override
                public void onSaveState(Bundle showWarning) {
                    FoodCartFragment.navigatorForPayment(owner).navigate(Screen.WARNING_MESSAGE, showWarning);
                }

                @Override
                public void onRestoreState(Bundle showWarning) {
                    FoodCartFragment.navigatorForDialog(owner).navigate(Screen.WARNING_MESSAGE, showWarning);
                }
            });
        }
    }
}
