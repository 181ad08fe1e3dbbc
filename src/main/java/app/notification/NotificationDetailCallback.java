/*
 * Fills the notification detail screen from the result of a single detail request. The observer
 * holds the detail fragment and writes into its public views, its presenter's summary and a set of
 * text fields. After a success, each text field mirrors the value shown on screen, or is null when
 * that row is hidden. On failure it logs the event and, while the fragment is attached, lets
 * ApiClient.handleError choose a reaction through a lifecycle listener whose only non-empty branch
 * sends the user to the invalid-token screen. Every row follows the same show-or-hide rule, with
 * extra trimming for the transaction id, payee name and payment reference.
 */
package app.notification;

import android.os.Bundle;
import android.view.View;

import app.api.callback.ApiClient;
import app.navigation.Screen;
import app.notification.model.TransactionNotification;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;


/**
 * Receives either one result or one error and then finishes; as a DisposableSingleObserver it can
 * be held in, and cleared from, a disposable collection.
 */
public class NotificationDetailCallback extends DisposableSingleObserver {
    /**
     * Every view update and cached text in this class goes through this reference, which is fixed
     * at construction.
     */
    public final NotificationDetailFragment detailFragment;

    public NotificationDetailCallback(NotificationDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void onError(Throwable throwable) {
        // Both analytics loggers record the failure before the attachment check, so the event is
        // counted even when the screen is already gone.
        FirebaseAnalyticsLogger.logEvent("NotificationDetailFailed","Action");
        CleverTapLogger.pushCleverTapEvent("NotificationDetailFailed","Action");
        // Once the fragment has left its activity there is no screen to route to, so error
        // handling is skipped and the shared disposables are left untouched.
        if (detailFragment.isAdded()) {
           // handleError decides which listener method to call. Every method here is empty except
           // onPause, so the other outcomes produce no visible reaction from this screen.
           ApiClient.handleError(throwable, NotificationDetailFragment.getHostActivity(detailFragment), new LifecycleListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStartWithState(Bundle bundle) {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onResumeWithState(Bundle bundle) {

                }

                @Override
                public void onPause() {
                    // The onPause outcome moves the app to the INVALID_ACCESS_TOKEN screen through
                    // the fragment's request handler, passing no extra state.
                    NotificationDetailFragment.getRequestHandler(detailFragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle bundle) {

                }

                @Override
                public void onSaveState(Bundle bundle) {

                }

                @Override
                public void onRestoreState(Bundle bundle) {

                }
            });
           // Empties the whole shared static ApiClient.disposables collection, not only this
           // observer's entry, so anything else stored there is affected too.
           ApiClient.disposables.clear();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException for any result that is not a TransactionNotification;
        // a null result passes the cast and is handled below.
        TransactionNotification transactionNotification = (TransactionNotification) result;
        FirebaseAnalyticsLogger.logEvent("NotificationDetailSuccess","Action");
        CleverTapLogger.pushCleverTapEvent("NotificationDetailSuccess","Action");
        // The summary is set before the null check, so a null result still overwrites the
        // presenter's previous summary while leaving every view as it was.
        detailFragment.presenter.summary = transactionNotification;
        if (transactionNotification != null) {
            detailFragment.headingLabel.setText(transactionNotification.getHeading());
            // These locals are cached for the trimming branches below, which run only after the
            // matching getter has been checked for null.
            String payeeName = transactionNotification.getPayeeName();
            String transactionID = transactionNotification.getTransactionId();
            // Each row from here on follows one rule: a non-null value makes the label and value
            // visible and copies the text into the fragment, while null hides both and clears the
            // copy. An empty string still counts as present and shows an empty row.
            if (transactionNotification.getTime() != null) {
                NotificationDetailFragment.getTimeLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.timeValue.setVisibility(View.VISIBLE);
                detailFragment.timeValue.setText(transactionNotification.getTime());
                detailFragment.timeText =transactionNotification.getTime();
            } else {
                NotificationDetailFragment.getTimeLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.timeValue.setVisibility(View.GONE);
                detailFragment.timeText =null;
            }
            if (transactionNotification.getDate() != null) {
                NotificationDetailFragment.getDateLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.dateValue.setVisibility(View.VISIBLE);
                detailFragment.dateValue.setText(transactionNotification.getDate());
                detailFragment.dateText =transactionNotification.getDate();
            } else {
                NotificationDetailFragment.getDateLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.dateValue.setVisibility(View.GONE);
                detailFragment.dateText = null;
            }
            if (transactionNotification.getTransactionId() != null) {
                NotificationDetailFragment.getTransactionIdLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.transactionValue.setVisibility(View.VISIBLE);
                // Only one trailing period is removed: "TX1042." becomes "TX1042", while
                // "TX1042.." becomes "TX1042.". The shortened string is both shown and cached, so
                // the text field always matches the view.
                if (transactionID.endsWith(".")) {
                    detailFragment.transactionValue.setText(transactionID.substring(0, transactionID.length() - 1));
                    detailFragment.transactionText =transactionID.substring(0, transactionID.length() - 1);
                } else {
                    detailFragment.transactionValue.setText(transactionID);
                    detailFragment.transactionText =transactionID;
                }
            } else {
                NotificationDetailFragment.getTransactionIdLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.transactionValue.setVisibility(View.GONE);
                detailFragment.transactionText = null;
            }
            if (transactionNotification.getPayerName() != null) {
                NotificationDetailFragment.getPayerLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.payerValue.setVisibility(View.VISIBLE);
                detailFragment.payerValue.setText(transactionNotification.getPayerName());
                detailFragment.payerText =transactionNotification.getPayerName();
            } else {
                NotificationDetailFragment.getPayerLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.payerValue.setVisibility(View.GONE);
                detailFragment.payerText =null;
            }
            if (transactionNotification.getPayeeName() != null) {
                NotificationDetailFragment.getPayeeLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.payeeValue.setVisibility(View.VISIBLE);
                // Uses the same single-period trim as the transaction id, so "Corner Shop." is
                // shown and cached as "Corner Shop".
                if (payeeName.endsWith(".")) {
                    detailFragment.payeeValue.setText(payeeName.substring(0, payeeName.length() - 1));
                    detailFragment.payeeText =payeeName.substring(0, payeeName.length() - 1);
                } else {
                    detailFragment.payeeValue.setText(payeeName);
                    detailFragment.payeeText =payeeName;
                }
            } else {
                NotificationDetailFragment.getPayeeLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.payeeValue.setVisibility(View.GONE);
                detailFragment.payeeText = null;
            }

            if (transactionNotification.getAccountNumber() != null) {
                NotificationDetailFragment.getAccountNumberLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.accountNumberValue.setVisibility(View.VISIBLE);
                detailFragment.accountNumberValue.setText(transactionNotification.getAccountNumber());
                detailFragment.accountNumberText =transactionNotification.getAccountNumber();
            } else {
                NotificationDetailFragment.getAccountNumberLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.accountNumberValue.setVisibility(View.GONE);
                detailFragment.accountNumberText =null;
            }
            if (transactionNotification.getAmount() != null) {
                NotificationDetailFragment.getAmountLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.amountValue.setVisibility(View.VISIBLE);
                detailFragment.amountValue.setText(transactionNotification.getAmount());
                detailFragment.amountText =transactionNotification.getAmount();
            } else {
                NotificationDetailFragment.getAmountLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.amountValue.setVisibility(View.GONE);
                detailFragment.amountText =null;
            }

            if (transactionNotification.getStatus() != null) {
                NotificationDetailFragment.getStatusLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.statusValue.setVisibility(View.VISIBLE);
                detailFragment.statusValue.setText(transactionNotification.getStatus());
                detailFragment.statusText =transactionNotification.getStatus();
            } else {
                NotificationDetailFragment.getStatusLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.statusValue.setVisibility(View.GONE);
                detailFragment.statusText =null;
            }

            // Unlike the other rows, the payment reference must be non-blank: null, "" and "   "
            // all hide the row. A value such as "  R77 " is shown and cached trimmed as "R77". Its
            // label is reached through a fragment field rather than a static getter.
            if (transactionNotification.getPaymentReference() != null && !transactionNotification.getPaymentReference().isEmpty() &&  transactionNotification.getPaymentReference().trim().length()>0) {
                detailFragment.paymentRefLabel.setVisibility(View.VISIBLE);
                detailFragment.paymentRefValue.setVisibility(View.VISIBLE);
                detailFragment.paymentRefValue.setText(transactionNotification.getPaymentReference().trim());
                detailFragment.paymentRefText =transactionNotification.getPaymentReference().trim();
            } else {
                detailFragment.paymentRefLabel.setVisibility(View.GONE);
                detailFragment.paymentRefValue.setVisibility(View.GONE);
                detailFragment.paymentRefText =null;
            }

            if (transactionNotification.getMessage() != null) {
                NotificationDetailFragment.getMessageLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.messageValue.setVisibility(View.VISIBLE);
                detailFragment.messageValue.setText(transactionNotification.getMessage());
                detailFragment.messageText =transactionNotification.getMessage();
            } else {
                NotificationDetailFragment.getMessageLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.messageValue.setVisibility(View.GONE);
                detailFragment.messageText =null;
            }
            // The description row sets visibility like the others but caches no text field, so
            // only the view and the presenter's summary hold the description.
            if (transactionNotification.getDescription() != null) {
                detailFragment.descriptionValue.setText(transactionNotification.getDescription());
                NotificationDetailFragment.getDescriptionLabel(detailFragment).setVisibility(View.VISIBLE);
                detailFragment.descriptionValue.setVisibility(View.VISIBLE);
            } else {
                NotificationDetailFragment.getDescriptionLabel(detailFragment).setVisibility(View.GONE);
                detailFragment.descriptionValue.setVisibility(View.GONE);
            }
        }
    }
}
