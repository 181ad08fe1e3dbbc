/*
 * Shows the success summary for a gas order and shares it as an image. onCreateView reads the
 * price and the "transId" argument and inflates the layout, so it must run before
 * onActivityCreated, which uses transactionId. onActivityCreated splits the id on "#": the first
 * part is shown as the id, and any second part is parsed as epoch milliseconds for the date and
 * time views. onResume wires the share button to render the transaction layout as an image, and
 * onRequestPermissionsResult retries that share once storage permission is granted.
 */
package app.rentatro.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import androidx.core.content.ContextCompat;
import b.v.b0;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GasOrderSuccessFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Raw "transId" argument set in onCreateView; if it is null, the split in onActivityCreated
     * throws.
     */
    public String transactionId;
    /**
     * Read with Bundle.getDouble, so a missing "price" key gives 0.0.
     */
    public double price;
    public TextView transactionIdView;
    public TextView transactionDateView;
    public TextView transactionTimeView;

    @Override
    @SuppressLint("StringFormatMatches")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        transactionIdView=(TextView)findView(R.id.transationID_arugas);
        transactionIdView.setVisibility(View.VISIBLE);
        transactionDateView=(TextView)findView(R.id.transactionDateTime);
        transactionTimeView=(TextView)findView(R.id.transactionTime);
        // The transaction id has the form "<id>#<timestamp in millis>"
        String[] transactionSplitDate= transactionId.split("#");
        // split always returns at least one element, so "A12#5000" fills the date and time from
        // 5000 ms after the epoch, while "A12" or "" leaves those views as laid out.
        if (transactionId.length()!=0 && transactionSplitDate.length > 1)
        {
            // Summary Screen
            SimpleDateFormat format = new SimpleDateFormat("MMM  d, yyyy ");
            String formattedDate = format.format(new Date());
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            String time = timeFormat.format(new Date());
            String transactionDate=transactionSplitDate[1];
            Calendar calendar = Calendar.getInstance();
            // Long.parseLong throws NumberFormatException if the part after "#" is not a plain
            // number.
            calendar.setTimeInMillis(Long.parseLong(transactionDate));
            String date = format.format(calendar.getTime());
            String time2 = timeFormat.format(calendar.getTime());
            transactionDateView.setText(date);
            transactionTimeView.setText(time2);
        }
        // Element 0 is the whole id when there is no "#", so this line is safe even when the
        // branch above is skipped.
        transactionIdView.setText(b0.a(22870,transactionSplitDate[0],activity));
        ((TextView) findView(R.id.amount)).setText(getString(R.string.awg_positive, price));
        ((Button)findView(R.id.shareButton)).setText(b0.a(107,activity));
        ((TextView)findView(R.id.tansactionSummaryTextView)).setText(b0.a(202,activity));
        ((TextView)findView(R.id.receivedTextView)).setText(b0.a(234,activity)+" "+getArguments().getString("outletName"));
        TextView yourPaymentTextView=(TextView)findView(R.id.yourPaymentTextView);
        yourPaymentTextView.setText(b0.a(236,activity));
        // The text is set but the view stays hidden.
        yourPaymentTextView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Made visible again on every resume, not only on first display.
        transactionIdView.setVisibility(View.VISIBLE);
        AppUtils.dismissLoadingDialog();
        callback.onScreenChanged(Screen.AUROGAS_SCREEN_DETAILS_SUCCESS, b0.a(242, activity));
        // This lambda replaces any earlier listener on the button, so a click here calls
        // shareLayoutAsImage directly.
        findView(R.id.shareButton).setOnClickListener(v -> {
            shareLayoutAsImage((ConstraintLayout) findView(R.id.transcationScreen));
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here; newInstance supplies the bundle with "price",
        // "transId", "outletName" and "Message".
        price = getArguments().getDouble("price");
        transactionId = getArguments().getString("transId");
        String message = getArguments().getString("Message");
        rootView = inflater.inflate(R.layout.aurogas_order_success_summery_fragment, container, false);
        return rootView;
    }

    /**
     * Stores the screen in cart and sets layoutResId alongside the arguments, so callers should
     * use this factory rather than the bare constructor.
     */
    public static GasOrderSuccessFragment newInstance(Screen gasOrderSummary, Bundle bundleData) {
        GasOrderSuccessFragment gasOrderGytFragment = new GasOrderSuccessFragment();
        gasOrderGytFragment.cart = gasOrderSummary;
        gasOrderGytFragment.setArguments(bundleData);
        gasOrderGytFragment.layoutResId = R.layout.aurogas_order_success_summery_fragment;
        return gasOrderGytFragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only request code 13942 is handled; any other code falls to default and does
            // nothing.
            case 13942: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is checked again before sharing, even though the grant result
                    // already reported success.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        shareLayoutAsImage((ConstraintLayout) findView(R.id.transcationScreen));
                    }
                } else {
                    Context context=activity.getApplicationContext();
                    Toast toast = Toast. makeText(context,b0.a(67,activity), Toast. LENGTH_LONG);
                    toast.show();
                }
                return;
            }

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // For the share button, the same event name is logged to Firebase and CleverTap before the
        // layout is shared; other view ids are ignored.
        switch (v.getId()) {
            case R.id.shareButton:
                FirebaseAnalyticsLogger.logEvent("RentaTroOrderSummarySuccessShare", "Action");
                CleverTapLogger.pushCleverTapEvent("RentaTroOrderSummarySuccessShare", "Action");
                shareLayoutAsImage((ConstraintLayout) findView(R.id.transcationScreen));
                break;
        }
    }
}
