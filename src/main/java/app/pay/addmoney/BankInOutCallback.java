/*
 * Receives the result of a bank transfer request made for an AddMoneyFragment and turns it into
 * navigation through the fragment's host callback: a transaction summary on success, or a warning
 * or token screen on failure. The amount for the summary is read from the fragment's shared view
 * model, not from the response. Navigation runs only while fragment.isAdded() is true, so a result
 * that arrives after the fragment has left its activity shows nothing.
 */
package app.pay.addmoney;

import android.os.Bundle;

import app.text.StringResolver;

import app.api.callback.ApiClient;
import app.model.wallet.TransactionRecord;
import app.navigation.AppUtils;
import app.navigation.Screen;
import core.network.callback.ResultCallback;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

public class BankInOutCallback extends ResultCallback<TransactionRecord> {
    public final AddMoneyFragment fragment;

    public BankInOutCallback(AddMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TransactionRecord result) {
        // The fragment's activity and callback are used only while it is attached; a null result
        // shows a generic message dialog instead of the summary.
        if (fragment.isAdded()) {
            if (result != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", result.getTransactionId());
                // The amount is written with Float.toString, for example "12.5", the string form
                // the summary screens turn back into a number with Double.parseDouble.
                bundle.putString("amount", Float.toString(fragment.viewModel.amount));
                FirebaseAnalyticsLogger.logEvent("BankInOutTransactionSummarySuccess", "Action");
                CleverTapLogger.pushCleverTapEvent("BankInOutTransactionSummarySuccess", "Action");
                fragment.callback.bindViewWithState(Screen.BANK_INOUT_TRANSACTION_SUMMARY_SUCCESS, bundle);
            } else {
                AppUtils.showMessageDialog(fragment.activity, StringResolver.resolve(13, fragment.activity), null);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Failure events are logged before the isAdded check, so they are recorded even when the
        // fragment has already left its activity.
        FirebaseAnalyticsLogger.logEvent("BankInTransactionFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("BankInTransactionFailed", "Action");
        if (fragment.isAdded()) {
            // ApiClient.handleError decides which listener method to call. onResume and onStart
            // show warnings with different resolved messages, onPause opens the invalid access
            // token screen, and each method that receives a Bundle passes it unchanged to the
            // warning screen.
            ApiClient.handleError(throwable, fragment.activity, new LifecycleListener() {
                @Override
                public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", StringResolver.resolve(121, fragment.activity));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStart() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", StringResolver.resolve(319, fragment.activity));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPause() {
                    fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onResumeWithState(Bundle state) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }

                @Override
                public void onPauseWithState(Bundle state) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }

                @Override
                public void onStartWithState(Bundle state) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }

                @Override
                public void onSaveState(Bundle state) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }

                @Override
                public void onRestoreState(Bundle state) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }
            });
        }
    }

}
