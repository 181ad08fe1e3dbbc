/*
 * Answers the retry dialog shown when the amount list is missing or empty. onShow reruns
 * loadRechargeAmounts on the same fragment, while onHide takes the back action and logs the retry
 * event.
 */
package pay.recharge.ui;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.VisibilityListener;

public class RetryListener implements VisibilityListener {
    public final RechargeAmountFragment2 fragment;

    public RetryListener(RechargeAmountFragment2 fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onShow() {
        fragment.loadRechargeAmounts();
    }

    @Override
    public void onHide() {
        fragment.activity.onBackPressed();
        FirebaseAnalyticsLogger.logEvent("RetryRechargeAmountList", "Action");
        CleverTapLogger.pushCleverTapEvent("RetryRechargeAmountList", "Action");
    }
}
