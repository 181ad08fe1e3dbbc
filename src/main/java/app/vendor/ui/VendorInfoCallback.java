/*
 * Handles the single RestaurantDetails result of a vendor-info request on behalf of a
 * VendorInfoFragment, writing straight into that fragment's public fields and views. On success it
 * updates the stored coordinates, redraws the map when both are known, and fills the contact, name
 * and label views. On error it passes the throwable to ApiRequests.handleError along with a
 * listener whose hooks either show a message dialog or bind the invalid-access-token screen.
 */
package app.vendor.ui;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.callback.LifecycleListener;
import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.restaurant.about.RestaurantDetails;

import java.text.DecimalFormat;

public class VendorInfoCallback extends DisposableSingleObserver<RestaurantDetails>
{
    /**
     * Set once by the constructor; every update and UI call goes through this fragment and its
     * activity.
     */
    public final VendorInfoFragment fragment;

    @Override
    public void onError(final Throwable e) {
        // Which listener hook runs is decided inside handleError; each dialog gets a no-op
        // listener, so dismissing it does nothing further.
        ApiRequests.handleError(e, this.fragment.activity, new LifecycleListener() {
            @Override
            public void onStartWithState(final Bundle savedInstanceState) {
                // The five state-based hooks share one pattern: they show the bundle's
                // "warningMessage" entry, or the b0.a(13, ...) value when that key is absent.
                AppUtils.showMessageDialog(VendorInfoCallback.this.fragment.activity, savedInstanceState.getString("warningMessage", b0.a(13, VendorInfoCallback.this.fragment.activity)), args -> { });
            }

            @Override
            public void onResumeWithState(final Bundle savedInstanceState) {
                AppUtils.showMessageDialog(VendorInfoCallback.this.fragment.activity, savedInstanceState.getString("warningMessage", b0.a(13, VendorInfoCallback.this.fragment.activity)), args -> { });
            }

            @Override
            public void onPauseWithState(final Bundle savedInstanceState) {
                AppUtils.showMessageDialog(VendorInfoCallback.this.fragment.activity, savedInstanceState.getString("warningMessage", b0.a(13, VendorInfoCallback.this.fragment.activity)), args -> { });
            }

            @Override
            public void onSaveState(final Bundle savedInstanceState) {
                AppUtils.showMessageDialog(VendorInfoCallback.this.fragment.activity, savedInstanceState.getString("warningMessage", b0.a(13, VendorInfoCallback.this.fragment.activity)), args -> { });
            }

            @Override
            public void onRestoreState(final Bundle savedInstanceState) {
                AppUtils.showMessageDialog(VendorInfoCallback.this.fragment.activity, savedInstanceState.getString("warningMessage", b0.a(13, VendorInfoCallback.this.fragment.activity)), args -> { });
            }

            @Override
            public void onStart() {
                AppUtils.showMessageDialog(VendorInfoCallback.this.fragment.activity, b0.a(120, VendorInfoCallback.this.fragment.activity), args -> { });
            }

            @Override
            public void onResume() {
                AppUtils.showMessageDialog(VendorInfoCallback.this.fragment.activity, b0.a(121, VendorInfoCallback.this.fragment.activity), args -> { });
            }

            @Override
            public void onPause() {
                // Unlike the other hooks, this one shows no dialog and instead binds
                // Screen.INVALID_ACCESS_TOKEN with no extra state.
                VendorInfoCallback.this.fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle)null);
            }
        });
    }

    @Override
    public void onSuccess(final RestaurantDetails result) {
        if (result != null) {
            new DecimalFormat("#0.00");
            // A blank value keeps the previous coordinate, so if latitude was 12.5 and the
            // response latitude is empty, it stays 12.5. Non-blank text is parsed with
            // Double.valueOf.
            this.fragment.latitude = AppUtils.isNotBlank(result.getLatitude()) ? Double.valueOf(result.getLatitude()) : this.fragment.latitude;
            this.fragment.longitude = AppUtils.isNotBlank(result.getLongitude()) ? Double.valueOf(result.getLongitude()) : this.fragment.longitude;
            // redraw the map with the coordinates just received
            try {
                // The map is redrawn only when both coordinates are set. An exception from the
                // redraw is printed, and the text fields below are still filled.
                if (this.fragment.latitude != null && this.fragment.longitude != null) {
                    this.fragment.onMapReady(this.fragment.googleMap2);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            this.fragment.phoneNumberText.setText(result.getContactDetails());
            this.fragment.headerText.setText(b0.a(359, this.fragment.activity));
            // The logo, name and sub-name come from the fragment's arguments bundle rather than
            // from the response.
            AppUtils.loadImage(this.fragment.activity, this.fragment.logoImage, this.fragment.getArguments().getString("ImageEmerchant"));
            this.fragment.nameText.setText(this.fragment.getArguments().getString("Name"));
            this.fragment.subNameText.setText(this.fragment.getArguments().getString("SubName"));
            // The contact details fill both phone fields.
            this.fragment.phoneNumberEmerchatText.setText(result.getContactDetails());
            this.fragment.productsButton.setText(b0.a(700016, this.fragment.activity));
            this.fragment.orderNowButton.setText(b0.a(700033, this.fragment.activity));
            this.fragment.phoneNumberTitle.setText(b0.a(16, this.fragment.activity));
            this.fragment.callText.setText(b0.a(82, this.fragment.activity));
            this.fragment.addressTitle.setText(b0.a(337, this.fragment.activity));
            this.fragment.getDirectionText.setText(b0.a(83, this.fragment.activity));
        }
        else {
            // A null result skips every update above and shows only the b0.a(13, ...) dialog.
            AppUtils.showMessageDialog(this.fragment.activity, b0.a(13, this.fragment.activity), b -> { });
        }
    }

    public VendorInfoCallback(final VendorInfoFragment vendorInfoFragment) {
        this.fragment = vendorInfoFragment;
    }
}
