/*
 * Shows a list of promos in a slider dialog on a VendorInfoFragment, as the observer of one
 * asynchronous request. A non-empty list is stored on the fragment's view model as pastPayments.
 * It is then wrapped in a PromoSliderAdapter and paged in a ViewPager inside a dialog built from
 * fragment.productsDialogBuilder and sized relative to the screen. An empty list shows a message
 * dialog, and a null list shows nothing. Success and failure are both reported to Firebase
 * Analytics and CleverTap before errors go to ApiRequests.handleError.
 */
package app.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.ui.adapter.PromoSliderAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;
import app.navigation.AppUtils;
import app.navigation.Screen;

import java.util.List;

public class OutletTimingDialogSubscriber extends DisposableSingleObserver {
    public final VendorInfoFragment fragment;

    public OutletTimingDialogSubscriber(VendorInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        List promos = (List) response;
        if (promos != null) {
            if (promos.size() > 0) {
                // A new dialog is created from the builder on each non-empty response and replaces
                // the earlier fragment.productsDialog reference. It is shown before its window is
                // resized below.
                fragment.productsDialog = fragment.productsDialogBuilder.create();
                fragment.productsDialog.show();

                DisplayMetrics displaymetrics = new DisplayMetrics();
                fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                // Worked example: a 1080 x 1920 pixel display gives setLayout(1026, 1440), since
                // 1080 * 0.95 = 1026 and 1920 * 0.75 = 1440; the int casts drop any fraction.
                final double height = displaymetrics.heightPixels;
                double width = displaymetrics.widthPixels;
                fragment.productsDialog.getWindow().setLayout((int)
                        (width * 0.95), (int) (height * 0.75));
                // Make the dialog window background transparent
                fragment.productsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                // The adapter is fed by reading back the list just stored in the view model field.
                VendorInfoFragment.getVendorViewModel(fragment).pastPayments = promos;
                PromoSliderAdapter adapter = new PromoSliderAdapter();
                adapter.setPromos(VendorInfoFragment.getVendorViewModel(fragment).pastPayments, fragment.activity);
                fragment.productsViewPager.setAdapter(adapter);
                // A limit of 1 keeps one page on each side of the current page retained by the
                // ViewPager.
                fragment.productsViewPager.setOffscreenPageLimit(1);
                // Passing true lets the tab layout refresh its tabs when the pager's adapter
                // content changes.
                fragment.productsTabLayout.setupWithViewPager(fragment.productsViewPager, true);
                fragment.productsViewPager.addOnPageChangeListener(new OutletTimingPageListener(this));

            } else {
                // This dialog gets no dismiss callback, so fragment.dialogDismissed is not set
                // here, unlike the other dialogs in this package.
                AppUtils.showMessageDialog(VendorInfoFragment.getEmptyDialogActivity(fragment), b.v.b0.a(33, fragment.activity), null);
            }
        }

        // These events are logged after every successful response, including null and empty lists.
        FirebaseAnalyticsLogger.logEvent("ShopModuleGetOutletTimingList", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleGetOutletTimingList", "Action");
    }


    @Override
    public void onError(Throwable e) {

        FirebaseAnalyticsLogger.logEvent("ShopModuleGetOutletTimingListFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleGetOutletTimingListFailed", "Action");

        // Errors that arrive once the fragment is no longer added are only logged; no navigation
        // is attempted.
        if (fragment.isAdded()) {
            ApiRequests.handleError(e, VendorInfoFragment.getDialogErrorActivity(fragment), new LifecycleListener() {
                @Override
                public void onStart() {
                    // Without extras, a fresh bundle carries the b.v.b0.a(319, ...) value under
                    // "warningMessage" to the warning screen; onResume does the same with 121.
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b.v.b0.a(319, VendorInfoFragment.getDialogStartActivity(fragment)));
                    fragment.callback.navigate(Screen.WARNING_MESSAGE, bundle);

                }

                @Override
                public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b.v.b0.a(121, VendorInfoFragment.getDialogResumeActivity(fragment)));
                    fragment.callback.navigate(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(Bundle extras) {
                    // Callbacks that receive extras forward that bundle unchanged to the warning
                    // screen, each through its own navigator accessor on VendorInfoFragment.
                    VendorInfoFragment.getDialogStartStateNavigator(fragment).navigate(Screen.WARNING_MESSAGE, extras);
                }

                @Override
                public void onResumeWithState(Bundle extras) {
                    VendorInfoFragment.getDialogResumeStateNavigator(fragment).navigate(Screen.WARNING_MESSAGE, extras);
                }

                @Override
                public void onPause() {
                    // Only onPause goes to Screen.INVALID_ACCESS_TOKEN, and it passes no bundle.
                    VendorInfoFragment.getDialogPauseNavigator(fragment).navigate(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle extras) {
                    VendorInfoFragment.getDialogPauseStateNavigator(fragment).navigate(Screen.WARNING_MESSAGE, extras);
                }

                @Override
                public void onSaveState(Bundle extras) {
                    VendorInfoFragment.getDialogSaveStateNavigator(fragment).navigate(Screen.WARNING_MESSAGE, extras);
                }

                @Override
                public void onRestoreState(Bundle extras) {
                    VendorInfoFragment.getDialogRestoreStateNavigator(fragment).navigate(Screen.WARNING_MESSAGE, extras);
                }
            });

        }
    }
}
