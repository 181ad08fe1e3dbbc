/*
 * Handles the notification-count response for a PayMoneyFragment by saving the count in
 * preferences and updating its badge. A positive count shows the badge with the number. Zero or
 * less hides it and clears its text and background. Each success logs an analytics event, even
 * with a null result, and each error logs a failure event.
 */
package app.pay.enteramount;

import android.view.View;

import aw.setar.pay.R;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.navigation.PreferenceStore;
import app.userstats.model.UserStats;

public class NotificationCountCallback extends DisposableSingleObserver {
    private final PayMoneyFragment fragment;

    public NotificationCountCallback(PayMoneyFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onSuccess(Object result) {
        UserStats statsModel = (UserStats) result;
        if (statsModel != null) {
            PreferenceStore.getInstance(this.fragment.activity).setPayNotificationCount(statsModel.getCount());
            // Converts the stored count to an int, for example 3 shows "3" on the badge.
            int totalCount = Integer.valueOf(statsModel.getCount()).intValue();
            if (totalCount > 0) {
                this.fragment.textCount.setVisibility(View.VISIBLE);
                this.fragment.textCount.setBackgroundResource(R.drawable.badge_background);
                this.fragment.textCount.setText(Integer.toString(totalCount));
                // With language code 2, the web payment button gets 55 px of right padding beside
                // the badge. Nothing in this file takes the padding back when the count drops to
                // zero.
                if(PreferenceStore.getInstance(this.fragment.activity).getLanguageCode() == 2) {
                    this.fragment.webPaymentButton.setPadding(0,0,55,0);
                }
            } else {
                // Background resource 0 removes the badge drawable set in the positive branch.
                this.fragment.textCount.setVisibility(View.GONE);
                this.fragment.textCount.setText("");
                this.fragment.textCount.setBackgroundResource(0);
            }

        }
        FirebaseAnalyticsLogger.logEvent("DashBoardPayNotificationCount", "Action");
        CleverTapLogger.pushCleverTapEvent("DashBoardPayNotificationCount", "Action");

    }

    @Override
    public void onError(Throwable reason) {
        FirebaseAnalyticsLogger.logEvent("DashBoardPayNotificationCountFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("DashBoardPayNotificationCountFailed", "Action");
    }
}
