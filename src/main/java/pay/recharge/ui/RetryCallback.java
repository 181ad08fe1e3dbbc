/*
 * Answers the retry dialog opened by RechargeAmountFragment: onShow reloads the amount list, while
 * onHide leaves the screen with a back press and logs RetryRechargeAmountList.
 */
package pay.recharge.ui;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.VisibilityListener;

public class RetryCallback implements VisibilityListener {

    public final RechargeAmountFragment fragment;

    public RetryCallback(RechargeAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        // Reads "Position_id" from the fragment's arguments, so the arguments must be set;
        // refreshAmounts then runs loadAmounts again.
        RechargeAmountFragment.refreshAmounts(fragment, fragment.getArguments().getInt("Position_id"));
    }

    @Override
    public void onHide() {
        // The back press happens before the analytics events are logged.
        RechargeAmountFragment.getBackActivity(fragment).onBackPressed();
        FirebaseAnalyticsLogger.logEvent("RetryRechargeAmountList", "Action");
        CleverTapLogger.pushCleverTapEvent("RetryRechargeAmountList", "Action");
    }

}
