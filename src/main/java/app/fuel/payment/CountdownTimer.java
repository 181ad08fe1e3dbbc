/*
 * Drives a platform CountDownTimer for the fueling status screen. On each tick it writes the
 * remaining time as minutes and seconds into the fragment's status text, and it finishes the host
 * activity when time runs out.
 */
package app.fuel.payment;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class CountdownTimer extends CountDownTimer {

    public final FuelingStatusFragment fragment;

    @Override
    public void onFinish() {
        FuelingStatusFragment.getHostActivity(fragment).finish();
    }

    public CountdownTimer(FuelingStatusFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Minutes are taken within the hour and seconds within the minute. For example, 125000 ms
        // gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05". Whole hours never appear in
        // the text.
        fragment.statusText.setText(String.format("%02d:%02d"
                , TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit
                        .MILLISECONDS.toHours(millisUntilFinished))
                , TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit
                        .MILLISECONDS.toMinutes(millisUntilFinished))));
    }
}
