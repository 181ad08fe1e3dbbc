/*
 * Shows the confirmation after a food order is placed: transaction id, amount, outlet name, and a
 * date and time taken from the Transid argument. It is created through newInstance with an
 * argument bundle. On resume it sets the screen title and connects the share button, which renders
 * the transaction layout as an image to share. The permission result handler repeats the share
 * once storage permission is granted.
 */
package app.food.cart;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import aw.setar.pay.R;
import androidx.core.content.ContextCompat;
import b.v.b0;
import com.lannora.setar.aw.activity.DashBordActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.navigation.Screen;
import app.ui.main.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderSummaryFragment extends BaseFragment implements View.OnClickListener {
    public TextView dateText;
    public TextView timeText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView transId = (TextView) findView(R.id.transationID);
        TextView amt = (TextView) findView(R.id.amount);
        dateText = (TextView) findView(R.id.transactionDateTime);
        timeText = (TextView) findView(R.id.transactionTime);
        // Transid must be present. The part after '#' is read as epoch milliseconds, and the part
        // before it is only logged.
        String transactionDateTime = getArguments().getString("Transid");
        String[] separated = transactionDateTime.split("#");
        Log.d("transid", separated[0]);

        // Date and time are filled in only when there is a second segment. For example, "abc#1000"
        // gives 1000 ms after the epoch. A value with no '#' leaves both fields as the layout set
        // them.
        if (getArguments().getString("Transid").length()!=0 && separated.length > 1) {
            Log.d("Date", separated[1]);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM  d, yyyy ");
            Date currentTime = new Date();
            String dateString = sdf.format(currentTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
            Date currentTime2 = new Date();
            String dateString2 = sdf2.format(currentTime2);

            String now = separated[1];
            Calendar calendar = Calendar.getInstance();
            // A non-numeric second segment throws NumberFormatException here.
            calendar.setTimeInMillis(Long.parseLong(now));
            Date date = calendar.getTime();

            // Both are formatted with SimpleDateFormat in the device's default locale and time
            // zone.
            String date2 = sdf.format(date);
            String time2 = sdf2.format(date);
            dateText.setText(date2);
            timeText.setText(time2);
        }
        // The shown id comes from the transId argument, not from Transid.
        transId.setText(b0.a(224, getArguments().getString("transId"), activity));
        // The amount is a double argument formatted through the awg_positive string. A missing key
        // gives 0.0.
        amt.setText(getString(R.string.awg_positive, new Object[]{getArguments().getDouble("amount")}));

        Button shareButton = (Button) findView(R.id.shareButton);
        shareButton.setText(b0.a(107, activity));
        TextView tvTransactionSummary = (TextView) findView(R.id.tansactionSummaryTextView);
        tvTransactionSummary.setText(b0.a(275, activity));
        TextView tvReceived = (TextView) findView(R.id.receivedTextView);
        // The label text and the outletName argument are joined with a space.
        tvReceived.setText(b0.a(234, activity)+" "+getArguments().getString("outletName"));
        TextView tvPayment = (TextView) findView(R.id.yourPaymentTextView);
        tvPayment.setText(b0.a(236, activity));
        // The text is set but the view is hidden.
        tvPayment.setVisibility(View.GONE);
        //Setting theme color
        ((DashBordActivity) getActivity()).applyThemeColor(R.color.colorPrimary);
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.FOOD_ORDER_PLACED, b0.a(242, activity));
        // The share listener is set again on every resume and replaces any earlier one. The lambda
        // shares the transaction layout directly.
        findView(R.id.shareButton).setOnClickListener(view ->
                shareLayoutAsImage((ConstraintLayout) findView(R.id.transcationScreen)));
    }

    public static OrderSummaryFragment newInstance(Bundle bundle) {
        OrderSummaryFragment orderSummaryFragment = new OrderSummaryFragment();
        // Sets layoutResId to the same layout that onCreateView inflates.
        orderSummaryFragment.layoutResId = R.layout.food_order_placement_summary_fragment;
        orderSummaryFragment.setArguments(bundle);
        return orderSummaryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.food_order_placement_summary_fragment, container, false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 13942 is handled. Results for other codes are ignored.
        if (requestCode == 13942) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checks the storage permission again before sharing, because the grant array
                // alone is trusted only for its first entry.
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    shareLayoutAsImage((ConstraintLayout) findView(R.id.transcationScreen));
                }
            } else {
                // An empty result array, as from a cancelled request, or a denial lands here.
                Context context = activity.getApplicationContext();
                c.a.a.a.a_2.a(67, activity, context,1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Logs share events before rendering, so the events are recorded even if sharing fails.
        if (view.getId() == R.id.shareButton) {

            FirebaseAnalyticsLogger.logEvent("FoodModuleOrderSuccessShare","Action");
            CleverTapLogger.pushCleverTapEvent("FoodModuleOrderSuccessShare","Action");
            shareLayoutAsImage((ConstraintLayout) findView(R.id.transcationScreen));

        }
    }

}
