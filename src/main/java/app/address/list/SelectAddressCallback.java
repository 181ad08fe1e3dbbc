/*
 * Applies the server's DeliveryInfo for a chosen address and closes the list. With status 1 it
 * sets the delivery type: 2 for a row with id 0, otherwise 1. It then stores the address and
 * DeliveryInfo in both of AddressListFragment's cart view models, logs the selection and goes
 * back. Any other status shows the server's message. A null reply or an error is reported, and
 * neither view model is changed.
 */
package app.address.list;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.data.order.DeliveryInfo;
import app.navigation.AppUtils;
import app.navigation.Screen;


public class SelectAddressCallback extends DisposableSingleObserver {

  public final AddressListFragment addressFragment;

  public SelectAddressCallback(AddressListFragment fragment) {
    addressFragment = fragment;
  }

  @Override
  public void onSuccess(Object response) {
    DeliveryInfo deliveryInfo = (DeliveryInfo) response;
    if (deliveryInfo != null) {
      // Status 1 is the same value the fragment sets when it confirms pickup locally.
      if (deliveryInfo.getStatus() == 1) {
        // id 0 is the pickup row
        if (addressFragment.addressViewModel.selected.getId()==0)
          deliveryInfo.setDeliveryType(2);
        else {
          deliveryInfo.setDeliveryType(1);
        }
        // Both view models receive the same objects, so the delivery type set just above reaches
        // both of them.
        addressFragment.addressSelectionModel.customer = addressFragment.addressViewModel.selected;
        addressFragment.addressSelectionModel.discount = deliveryInfo;
        addressFragment.deliveryOptionModel.priceInfo=addressFragment.addressViewModel.selected;
        addressFragment.deliveryOptionModel.discount = deliveryInfo;
        FirebaseAnalyticsLogger.logEvent("FoodModuleAddressSelectedDelivery", "Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleAddressSelectedDelivery", "Action");
        addressFragment.getActivity().onBackPressed();
      } else {
        AppUtils.showMessageDialog(addressFragment.hostActivity, deliveryInfo.getMessage(),null);
      }
    } else {
      AppUtils.showMessageDialog(addressFragment.hostActivity, b0.a(13,addressFragment.hostActivity),null);
    }
  }

  @Override
  public void onError(Throwable error) {
    // Error routing follows the list fragment: onPause opens the invalid-token screen, every other
    // callback opens the warning screen, and onResume and onStart supply their own message text.
    ApiRequests.handleError(error, addressFragment.hostActivity, new LifecycleListener() {

      @Override
      public void onPause() {
        addressFragment.host.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
      }

      @Override
      public void onPauseWithState(Bundle state) {
        addressFragment.host.bindViewWithState(Screen.WARNING_MESSAGE, state);
      }

      @Override
      public void onRestoreState(Bundle state) {
        addressFragment.host.bindViewWithState(Screen.WARNING_MESSAGE, state);
      }

      @Override
      public void onResume() {
        final Bundle state = new Bundle();
        state.putString("warningMessage", b0.a(121, addressFragment.hostActivity));
        addressFragment.host.bindViewWithState(Screen.WARNING_MESSAGE, state);
      }

      @Override
      public void onResumeWithState(Bundle state) {
        addressFragment.host.bindViewWithState(Screen.WARNING_MESSAGE, state);
      }

      @Override
      public void onSaveState(Bundle state) {
        addressFragment.host.bindViewWithState(Screen.WARNING_MESSAGE, state);
      }

      @Override
      public void onStart() {
        final Bundle state = new Bundle();
        state.putString("warningMessage", b0.a(319, addressFragment.hostActivity));
        addressFragment.host.bindViewWithState(Screen.WARNING_MESSAGE, state);
      }

      @Override
      public void onStartWithState(Bundle state) {
        addressFragment.host.bindViewWithState(Screen.WARNING_MESSAGE, state);
      }
    });
  }
}
