/*
 * Receives the downloaded payments text for TransactionHistoryFragment and writes it as a .csv
 * document through AppUtils.saveTextDocument, showing a dialog if saving throws. Success and error
 * each log one event to both FirebaseAnalyticsLogger and CleverTapLogger, under the same name for
 * both. On error, it then passes the throwable to ApiRequests.handleError with a LifecycleListener
 * that binds warning or invalid-token screens through the fragment's view binders.
 */
package app.order.details2;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.navigation.AppUtils;
import app.navigation.Screen;


public class DownloadPaymentsCallback extends DisposableSingleObserver<String> {

    /**
     * Supplies the context for saving, and the activity and binders for every dialog and screen
     * change.
     */
    public final TransactionHistoryFragment fragment;

    public DownloadPaymentsCallback(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // A null result skips saving and shows no dialog, but the success event below is still
        // logged.
        if (result != null) {
            try {
                // The .csv suffix is appended here to whatever AppUtils.generateFileName returns.
                AppUtils.saveTextDocument(result,
                        AppUtils.generateFileName() + ".csv",
                        TransactionHistoryFragment.getContext(fragment));
            } catch (Exception e) {
                // Any exception from saving, not only an I/O one, ends in the b0.a(13) dialog; the
                // analytics events below still fire.
                AppUtils.showMessageDialog(
                        TransactionHistoryFragment.getActivity(fragment),
                        b0.a(13, fragment.activity),
                         null);
            }
        }
        // Logged after the save attempt whatever its outcome, including a null result, so it
        // counts responses rather than saved files.
        FirebaseAnalyticsLogger.logEvent("TransationModuleDownLoadPayments", "Action");
        CleverTapLogger.pushCleverTapEvent("TransationModuleDownLoadPayments", "Action");
    }

    @Override
    public void onError(Throwable throwable) {
        // Logged before handleError runs, so the failure is recorded even if a hook throws.
        FirebaseAnalyticsLogger.logEvent("TransationModuleDownLoadPaymentsFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("TransationModuleDownLoadPaymentsFailed", "Action");
        // onStart and onResume build fresh warning Bundles with message keys 319 and 121. onPause
        // binds INVALID_ACCESS_TOKEN with no state. The Bundle-taking hooks forward their argument
        // to WARNING_MESSAGE.
        ApiRequests.handleError(throwable,
                TransactionHistoryFragment.getErrorContext(fragment),
                new LifecycleListener() {
                    @Override
                    public void onStart() {
                        Bundle warning = new Bundle();
                        warning.putString("warningMessage",
                                b0.a(319,
                                        TransactionHistoryFragment.getWarningActivity(fragment)));
                        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, warning);
                    }

                    @Override
                    public void onPause() {
                        TransactionHistoryFragment.getTokenCallback(fragment)
                                .bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                    }

                    @Override
                    public void onResume() {
                        Bundle warning = new Bundle();
                        warning.putString("warningMessage",
                                b0.a(121,
                                        TransactionHistoryFragment.getNetworkActivity(fragment)));
                        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, warning);
                    }

                    @Override
                    public void onSaveState(Bundle outState) {
                        TransactionHistoryFragment.getDialogCallback(fragment)
                                .bindViewWithState(Screen.WARNING_MESSAGE, outState);
                    }

                    @Override
                    public void onRestoreState(Bundle savedInstanceState) {
                        TransactionHistoryFragment.getErrorCallback(fragment)
                                .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                    }

                    @Override
                    public void onStartWithState(Bundle savedInstanceState) {
                        TransactionHistoryFragment.getPrimaryCallback(fragment)
                                .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                    }

                    @Override
                    public void onPauseWithState(Bundle savedInstanceState) {
                        TransactionHistoryFragment.getSecondaryCallback(fragment)
                                .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                    }

                    @Override
                    public void onResumeWithState(Bundle savedInstanceState) {
                        TransactionHistoryFragment.getTertiaryCallback(fragment)
                                .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                    }
                });
    }
}
