/*
 * Receives a single network result for RestaurantAboutDialog and writes it straight into that
 * dialog's public views and fields. A non-null RestaurantDetails fills five labelled text lines
 * and the address label, and stores the coordinates the dialog's address link needs. A null body
 * shows a generic message whose button dismisses the dialog. Errors go to ApiClient.handleError
 * with a LifecycleListener. Each of its callbacks shows a message that dismisses the dialog,
 * except onPause, which routes the host to the invalid-access-token screen. The dialog builds this
 * callback only after its views are bound, and that binding is required.
 */
package app.restaurant.about;

import android.os.Bundle;

import app.api.ApiClient;
import app.ui.callback.LifecycleListener;
import app.navigation.AppUtils;
import app.navigation.Screen;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.DecimalFormat;

public class OutletInfoCallback extends DisposableSingleObserver {
    public final RestaurantAboutDialog dialog;

    public OutletInfoCallback(RestaurantAboutDialog restaurantAboutDialog) {
        this.dialog = restaurantAboutDialog;
    }

    @Override
    public void onSuccess(Object obj) {
        // The success value must be a RestaurantDetails. Any other type throws ClassCastException.
        RestaurantDetails restaurantDetails = (RestaurantDetails) obj;
        if (restaurantDetails != null) {
            new DecimalFormat("#0.00");
            dialog.aboutTextView.setText(b0.a(70001, dialog.hostActivity) + ": " + restaurantDetails.getAbout());
            dialog.contactTextView.setText(b0.a(70002, dialog.hostActivity) + ": " + restaurantDetails.getContactDetails());
            dialog.openCloseTimeView.setText(b0.a(70003, dialog.hostActivity) + ": " + restaurantDetails.getOpenCloseTime());
            dialog.deliveryTimingView.setText(b0.a(70004, dialog.hostActivity) + ": " + restaurantDetails.getDeliveryTiming());
            dialog.pickUpTimingView.setText(b0.a(70005, dialog.hostActivity) + ": " + restaurantDetails.getPickUpTiming());
            // Only the label and a colon go here. The tappable address text is set separately by
            // the dialog.
            dialog.addressView.setText(b0.a(700094, dialog.hostActivity) + ": ");
            // Kept as strings. The dialog parses them only when the address link is tapped.
            dialog.latitude = restaurantDetails.getLatitude();
            dialog.longitude = restaurantDetails.getLongitude();
            return;
        }
        // The server answered without a body, so a generic message is shown and its button closes
        // the dialog.
        AppUtils.showMessageDialog(RestaurantAboutDialog.getOnSuccessActivity(this.dialog), b0.a(13, this.dialog.hostActivity),
                bundle -> dialog.dismiss());
    }

    @Override
    public void onError(Throwable throwable) {
        // ApiClient picks which callback runs. Each one that shows a message uses the dialog's
        // host activity, and most of them dismiss the about dialog when that message is closed.
        ApiClient.handleError(throwable, RestaurantAboutDialog.getOnErrorActivity(this.dialog), new LifecycleListener() {

            @Override
            public void onStart() {
                AppUtils.showMessageDialog(RestaurantAboutDialog.getNoInternetActivity(OutletInfoCallback.this.dialog),
                        b0.a(120, OutletInfoCallback.this.dialog.hostActivity),
                        bundle -> OutletInfoCallback.this.dialog.dismiss());
            }

            @Override
            public void onResume() {
                AppUtils.showMessageDialog(RestaurantAboutDialog.getRetryActivity(OutletInfoCallback.this.dialog),
                        b0.a(121, OutletInfoCallback.this.dialog.hostActivity),
                        bundle -> OutletInfoCallback.this.dialog.dismiss());
            }

            @Override
            public void onPause() {
                // Shows no message and does not dismiss the dialog. It asks the host to show the
                // invalid-access-token screen with no arguments.
                RestaurantAboutDialog.getServiceConfig(OutletInfoCallback.this.dialog).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
            }

            @Override
            public void onStartWithState(Bundle bundle) {
                // Uses the server's warningMessage when the bundle has one, and the generic text
                // otherwise. The three callbacks below work the same way.
                AppUtils.showMessageDialog(RestaurantAboutDialog.getServerErrorActivity(OutletInfoCallback.this.dialog),
                        bundle.getString("warningMessage", b0.a(13, OutletInfoCallback.this.dialog.hostActivity)),
                        extras -> OutletInfoCallback.this.dialog.dismiss());
            }

            @Override
            public void onResumeWithState(Bundle bundle) {
                AppUtils.showMessageDialog(RestaurantAboutDialog.getTimeoutActivity(OutletInfoCallback.this.dialog),
                        bundle.getString("warningMessage", b0.a(13, OutletInfoCallback.this.dialog.hostActivity)),
                        extras -> OutletInfoCallback.this.dialog.dismiss());
            }

            @Override
            public void onPauseWithState(Bundle bundle) {
                AppUtils.showMessageDialog(RestaurantAboutDialog.getAuthErrorActivity(OutletInfoCallback.this.dialog),
                        bundle.getString("warningMessage", b0.a(13, OutletInfoCallback.this.dialog.hostActivity)),
                        extras -> OutletInfoCallback.this.dialog.dismiss());
            }

            @Override
            public void onSaveState(Bundle bundle) {
                AppUtils.showMessageDialog(RestaurantAboutDialog.getNetworkErrorActivity(OutletInfoCallback.this.dialog),
                        bundle.getString("warningMessage", b0.a(13, OutletInfoCallback.this.dialog.hostActivity)),
                        extras -> OutletInfoCallback.this.dialog.dismiss());
            }

            @Override
            public void onRestoreState(Bundle bundle) {
                AppUtils.showMessageDialog(RestaurantAboutDialog.getLocationErrorActivity(OutletInfoCallback.this.dialog),
                        bundle.getString("warningMessage", b0.a(13, OutletInfoCallback.this.dialog.hostActivity)),
                        extras -> OutletInfoCallback.this.dialog.dismiss());
            }
        });
    }
}
