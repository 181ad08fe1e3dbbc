/*
 * Handles the result of a request for an outlet's media list on VendorInfoFragment. A non-empty
 * list opens the fragment's products dialog sized to the screen, stores the list on the view
 * model, and fills a view pager and its tab indicator from it. An empty list shows a message
 * dialog, and a null list shows nothing. Errors go to ApiRequests.handleError, whose listener
 * routes each case to a warning or invalid-access-token screen.
 */
package app.vendor.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.text.StringResolver;
import app.ui.adapter.PromoSliderAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;
import app.model.outlet.OutletMedia;

import java.util.List;

public class OutletTimingDialogCallback extends DisposableSingleObserver<List<OutletMedia>> {
  public final VendorInfoFragment fragment;

  public OutletTimingDialogCallback(final VendorInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(Throwable t) {
    FirebaseAnalyticsLogger.logEvent("ShopModuleGetOutletTimingListFailed", "Action");
    CleverTapLogger.pushCleverTapEvent("ShopModuleGetOutletTimingListFailed", "Action");
    // Errors that arrive after the fragment is detached are only logged.
    if (fragment.isAdded()) {
      ApiRequests.handleError(t, VendorInfoFragment.getLoginActivity(fragment), new LifecycleListener() {
        @Override
        public void onStart() {
          // onStart and onResume build their own warning bundle from message ids 319 and 121. The
          // WithState variants pass on the bundle that handleError supplies.
          Bundle warningMsgBundle = new Bundle();
          warningMsgBundle.putString("warningMessage", StringResolver.resolve(319, VendorInfoFragment.getMessageActivity(fragment)));
          fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
        }

        @Override
        public void onStartWithState(@NonNull Bundle bundle) {
          VendorInfoFragment.getOrderNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
        }

        @Override
        public void onResume() {
          Bundle warningMsgBundle = new Bundle();
          warningMsgBundle.putString("warningMessage", StringResolver.resolve(121, VendorInfoFragment.getDetailActivity(fragment)));
          fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
        }

        @Override
        public void onResumeWithState(@NonNull Bundle bundle) {
          VendorInfoFragment.getCartNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
        }

        @Override
        public void onPause() {
          // Only this case leads to the invalid-access-token screen, and it passes no bundle.
          VendorInfoFragment.getRouter(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
        }

        @Override
        public void onPauseWithState(@NonNull Bundle bundle) {
          VendorInfoFragment.getProfileNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
        }

        @Override
        public void onSaveState(@NonNull Bundle bundle) {
          VendorInfoFragment.getCheckoutNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
        }

        @Override
        public void onRestoreState(@NonNull Bundle bundle) {
          VendorInfoFragment.getFlowNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
        }
      });
    }
  }

  @Override
  public void onSuccess(List<OutletMedia> data) {
    List<OutletMedia> response = data;
    if (response != null) {
      if (response.size() > 0) {
        // A new dialog is created from the builder for each non-empty result and kept on the
        // fragment.
        fragment.productsDialog = fragment.productsDialogBuilder.create();
        fragment.productsDialog.show();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Sizes the dialog to 95% of the display width and 75% of its height. On a 1080×1920
        // display that is 1026×1440 pixels after truncation to int.
        double windowHeight = displayMetrics.heightPixels * 0.75;
        double windowWidth = displayMetrics.widthPixels * 0.95;
        fragment.productsDialog.getWindow().setLayout((int) windowWidth, (int) windowHeight);
        fragment.productsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stored on the view model first, because the adapter reads the list back from there.
        VendorInfoFragment.getViewModel(fragment).pastPayments = response;
        PromoSliderAdapter sliderAdapter = new PromoSliderAdapter();
        sliderAdapter.setPromos(VendorInfoFragment.getViewModel(fragment).pastPayments, fragment.activity);
        fragment.productsViewPager.setAdapter(sliderAdapter);
        // Keeps one page on each side of the current one loaded.
        fragment.productsViewPager.setOffscreenPageLimit(1);
        // The true argument makes the tabs refresh when the pager's adapter changes.
        fragment.productsTabLayout.setupWithViewPager(fragment.productsViewPager, true);
        OutletTimingPageListener pageListener = new OutletTimingPageListener(this);
        fragment.productsViewPager.addOnPageChangeListener(pageListener);
      } else {
        AppUtils.showMessageDialog(VendorInfoFragment.getActivityForInit(fragment), StringResolver.resolve(33, fragment.activity), null);
      }
    }
    // Logged after every result, including a null or empty list.
    FirebaseAnalyticsLogger.logEvent("ShopModuleGetOutletTimingList", "Action");
    CleverTapLogger.pushCleverTapEvent("ShopModuleGetOutletTimingList", "Action");
  }

}
