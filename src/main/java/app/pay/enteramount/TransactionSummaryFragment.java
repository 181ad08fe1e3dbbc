/*
 * Shows the success screen that ends a transaction, with content chosen by the ordinal of the
 * Screen tag. newInstance stores the tag in cart, picks the layout from the same ordinal and keeps
 * the Bundle as arguments. onActivityCreated then binds views for that ordinal and calls
 * populateSummary, which fills them from the arguments and wires a button that shares the
 * transcationScreen layout as an image. onRequestPermissionsResult repeats that share once storage
 * permission is granted.
 */
package app.pay.enteramount;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;
import b.v.b0;

import app.util.StringUtils;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;
import app.navigation.Screen;

import aw.setar.pay.R;

import com.lannora.setar.aw.activity.DashBordActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TransactionSummaryFragment extends BaseFragment {

    /**
     * These views are bound in onActivityCreated or populateSummary according to the cart ordinal,
     * and each stays null for ordinals that do not bind it.
     */
    public TextView summaryText;
    public TextView idText;
    public TextView dateText;
    public TextView timeText;
    public TextView amountText;
    public static TransactionSummaryFragment newInstance(Screen tag, Bundle bundle) {

        TransactionSummaryFragment transactionSummaryFragment = new TransactionSummaryFragment();
        // cart is the inherited field that onActivityCreated and populateSummary both branch on,
        // so it must be set here.
        transactionSummaryFragment.cart = tag;

        int layoutId;

        // The layout depends on the position of the transaction type
        switch (tag.ordinal()) {
            case 64:
                layoutId = R.layout.add_money_success;
                break;
            case 119:
                layoutId = R.layout.pay_bill_success_fragment;
                break;
            case 150:
                layoutId = R.layout.pin_success_fragment;
                break;
            default:
                // Every other ordinal, including 45 and 55, uses the generic summary layout.
                layoutId = R.layout.pay_transaction_summary_fragment;
                break;
        }
        transactionSummaryFragment.layoutResId = layoutId;

        // populateSummary reads these arguments. Ordinals 45, 55 and 119 read keys from them, so
        // they need a non-null bundle.
        transactionSummaryFragment.setArguments(bundle);

        return transactionSummaryFragment;
    }

    @Override
    public void onResume() {

        super.onResume();
        // The same screen tag is reported whatever the cart ordinal is.
        callback.bindViewWithTag(Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS, b0.a(58, activity));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        ((DashBordActivity) getActivity()).applyThemeColor(R.color.colorPrimary);

        // Ordinal 64 binds nothing and never reaches populateSummary. Ordinal 119 binds the amount
        // and id views of its layout. Every other ordinal binds the generic summary views and sets
        // share and success texts, which populateSummary may then overwrite. The cast above
        // requires the host to be a DashBordActivity.
        switch (cart.ordinal()) {
            case 64:
                break;

            // amountText and idText must be bound before populateSummary, which writes to them in
            // its 119 case.
            case 119:
                amountText = (TextView) findView(R.id.amount);
                idText = (TextView) findView(R.id.transID);
                populateSummary();
                break;

            // Ordinal 150 also takes this path.
            default:
                summaryText = (TextView) findView(R.id.tansactionSummaryTextView);
                idText = (TextView) findView(R.id.transactionID);
                ((Button)findView(R.id.shareButton)).setText(b0.a(107, activity));
                ((TextView) findView(R.id.successTextView)).setText(b0.a(202,activity));
                populateSummary();
                break;
        }
    }

    public final void populateSummary() {
        // The 150 case is the only one below that does not read the arguments; ordinals not listed
        // change nothing here.
        Bundle bundle = this.getArguments();
        switch (cart.ordinal()) {
            case 45:
                findView(R.id.shareButton).setOnClickListener(view -> {
                    FirebaseAnalyticsLogger.logEvent("PayModuleMoneyTransactionSummarySuccessShare","Action");
                    CleverTapLogger.pushCleverTapEvent("PayModuleMoneyTransactionSummarySuccessShare","Action");
                    shareLayoutAsImage((ConstraintLayout)findView(R.id.transcationScreen));
                });
                // A missing id leaves the layout's own text in place, unlike case 55, which hides
                // the field.
                if (bundle.containsKey("id")) {
                    this.idText.setText(b0.a(223, bundle.getString("id"), activity));
                }
                TextView nameText = (TextView) findView(R.id.testTwo);
                // The amount is shown only when a name is present. It is read as a String and
                // parsed, so "12.5" shows 12.5, an absent amount shows 0, and non-numeric text
                // throws NumberFormatException.
                if (bundle.containsKey("name")) {
                    summaryText.setText(b0.a(239, Double.parseDouble(bundle.getString("amount", "0")), activity));
                    nameText.setText(b0.a(240, bundle.getString("name"), activity));
                }
                break;

            case 55:
                if (bundle.containsKey("id")) {
                    this.idText.setText(b0.a(223, bundle.getString("id"), activity));
                } else {
                    this.idText.setVisibility(View.INVISIBLE);
                }
                // Without a "value" argument the summary reads "NA". The success text set next
                // replaces the one onActivityCreated wrote.
                summaryText.setText(bundle.getString("value", "NA"));
                ((TextView) findView(R.id.successTextView)).setText(b0.a(350, activity));
                findView(R.id.shareButton).setOnClickListener(view -> {
                    FirebaseAnalyticsLogger.logEvent("BankSettingsTransactionSummarySuccessShare","Action");
                    CleverTapLogger.pushCleverTapEvent("BankSettingsTransactionSummarySuccessShare","Action");
                    shareLayoutAsImage((ConstraintLayout)findView(R.id.transcationScreen));
                });
                break;

            case 119:
                // In this layout the download button, not a share button, triggers the same image
                // share.
                Button downloadButton = (Button) findView(R.id.downloadButton);
                downloadButton.setText(b0.a(107, activity));
                downloadButton.setOnClickListener(view -> {
                    FirebaseAnalyticsLogger.logEvent("BillPaymentsPaySecurelySuccessShare","Action");
                    CleverTapLogger.pushCleverTapEvent("BillPaymentsPaySecurelySuccessShare","Action");
                    shareLayoutAsImage((ConstraintLayout)findView(R.id.transcationScreen));
                });
                // summaryText is bound here because the 119 case of onActivityCreated does not
                // bind it.
                summaryText = (TextView) findView(R.id.tansactionSummaryTextView);
                summaryText.setText(b0.a(202,activity));
                ((TextView)findView(R.id.receivedTextView)).setText(b0.a(235,activity));
                ((TextView) findView(R.id.yourPaymentTextView)).setText(b0.a(236,activity));
                dateText = (TextView) findView(R.id.transactionDateTime);
                timeText = (TextView) findView(R.id.transactionTime);
                // "transId" holds the transaction id and the time in millis separated by '#'
                String[] split = bundle.getString("transId", "").split("#");
                // Both formats use the device's default locale and time zone, and the spaces in
                // the pattern appear in the output as written.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM  d, yyyy ");
                SimpleDateFormat slj = new SimpleDateFormat("hh:mm a");
                // For "TX1#5000", split gives "TX1" and "5000", and 5000 ms feeds the date and
                // time. Without a '#' only the id part exists, and the date and time views keep
                // their layout text. A non-numeric time part throws NumberFormatException.
                if (split.length > 1) {
                    String dateString = split[1];
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(Long.parseLong(dateString));
                    String dateFormat = sdf.format(calendar.getTime());
                    String timeFormat = slj.format(calendar.getTime());

                    dateText.setText(dateFormat);
                    timeText.setText(timeFormat);
                }
                // The id is split[0], the part before '#'. With no "transId" argument, the text
                // comes instead from the argument whose key is b0.a(123, activity).
                if (bundle.containsKey("transId")) {
                    idText.setText(b0.a(223, split[0], activity));
                } else {
                    this.idText.setText(bundle.getString(b0.a(
                            123, activity)));
                }
                // Here amount must be stored as a double, unlike case 45, which reads it as a
                // String. Bundle.getDouble yields 0.0 for a key that holds another type.
                if (!bundle.containsKey("amount")){
                    amountText.setText("--");

                }else {
                    amountText.setText(getResources().getString(R.string.awg_positive, bundle.getDouble("amount")));
                }
                break;

            case 150:
                // Only the summary line changes here; the default path of onActivityCreated
                // already set the other texts.
                summaryText = (TextView) findView(R.id.tansactionSummaryTextView);
                summaryText.setText(b0.a(237, activity));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Storage permission asked for sharing the summary as an image
            case 13942:
                // An empty grantResults counts as a denial, and the permission is checked again
                // before sharing.
                if (grantResults.length > 0 && grantResults[0] == (PackageManager.PERMISSION_GRANTED)) {
                    if (ContextCompat
                            .checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == (PackageManager.PERMISSION_GRANTED)) {
                        shareLayoutAsImage((ConstraintLayout)findView(R.id.transcationScreen));
                    }
                } else {
                    // On denial, the request is handed to StringUtils.requestPermissions together
                    // with the application context.
                    Context applicationContext = activity.getApplicationContext();
                    StringUtils.requestPermissions(67,
                            activity, applicationContext, 1);
                }
                break;
        }
    }
}
