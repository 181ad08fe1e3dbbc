/*
 * Fills a VendorInfoFragment's views from one asynchronous restaurant-details request, acting as
 * the RxJava observer for it. On success the response is cast to RestaurantDetails. Its
 * coordinates go into the fragment's latitude and longitude fields, and its contact details are
 * written into the fragment's views together with argument-bundle entries and b.v.b0.a values. A
 * null response shows a message dialog. An error goes to ApiRequests.handleError with a listener
 * whose callbacks show a dialog or navigate away.
 */
package app.dashboard;

import android.os.Bundle;

import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;
import app.restaurant.about.RestaurantDetails;
import app.navigation.AppUtils;
import app.navigation.Screen;

import java.text.DecimalFormat;

/**
 * Holds no state of its own: every read and write goes through the fragment given to the
 * constructor. The callbacks therefore assume the fragment's views, activity and arguments are set
 * when they run.
 */
public class EmerchantInfoSubscriber extends DisposableSingleObserver {

    public final VendorInfoFragment fragment;

    public EmerchantInfoSubscriber(VendorInfoFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the request emits anything other than
        // RestaurantDetails.
        RestaurantDetails details = (RestaurantDetails) response;
        if (details != null) {
            DecimalFormat df = new DecimalFormat("#0.00");
            // Double.parseDouble throws on a null or non-numeric string, which ends this method
            // before any view is updated; for example "12.52" becomes 12.52.
            fragment.latitude = Double.parseDouble(details.getLatitude());
            fragment.longitude = Double.parseDouble(details.getLongitude());

            fragment.contactText.setText(details.getContactDetails());
            fragment.timingsTitleText.setText(b.v.b0.a(359, fragment.activity));
            // The image, name and sub-name come from the fragment's arguments bundle under
            // "ImageEmerchant", "Name" and "SubName", not from the response.
            AppUtils.loadImage(fragment.activity, fragment.merchantImage, fragment.arguments.getString("ImageEmerchant"));
            fragment.nameText.setText(fragment.arguments.getString("Name"));
            fragment.subNameText.setText(fragment.arguments.getString("SubName"));
            fragment.contactDetailsText.setText(details.getContactDetails());
            fragment.headingText.setText(b.v.b0.a(700016,fragment.activity));
            fragment.subheadingText.setText(b.v.b0.a(700033,fragment.activity));

            fragment.firstCaptionText.setText(b.v.b0.a(16,fragment.activity));
            fragment.secondCaptionText.setText(b.v.b0.a(82,fragment.activity));
            fragment.thirdCaptionText.setText(b.v.b0.a(337,fragment.activity));
            fragment.fourthCaptionText.setText(b.v.b0.a(83,fragment.activity));

        } else {
            // A null response leaves the coordinates and views unchanged and only shows the
            // dialog; dismissing it sets fragment.dialogDismissed to true.
            AppUtils.showMessageDialog(VendorInfoFragment.getMissingDetailsActivity(fragment), b.v.b0.a(13, fragment.activity), extras -> fragment.dialogDismissed = true);
        }
    }

    @Override
    public void onError(Throwable e) {
        ApiRequests.handleError(e, VendorInfoFragment.getDetailsErrorActivity(fragment), new LifecycleListener() {
            @Override
            public void onStartWithState(Bundle extras) {
                // If extras has no "warningMessage" string, or maps it to null, getString returns
                // the b.v.b0.a(13, ...) value, which is the same one used for a null response.
                AppUtils.showMessageDialog(VendorInfoFragment.getDetailsStartStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onResumeWithState(Bundle extras) {
                AppUtils.showMessageDialog(VendorInfoFragment.getDetailsResumeStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onPauseWithState(Bundle extras) {
                AppUtils.showMessageDialog(VendorInfoFragment.getDetailsPauseStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onSaveState(Bundle extras) {
                AppUtils.showMessageDialog(VendorInfoFragment.getDetailsSaveStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onRestoreState(Bundle extras) {
                AppUtils.showMessageDialog(VendorInfoFragment.getDetailsRestoreStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onStart() {
                // Callbacks without a Bundle show fixed values: onStart uses b.v.b0.a(120, ...)
                // and onResume uses b.v.b0.a(121, ...).
                AppUtils.showMessageDialog(VendorInfoFragment.getDetailsStartActivity(fragment), b.v.b0.a(120, fragment.activity), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onResume() {
                AppUtils.showMessageDialog(VendorInfoFragment.getDetailsResumeActivity(fragment), b.v.b0.a(121, fragment.activity), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onPause() {
                // Unlike the other callbacks, onPause shows no dialog and leaves dialogDismissed
                // untouched; it navigates to Screen.INVALID_ACCESS_TOKEN with no bundle.
                VendorInfoFragment.getDetailsPauseNavigator(fragment).navigate(Screen.INVALID_ACCESS_TOKEN, null);
            }
        });
    }
}
