/*
 * Handles the server reply to an address delete and updates AddressListFragment's list. A reply
 * with status 0 removes the row at the stored position, re-evaluates the selection, logs a Food or
 * Shop event and redraws the whole adapter. Any non-null reply then shows its result text in a
 * dialog. A null reply shows a generic message. An error logs a failed-delete event and hands the
 * error to ApiRequests.handleError.
 */
package app.address.list;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.data.address.AddressResponse;
import app.navigation.AppUtils;
import app.navigation.Screen;


public class DeleteAddressCallback extends DisposableSingleObserver {

  public final AddressListFragment addressFragment;
  public final int position;

    public DeleteAddressCallback(AddressListFragment fragment, int position) {
      addressFragment = fragment;
      this.position = position;
    }

    @Override
    public void onSuccess(Object result) {
      AddressResponse response = (AddressResponse) result;
      if (response != null) {
        if (response.getStatus() == 0) {
          // Removal is by index, so the position must still point at the deleted row; the footer
          // stays last because it sits after every address row.
          addressFragment.addressViewModel.options.remove(position);
          addressFragment.addressViewModel.refreshSelection();
          String eventName ;
          if(addressFragment.foodModule)
            eventName="FoodModuleDeleteAddressList";
          else eventName="ShopModuleDeleteAddressList";
          FirebaseAnalyticsLogger.logEvent(eventName, "Action");
          CleverTapLogger.pushCleverTapEvent(eventName, "Action");
          addressFragment.addressAdapter.notifyDataSetChanged();
        }

        // Shown for any non-null reply, whatever its status, using the server's own result text; a
        // non-zero status leaves the list unchanged.
        AppUtils.showCloseDialog(addressFragment.hostActivity, response.getResult(), null);

      } else {

        AppUtils.showMessageDialog(addressFragment.hostActivity,b0.a(13,addressFragment.hostActivity), null);
      }
    }

    @Override
    public void onError(Throwable error) {
      String eventName ;
      if(addressFragment.foodModule)
        eventName="FoodModuleDeleteAddressListFailed";
      else eventName="ShopModuleDeleteAddressListFailed";
      FirebaseAnalyticsLogger.logEvent(eventName, "Action");
      CleverTapLogger.pushCleverTapEvent(eventName, "Action");
      // Same routing as in the list fragment: onPause opens the invalid-token screen, every other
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
