/*
 * Page-change listener that OutletTimingDialogSubscriber attaches to the promo ViewPager; its
 * constructor keeps no reference to the subscriber and its callbacks take no action.
 */
package app.dashboard;

import androidx.viewpager.widget.ViewPager;

public class OutletTimingPageListener implements ViewPager.OnPageChangeListener {
    public OutletTimingPageListener(OutletTimingDialogSubscriber outletTimingDialogSubscriber) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
