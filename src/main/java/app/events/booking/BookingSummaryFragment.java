package app.events.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import aw.setar.pay.R;

import b.v.b0;

import app.event.adapter.PagerTabAdapter;
import app.navigation.PreferenceStore;
import app.navigation.TransactionType;
import app.ui.main.BaseFragment;

import com.google.android.material.tabs.TabLayout;

public class BookingSummaryFragment extends BaseFragment {
    public PagerTabAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.booking_summary_fragment, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void a(Bundle bundle) {
        this.N = true;
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.tablayout);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.pagerAdapter = new PagerTabAdapter(this.activity.l());
        this.viewPager.setSaveFromParentEnabled(false);
        PagerTabAdapter pagerTabAdapter = this.pagerAdapter;
        UpcomingBookingFragment upcomingFragment = new UpcomingBookingFragment();
        String upcomingTitle = b0.a(374, this.activity);
        pagerTabAdapter.fragments.add(upcomingFragment);
        pagerTabAdapter.pageTitles.add(upcomingTitle);
        PagerTabAdapter pastTabAdapter = this.pagerAdapter;
        PastBookingsFragment pastFragment = new PastBookingsFragment();
        String pastTitle = b0.a(375, this.activity);
        pastTabAdapter.fragments.add(pastFragment);
        pastTabAdapter.pageTitles.add(pastTitle);
        PreferenceStore.getInstance(this.activity).setEventSearchCode(true);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.a(new BookingTabSelectedListener(this));
    }

    @Override
    public void p0() {
        this.N = true;
        this.callback.onFragmentEvent(TransactionType.EVENTS_BOOKING_SUMMARY, b0.a(376, this.activity));
        this.callback.onFragmentEvent(TransactionType.EVENT_VISIBLE_CART_ICON);
        this.callback.onFragmentEvent(TransactionType.EVENT_SHOW_SEARCH_ICON);
    }

    public static b.m.a.d_2 getHostActivity(BookingSummaryFragment fragment) {
        return fragment.activity;
    }

    public static b.m.a.d_2 getHostContext(BookingSummaryFragment fragment) {
        return fragment.activity;
    }
}
