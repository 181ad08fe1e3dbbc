/*
 * Applies one fueling status response to FuelingStatusFragment while the fragment is still added.
 * "Inprogress" stops the timeout timer, hides the cancel button and shows a dispensing state.
 * "Complete" stops both timers and opens the success details screen with the transaction data. A
 * missing final result stops only the poll timer, and any other value leaves the screen unchanged.
 */
package app.fuel.payment;

import android.os.Bundle;
import android.view.View;

import aw.setar.pay.R;
import io.reactivex.observers.DisposableSingleObserver;

import app.navigation.Screen;


public class TransactionStatusCallback extends DisposableSingleObserver {
    public final FuelingStatusFragment fragment;

    public TransactionStatusCallback(FuelingStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object aObject) {
        TransactionResponse response = (TransactionResponse) aObject;
        if (fragment.isAdded()) {
            if (response != null) {
                if (response.getFinalResult() != null) {
                    // The match ignores case, so "INPROGRESS" is handled the same way.
                    if (response.getFinalResult().equalsIgnoreCase("Inprogress")) {
                        // The null check and clearing the field let later Inprogress responses
                        // skip the cancel, since only the first one finds a running timer.
                        if (fragment.timeoutTimer != null) {
                            fragment.timeoutTimer.cancel();
                            fragment.timeoutTimer = null;
                        }
                        fragment.cancelButton.setVisibility(View.GONE);
                        fragment.statusImage.setImageResource(R.drawable.circuler_progress);
                        fragment.statusText.setText("Dispensing");
                        fragment.statusText.setTextColor(fragment.getResources()
                                .getColor(R.color.colorPrimary));
                    } else if (response.getFinalResult().equalsIgnoreCase("Complete")) {
                        // Both timers are stopped before navigating, so neither can act on the
                        // status screen after it is left.
                        FuelingStatusFragment.cancelPollTimer(fragment);
                        FuelingStatusFragment.cancelTimeoutTimer(fragment);
                        fragment.statusText.setText("Complete");
                        fragment.statusText.setTextColor(fragment.getResources()
                                .getColor(R.color.colorPrimary));
                        Bundle transactionInfo = new Bundle();
                        // A null transId becomes the text "null" through String.valueOf rather
                        // than throwing.
                        transactionInfo.putString("transId", String.valueOf(response.getTransId()));
                        // putDouble unboxes the Integer fuel amount, so 40 becomes 40.0, and a
                        // null fuelAmount throws NullPointerException here.
                        transactionInfo.putDouble("price", response.getFuelAmount());
                        transactionInfo.putString("Message", response.getMessage());
                        transactionInfo.putString("outletName", "Fuel");
                        fragment.callback.bindViewWithState(Screen.AUROGAS_SCREEN_DETAILS_SUCCESS, transactionInfo);
                    }
                } else {
                    // A response without a finalResult ends polling but leaves the timeout timer
                    // running and the screen as it was.
                    FuelingStatusFragment.cancelPollTimer(fragment);
                }
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (fragment.isAdded()) ;
    }
}
