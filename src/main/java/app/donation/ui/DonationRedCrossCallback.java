/*
 * Handles the result of a donation transaction for a DonationFragment. A non-null
 * TransactionRecord becomes a Bundle for the success summary screen, after syncSelection runs on
 * the fragment's view model. A null record shows a message dialog with the b0.a(13) text. On
 * failure it logs analytics events, dismisses the progress indicator and lets
 * DonationFragment.showErrorFor present the error, falling back to the same dialog if that throws.
 */
package app.donation.ui;

import android.os.Bundle;

import b.v.b0;

import app.api.callback.ApiRequests;
import app.model.wallet.TransactionRecord;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;

import com.google.gson.JsonSyntaxException;
import io.reactivex.observers.DisposableSingleObserver;


public class DonationRedCrossCallback extends DisposableSingleObserver<TransactionRecord> {

    public final DonationFragment fragment;

    public DonationRedCrossCallback(DonationFragment donationFragment) {
        this.fragment = donationFragment;
    }

    @Override
    public void onSuccess(TransactionRecord result) {
        if (result != null) {
            Bundle bundle = new Bundle();

            // id and transId both carry the transaction id, and name and message both carry the
            // merchant name.
            bundle.putString("id", result.getTransactionId());
            // The amount is read from the input field when the response arrives, so it reflects
            // whatever the field holds at that moment.
            bundle.putString("amount", fragment.amountInput.getText().toString());
            bundle.putString("name", DonationFragment.getDonationInfo(fragment).getMerchantName());
            bundle.putString("transId", result.getTransactionId());
            bundle.putString("message", DonationFragment.getDonationInfo(fragment).getMerchantName());
            bundle.putString("targetname", result.getTargetName());
            bundle.putLong("transactiondatetime", result.getTransactionDate());

            fragment.viewModel.syncSelection();

            FirebaseAnalyticsLogger.logEvent("DonationRedCrossTransactionSuccess", "Action");
            CleverTapLogger.pushCleverTapEvent("DonationRedCrossTransactionSuccess", "Action");

            fragment.callback.bindViewWithState(Screen.DONATIONS_SUCCESS_TRANSACTION_SUMMARY, bundle);
        } else {
            AppUtils.showMessageDialog(DonationFragment.hostActivity(fragment), b0.a(13, fragment.activity), null);
        }
    }

    @Override
    public void onError(Throwable error) {

        FirebaseAnalyticsLogger.logEvent("DonationRedCrossTransactionFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("DonationRedCrossTransactionFailed", "Action");

        ApiRequests.ProgressHelper.dismiss();
        // Every fallback shows the same text; only the accessor used to get the host activity
        // differs by exception type, and any other Exception lands in the last branch.
        try {
            DonationFragment.showErrorFor(fragment, error);
        } catch (JsonSyntaxException e) {
            AppUtils.showMessageDialog(DonationFragment.hostActivityForPayment(fragment), b0.a(13, fragment.activity), null);
        } catch (IllegalStateException e) {
            AppUtils.showMessageDialog(DonationFragment.hostActivityForDonation(fragment), b0.a(13, fragment.activity), null);
        } catch (Exception e) {
            AppUtils.showMessageDialog(DonationFragment.hostActivityForError(fragment), b0.a(13, fragment.activity), null);
        }
    }

}
