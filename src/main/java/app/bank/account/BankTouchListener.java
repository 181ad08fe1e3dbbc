/*
 * Touch listener that resets all six preset amount views of the owning BankInOutFragment to the
 * unselected look: a gray rounded border and light black text. It does this on every touch event,
 * whatever view or action triggered it.
 */
package app.bank.account;

import android.view.MotionEvent;
import android.view.View;

import aw.setar.pay.R;

import app.util.StringUtils;

public class BankTouchListener implements View.OnTouchListener {

    public final BankInOutFragment owner;

    public BankTouchListener(BankInOutFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
        StringUtils.setTextColor(owner.activity, R.color.lightBlack, owner.amountHundredView);
        owner.amountTenView.setBackgroundResource(R.drawable.round_border_gray);
        StringUtils.setTextColor(owner.activity, R.color.lightBlack, owner.amountTenView);
        owner.amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
        StringUtils.setTextColor(owner.activity, R.color.lightBlack, owner.amountFifteenView);
        owner.amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
        StringUtils.setTextColor(owner.activity, R.color.lightBlack, owner.amountTwentyFiveView);
        owner.amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
        StringUtils.setTextColor(owner.activity, R.color.lightBlack, owner.amountFiftyView);
        owner.amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
        StringUtils.setTextColor(owner.activity, R.color.lightBlack, owner.amountSeventyFiveView);
        // Returning false leaves the event unconsumed, so the touched view's own click or focus
        // handling still runs after the reset.
        return false;
    }
}
