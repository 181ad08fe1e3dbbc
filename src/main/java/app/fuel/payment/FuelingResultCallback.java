/*
 * Handles the single outcome of a fueling payment request started from GasolineFragment. On
 * success it branches on the TransactionResult. A "Success" status packs the typed amount,
 * station, pump, order id and umti into a Bundle and moves to the start-fuel screen through the
 * fragment's callback. A "Failure" status, a final result, or nothing usable each shows a message
 * dialog instead. On error the throwable goes to ApiClient.handleError together with a listener
 * whose methods route to the warning or invalid-access-token screen.
 */
package app.fuel.payment;

import android.os.Bundle;

import app.mobile.pay.client.api.ApiClient;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;
import app.navigation.AppUtils;
import app.navigation.Screen;


public class FuelingResultCallback extends DisposableSingleObserver {
    public final GasolineFragment fragment;

    public FuelingResultCallback(GasolineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object aObject) {
        // The cast assumes the Single emits a TransactionResult; any other type throws
        // ClassCastException here.
        TransactionResult result = (TransactionResult) aObject;

        // Status comparisons ignore case, so "SUCCESS" and "success" both take this branch.
        if (result != null && result.getStatus().equalsIgnoreCase("Success")) {
            Bundle bundle = new Bundle();
            // The amount is re-read from the input field at this moment, not taken from the
            // result. The field must still hold a numeric string such as "25" or "12.50"; text
            // like "12,5" makes parseDouble throw NumberFormatException.
            bundle.putDouble("Amount", Double.parseDouble(fragment.amountInput.getText().toString()));
            bundle.putString("StationName", fragment.stationName);
            bundle.putString("PumpNumber", fragment.pumpName);
            // String.valueOf on a null order id yields the text "null" rather than throwing, and
            // the same holds for umti on the next line.
            bundle.putString("order_Id", String.valueOf(result.getOrderId()));
            bundle.putString("umtiId", String.valueOf(result.getUmti()));

            // Bundle keys are case-sensitive strings, so the exact spellings here, such as
            // "order_Id" and "umtiId", are what any reader of this bundle has to use.
            fragment.callback.bindViewWithState(Screen.GASLONE_START_FUEL, bundle);
        } else if (result != null && result.getStatus().equalsIgnoreCase("Failure")) {
            AppUtils.showMessageDialog(GasolineFragment.getActivity(fragment), result.getMessageCode(), (BundleListener) null);
        } else if (result != null && result.getFinalResult() != null) {
            AppUtils.showMessageDialog(GasolineFragment.getHostActivity(fragment), result.getFinalResult(), (BundleListener) null);
        } else {
            // Fallback for a null result, or one with an unrecognised status and no final result;
            // the message comes from b.v.b0.a with the fragment's activity.
            AppUtils.showMessageDialog(GasolineFragment.getOwnerActivity(fragment), b.v.b0.a(13, fragment.activity), (BundleListener) null);
        }
    }

    @Override
    public void onError(Throwable error) {
        // These listener methods are invoked through ApiClient.handleError for this error. onStart
        // and onResume each build a warning bundle from a different b.v.b0.a string. onPause opens
        // the invalid-access-token screen with no bundle. The state-taking methods forward their
        // bundle to the warning screen through different GasolineFragment accessors.
        ApiClient.handleError(error, GasolineFragment.getFragmentActivity(fragment), new LifecycleListener() {
                  @Override
                  public void onStart() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b.v.b0.a(319, GasolineFragment.getRootActivity(fragment)));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                  }

                  @Override
                  public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b.v.b0.a(121, GasolineFragment.getMainActivity(fragment)));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                  }

                  @Override
                  public void onPause() {
                    GasolineFragment.getAnalyticsHelper(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                  }

                  @Override
                  public void onStartWithState(Bundle state) {
                    GasolineFragment.getPaymentTracker(fragment).bindViewWithState(Screen.WARNING_MESSAGE, state);
                  }

                  @Override
                  public void onResumeWithState(Bundle state) {
                    GasolineFragment.getTrackingHelper(fragment).bindViewWithState(Screen.WARNING_MESSAGE, state);
                  }

                  @Override
                  public void onPauseWithState(Bundle state) {
                    GasolineFragment.getSessionTracker(fragment).bindViewWithState(Screen.WARNING_MESSAGE, state);
                  }

                  @Override
                  public void onSaveState(Bundle state) {
                    GasolineFragment.getEventLogger(fragment).bindViewWithState(Screen.WARNING_MESSAGE, state);
                  }

                  @Override
                  public void onRestoreState(Bundle state) {
                    GasolineFragment.getAnalyticsTracker(fragment).bindViewWithState(Screen.WARNING_MESSAGE, state);
                  }
                }
        );
    }
}
