/*
 * Shows the state of a started fuelling, with the station, pump and amount taken from the fragment
 * arguments. While the view exists, two timers run. One is a two-minute CountdownTimer bound to
 * this fragment. The other is a CountDownTimer that asks OrderViewModel for the order status every
 * five seconds and hands each reply to a new TransactionStatusCallback. Both timers are cancelled
 * through the static helpers when the view is destroyed.
 */
package app.fuel.payment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.gas.order.viewmodel.OrderViewModel;
import app.navigation.PreferenceStore;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import androidx.fragment.app.FragmentActivity;

public class FuelingStatusFragment extends BaseFragment implements View.OnClickListener {

  public OrderViewModel orderViewModel;
  public TextView statusText;
  public TextView stationText;
  public TextView pumpText;
  public TextView amountText;
  public Button cancelButton;
  public ImageView statusImage;
  /**
   * Both timers are null until onActivityCreated and become null again once cancelled.
   */
  public CountDownTimer timeoutTimer;
  public CountDownTimer pollTimer;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.gasoline_start_fueling_fragment, container, false);
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    orderViewModel = ViewModelProviders.of(activity).get(OrderViewModel.class);
    statusText = findView(R.id.text_status);
    stationText = findView(R.id.text_station);
    pumpText = findView(R.id.text_pumpno);
    amountText = findView(R.id.text_amount);
    statusImage = findView(R.id.imageView62);
    cancelButton = findView(R.id.cancleButton);

    // Each line appends the argument as is. An Amount of 12.5 reads "Amount : 12.5" and 10 reads
    // "Amount : 10.0".
    stationText.setText(new StringBuilder("Station : ").append(getArguments().getString("StationName")).toString());
    pumpText.setText(new StringBuilder("Pump : ").append(getArguments().getString("PumpNumber")).toString());
    amountText.setText(new StringBuilder("Amount : ").append(getArguments().getDouble("Amount")).toString());

    // Runs two minutes in one-second steps. What each tick and the finish do is up to
    // CountdownTimer, which is given this fragment.
    timeoutTimer = new CountdownTimer(this, 120 * 1000, 1000).start();
    cancelButton.setOnClickListener(this);
    // polls the order status every 5 seconds
    pollTimer = new CountDownTimer(50 * 60 * 1000, 5 * 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Each tick sends one request, so the 50-minute run allows about 600 requests. onFinish
        // does nothing, so polling just ends at that point.
        pollOrderStatus(FuelingStatusFragment.this);
      }

      @Override
      public void onFinish() {

      }
    }.start();
  }

  /**
   * Cancels and clears the poll timer. A second call finds null and does nothing.
   */
  public static void cancelPollTimer(FuelingStatusFragment statusFragment) {
    if (statusFragment.pollTimer != null) {
      statusFragment.pollTimer.cancel();
      statusFragment.pollTimer = null;
    }
  }

  public static void cancelTimeoutTimer(FuelingStatusFragment statusFragment) {
    if (statusFragment.timeoutTimer != null) {
      statusFragment.timeoutTimer.cancel();
      statusFragment.timeoutTimer = null;
    }
  }

  /** Leaving the screen (cancel, back, the activity finishing) ends the countdown and the status polling. */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    cancelTimeoutTimer(this);
    cancelPollTimer(this);
  }

  public static void pollOrderStatus(FuelingStatusFragment statusFragment) {
    // Reads the order id from the argument order_Id on every poll and sends a fresh status request
    // with the current authorization.
    String orderId = statusFragment.getArguments().getString("order_Id");
    statusFragment.orderViewModel.fetchOrderStatus(statusFragment.callback.getRenderer(), orderId,
      PreferenceStore.getInstance(statusFragment.activity).getAuthorization(), CryptoHelper.getInstance(statusFragment.activity),
      new TransactionStatusCallback(statusFragment));
  }

  /**
   * Exposes the fragment's host activity to code that holds the fragment.
   */
  public static FragmentActivity getHostActivity(FuelingStatusFragment statusFragment) {
    return statusFragment.activity;
  }

  @Override
  public void onClick(View view) {

    int id = view.getId();

    // Only the cancel button is handled. It triggers the activity's back handling, and no request
    // is sent from here.
    if (id == R.id.cancleButton) {
      activity.onBackPressed();
    }

  }
}
