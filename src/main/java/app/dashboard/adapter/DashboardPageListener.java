/*
 * Page-change listener that records the promo pager's newly selected page in the adapter's shared
 * currentPage, which the auto-scroll runnable reads; scroll callbacks are ignored.
 */
package app.dashboard.adapter;

import androidx.viewpager.widget.ViewPager;

public class DashboardPageListener implements ViewPager.OnPageChangeListener {

    public final DashboardAdapter dashboardAdapter;

    public DashboardPageListener(DashboardAdapter adapter) {
        this.dashboardAdapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        dashboardAdapter.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
