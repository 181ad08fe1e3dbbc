/*
 * Builds a two-tab booking screen. onActivityCreated finds the ViewPager and TabLayout in the
 * inflated layout. It fills a PagerTabAdapter with an UpcomingBookingFragment and a
 * PastBookingsFragment, titled with values from b0.a, and attaches the adapter. The
 * PreferenceStore event-search flag starts true to match the first tab, and
 * BookingTabSelectedListener keeps it in step as tabs change, reaching the host activity through
 * the two static accessors. onResume reports the screen and icon events to the host callback.
 */
package app.events.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import aw.setar.pay.R;

import b.v.b0;

import app.event.adapter.PagerTabAdapter;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.main.BaseFragment;

import com.google.android.material.tabs.TabLayout;

public class BookingSummaryFragment extends BaseFragment {
    public PagerTabAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is kept in rootView because onActivityCreated looks up its children there, so
        // onCreateView must have run first.
        this.rootView = layoutInflater.inflate(R.layout.booking_summary_fragment, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.tablayout);
        // The pager has no adapter yet at this point; the titles added below reach the tabs once
        // setAdapter runs.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.pagerAdapter = new PagerTabAdapter(getChildFragmentManager());
        // The pager's state is not saved with its parent hierarchy, so it is rebuilt from the
        // freshly filled adapter each time.
        this.viewPager.setSaveFromParentEnabled(false);
        PagerTabAdapter pagerTabAdapter = this.pagerAdapter;
        UpcomingBookingFragment upcomingFragment = new UpcomingBookingFragment();
        String upcomingTitle = b0.a(374, this.activity);
        // fragments and pageTitles are parallel lists, so each page and its title are added
        // together at the same index: 0 for upcoming, 1 for past, the positions the tab listener
        // checks.
        pagerTabAdapter.fragments.add(upcomingFragment);
        pagerTabAdapter.pageTitles.add(upcomingTitle);
        PagerTabAdapter pastTabAdapter = this.pagerAdapter;
        PastBookingsFragment pastFragment = new PastBookingsFragment();
        String pastTitle = b0.a(375, this.activity);
        pastTabAdapter.fragments.add(pastFragment);
        pastTabAdapter.pageTitles.add(pastTitle);
        // Set to true because tab 0 is the one selected when the screen opens.
        PreferenceStore.getInstance(this.activity).setEventSearchCode(true);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.addOnTabSelectedListener(new BookingTabSelectedListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.callback.onFragmentEvent(Screen.EVENTS_BOOKING_SUMMARY, b0.a(376, this.activity));
        this.callback.onFragmentEvent(Screen.EVENT_VISIBLE_CART_ICON);
        this.callback.onFragmentEvent(Screen.EVENT_SHOW_SEARCH_ICON);
    }

    /**
     * Both accessors return the same activity field; the tab listener uses them because it holds
     * only the fragment.
     */
    public static FragmentActivity getHostActivity(BookingSummaryFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getHostContext(BookingSummaryFragment fragment) {
        return fragment.activity;
    }
}
