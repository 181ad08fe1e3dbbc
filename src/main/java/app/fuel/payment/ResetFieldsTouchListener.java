package app.fuel.payment;

import android.view.MotionEvent;
import android.view.View;

import aw.setar.pay.R;

// touch listener that resets all quick amount views to the unselected look
public class ResetFieldsTouchListener implements View.OnTouchListener {
    /**
     * The fragment whose six quick-amount views are reset; its activity supplies the Resources for
     * the text color.
     */
    public final GasolineFragment fragment;

    public ResetFieldsTouchListener(GasolineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every touch event, including moves and releases, repeats the same reset, which is
        // harmless because it only reassigns the same background and color each time.
        fragment.amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
        fragment.amountHundredView.setTextColor(fragment.activity.getResources().getColor(R.color.lightBlack));
        fragment.amountTenView.setBackgroundResource(R.drawable.round_border_gray);
        fragment.amountTenView.setTextColor(fragment.activity.getResources().getColor(R.color.lightBlack));
        fragment.amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
        fragment.amountFifteenView.setTextColor(fragment.activity.getResources().getColor(R.color.lightBlack));
        fragment.amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
        fragment.amountTwentyFiveView.setTextColor(fragment.activity.getResources().getColor(R.color.lightBlack));
        fragment.amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
        fragment.amountFiftyView.setTextColor(fragment.activity.getResources().getColor(R.color.lightBlack));
        fragment.amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
        fragment.amountSeventyFiveView.setTextColor(fragment.activity.getResources().getColor(R.color.lightBlack));
        // Returning false leaves the event unconsumed, so the touched view's own touch handling
        // still runs after the reset.
        return false;
    }
}
