package app.events.booking;

import app.navigation.PreferenceStore;

import com.google.android.material.tabs.TabLayout;

public class BookingTabSelectedListener implements TabLayout.d_2 {
    public final BookingSummaryFragment fragment;

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    public BookingTabSelectedListener(BookingSummaryFragment bookingSummaryFragment) {
        this.fragment = bookingSummaryFragment;
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        if (tab.d == 0) {
            PreferenceStore.getInstance(BookingSummaryFragment.getHostActivity(this.fragment)).setEventSearchCode(true);
        }
        if (tab.d == 1) {
            PreferenceStore.getInstance(BookingSummaryFragment.getHostContext(this.fragment)).setEventSearchCode(false);
        }
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }
}
