/*
 * Keeps the PreferenceStore event-search flag in step with the booking tabs: selecting position 0
 * sets it to true, selecting position 1 sets it to false, and any other position or a reselection
 * leaves it unchanged.
 */
package app.events.booking;

import app.navigation.PreferenceStore;

import com.google.android.material.tabs.TabLayout;

public class BookingTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final BookingSummaryFragment fragment;

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public BookingTabSelectedListener(BookingSummaryFragment bookingSummaryFragment) {
        this.fragment = bookingSummaryFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // These positions match the order in which BookingSummaryFragment adds its pages: 0 is
        // upcoming, 1 is past.
        if (tab.getPosition() == 0) {
            PreferenceStore.getInstance(BookingSummaryFragment.getHostActivity(this.fragment)).setEventSearchCode(true);
        }
        if (tab.getPosition() == 1) {
            PreferenceStore.getInstance(BookingSummaryFragment.getHostContext(this.fragment)).setEventSearchCode(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
