/*
 * Shows one outlet's details in a dialog. onCreateDialog inflates the layout into rootView and
 * shows it, and onActivityCreated then finds the views inside rootView, so the fragment lifecycle
 * must run in that order. The outlet name and logo come from the arguments. When an outletId is
 * present, a request is sent whose OutletInfoCallback fills the text views and the coordinates.
 * Tapping the underlined address starts turn-by-turn navigation to those coordinates. The static
 * getters let the callback reach the host activity and the view binder.
 */
package app.restaurant.about;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aw.setar.pay.R;

import app.api.ApiClient;
import app.ui.callback.ViewBinder;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.ui.badge.CryptoHelper;
import app.payment.dialog.BaseDialogFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import b.v.b0;

import java.util.Objects;

public class RestaurantAboutDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView addressDetailsView;
    public TextView addressView;
    public TextView aboutTextView;
    public TextView contactTextView;
    /**
     * Built in onCreateDialog and returned to the framework. The OK and close controls both
     * dismiss it.
     */
    public AlertDialog dialog;
    public TextView openCloseTimeView;
    public TextView deliveryTimingView;
    public TextView pickUpTimingView;
    /**
     * Null until OutletInfoCallback stores the server's values. Until then, address taps are
     * ignored.
     */
    public String latitude;
    public String longitude;
    public Button okButton;
    public ImageView closeButton;
    public ImageView outletLogoView;
    public TextView outletNameView;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        closeButton = (ImageView) rootView.findViewById(R.id.closeDialog);
        outletNameView = (TextView) rootView.findViewById(R.id.outletnameheader);
        outletLogoView = (ImageView) rootView.findViewById(R.id.outletlogo);
        aboutTextView = (TextView) rootView.findViewById(R.id.aboutTextView);
        contactTextView = (TextView) rootView.findViewById(R.id.contactTextView);
        openCloseTimeView = (TextView) rootView.findViewById(R.id.openclosetimeTextView);
        deliveryTimingView = (TextView) rootView.findViewById(R.id.delivarytimingsTextView);
        pickUpTimingView = (TextView) rootView.findViewById(R.id.pickuptimingsTextView);
        addressView = (TextView) rootView.findViewById(R.id.addressTextView);
        addressDetailsView = (TextView) rootView.findViewById(R.id.addressDetails);
        addressDetailsView.setText(b0.a(700095, hostActivity));
        // underline the address link
        addressDetailsView.setPaintFlags(addressDetailsView.getPaintFlags() | 8);
        okButton = (Button) rootView.findViewById(R.id.aboutOkbutton);

        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        addressDetailsView.setOnClickListener(this);

        // outletName and imagePath are read from the arguments. The placeholder drawable is passed
        // to loadImageResized alongside the path.
        outletNameView.setText(getArguments().getString("outletName"));
        AppUtils.loadImageResized(hostActivity,
                outletLogoView,
                getArguments().getString("imagePath"),
                R.drawable.ic_food_default_image);
        okButton.setText(b0.a(70006, hostActivity));
        Bundle args = getArguments();
        // Without an outletId no request is sent, and the detail views keep their layout text.
        if (args != null && args.containsKey("outletId")) {
            int i = getArguments().getInt("outletId", 0);
            AppUtils.showLoadingDialog(this.hostActivity);
            // Passes the outlet id, the stored authorization and the crypto helper. The result
            // arrives in OutletInfoCallback, which writes into this dialog.
            ApiClient.getTransactionHistory(this.host.getRenderer(), i,
                    PreferenceStore.getInstance(this.hostActivity).getAuthorization(),
                    CryptoHelper.getInstance(this.hostActivity),
                    new OutletInfoCallback(this));
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = requireActivity().getLayoutInflater().inflate(
                R.layout.restaurant_about_details,
                null);
        rootView = view;
        builder.setView(view);
        // rootView is assigned before this, so onActivityCreated can find the views in it.
        dialog = builder.create();
        dialog.show();
        Window window = this.dialog.getWindow();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and 17 is Gravity.CENTER. The
        // layout is set after show(), which has already created the window.
        window.setLayout(-1, -2);
        window.setGravity(17);
        return this.dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.addressDetails) {
            // A missing or blank coordinate makes the tap do nothing.
            if (this.latitude == null || this.latitude.trim().isEmpty()
                    || this.longitude == null || this.longitude.trim().isEmpty()) {
                return;
            }
            // Both strings must be plain decimal numbers, or parseDouble throws
            // NumberFormatException.
            Double lat = Double.parseDouble(this.latitude);
            Double lng = Double.parseDouble(this.longitude);
            // For latitude "12.52" and longitude "-70.03", this builds
            // "google.navigation:q=12.52,-70.03".
            Uri uri = Uri.parse(new StringBuilder("google.navigation:q=").append(Double.toString(lat.doubleValue()))
                    .append(",").append(Double.toString(lng.doubleValue())).toString());
            Log.d("Taylor", uri.toString());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(intent, null);
            } catch (ActivityNotFoundException e) {
                // The retry sends an equal intent. If no app can handle the URI, the user sees a
                // toast.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", uri), null);
                } catch (ActivityNotFoundException e2) {
                    Context context = getContext();
                    Toast.makeText(context, b0.a(307, hostActivity), 1).show();
                }
            }
        } else if (id == R.id.aboutOkbutton || id == R.id.closeDialog) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every getter here returns the host activity, except getServiceConfig, which returns the view
     * binder OutletInfoCallback uses for navigation.
     */
    public static FragmentActivity getOnSuccessActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }

    public static FragmentActivity getOnErrorActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }

    public static ViewBinder getServiceConfig(RestaurantAboutDialog dialog) {
        return dialog.host;
    }

    public static FragmentActivity getLocationErrorActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }

    public static FragmentActivity getNetworkErrorActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }

    public static FragmentActivity getServerErrorActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }

    public static FragmentActivity getNoInternetActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }

    public static FragmentActivity getAuthErrorActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }

    public static FragmentActivity getTimeoutActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }

    public static FragmentActivity getRetryActivity(RestaurantAboutDialog dialog) {
        return dialog.hostActivity;
    }
}
