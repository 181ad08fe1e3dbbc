/*
 * Shows the summary of a successful gas order. Price and transaction id are read from the
 * arguments in onCreateView, and onActivityCreated fills the summary views from them. onResume
 * dismisses any loading dialog, reports the screen to the navigator and wires the share button to
 * render the transcationScreen layout as an image. A permission result for request code 13942
 * leads to the same sharing when it is granted and a fresh storage check passes.
 */
package app.fuel.payment;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import androidx.core.content.ContextCompat;
import b.v.b0;

public class OrderSuccessFragment extends BaseFragment implements View.OnClickListener {

  public TextView transactionIdView;

  /**
   * Both are read from the arguments in onCreateView, so they are ready when onActivityCreated
   * fills the views. A missing price reads as 0.0.
   */
  public String transactionId;
  public double price;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    price = getArguments().getDouble("price");
    transactionId = getArguments().getString("transId");
    getArguments().getString("Message");

    rootView = inflater.inflate(R.layout.aurogas_order_success_summery_fragment, container, false);
    return rootView;
  }

  @SuppressLint("StringFormatMatches")
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    transactionIdView = findView(R.id.transationID_arugas);
    transactionIdView.setVisibility(View.VISIBLE);

    TextView transactionDate = findView(R.id.transactionDateTime);
    TextView transactionTime = findView(R.id.transactionTime);
    transactionIdView.setText(b0.a(22870, transactionId, activity));

    TextView amountTextView = findView(R.id.amount);
    // awg_positive is a format string filled with price.
    amountTextView.setText(getString(R.string.awg_positive, price));

    Button finishButton = findView(R.id.shareButton);
    finishButton.setText(b0.a(107, activity));

    TextView transactionSummaryTextView = findView(R.id.tansactionSummaryTextView);
    transactionSummaryTextView.setText(b0.a(700096, activity));

    TextView receivedTextView = findView(R.id.receivedTextView);
    receivedTextView.setText(b0.a(234, activity) + " " + getArguments().getString("outletName"));

    TextView yourPaymentTextView = findView(R.id.yourPaymentTextView);
    yourPaymentTextView.setText(b0.a(236, activity));
    // The payment line gets its text but stays hidden.
    yourPaymentTextView.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();
    transactionIdView.setVisibility(View.VISIBLE);
    AppUtils.dismissLoadingDialog();
    callback.bindViewWithTag(Screen.GASOLINE_SCREEN_DETAILS_SUCCESS, b0.a(242, activity));

    Button shareButton = findView(R.id.shareButton);
    // Each resume installs a fresh listener that shares the transcationScreen layout as an image.
    shareButton.setOnClickListener(v -> shareLayoutAsImage(findView(R.id.transcationScreen)));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only results for request code 13942 are handled; other codes are ignored.
    if (requestCode == 13942) {
      // An empty grantResults array counts as a denial. After a grant, WRITE_EXTERNAL_STORAGE is
      // checked once more before sharing.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // permission granted: share the summary as an image
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
          .PERMISSION_GRANTED) {
          final ConstraintLayout transactionScreen = findView(R.id.transcationScreen);
          shareLayoutAsImage(transactionScreen);
        }
      } else {
        Context context = activity.getApplicationContext();
        // permission denied
        c.a.a.a.a_2.a(67, activity, context, 1);
      }
    }
  }

  @Override
  public void onClick(View view) {
    // Clicks on shareButton log the share to both analytics services and then share the
    // transcationScreen layout as an image. Other views are ignored.
    int id = view.getId();
    if (id == R.id.shareButton) {
      FirebaseAnalyticsLogger.logEvent("RentaTroOrderSummarySuccessShare", "Action");
      CleverTapLogger.pushCleverTapEvent("RentaTroOrderSummarySuccessShare", "Action");
      final ConstraintLayout transactionScreen = findView(R.id.transcationScreen);
      shareLayoutAsImage(transactionScreen);
    }
  }
}
