/*
 * Page-change listener whose constructor ignores the callback it receives and whose three methods
 * do nothing, so attaching it leaves paging unchanged.
 */
package app.vendor.ui;

import androidx.viewpager.widget.ViewPager;

public class OutletTimingPageListener implements ViewPager.OnPageChangeListener {

  public OutletTimingPageListener(final OutletTimingDialogCallback callback) {
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {
    //Unused
  }

  @Override
  public void onPageSelected(int i) {
    //Unused
  }

  @Override
  public void onPageScrollStateChanged(int i) {
    //Unused
  }

}
