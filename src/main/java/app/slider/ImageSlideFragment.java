/*
 * Shows a swipeable image slider with tab indicators, taking both the images and the header title
 * from the fragment arguments.
 */
package app.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import aw.setar.pay.R;

import app.navigation.Screen;
import app.ui.main.BaseFragment;
import app.util.StringUtils;

import com.google.android.material.tabs.TabLayout;

public class ImageSlideFragment extends BaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the fullImageSlideKey list there is nothing to show, so the back stack is popped
        // at once and screen 203 is opened instead.
        if (getArguments() == null || !getArguments().containsKey("fullImageSlideKey")) {
            activity.getSupportFragmentManager().popBackStackImmediate();
            StringUtils.openScreen(203, activity, getContext(),1);
        }else {
            // The header comes from fullImageSlideHeaderKey and falls back to the app name when
            // that key is absent.
            callback.bindViewWithState(Screen.IMAGE_SLIDE_VIEW, getArguments().getString("fullImageSlideHeaderKey", getResources().getString(R.string.app_name)));
            TabLayout tabLayout = (TabLayout) findView(R.id.tab_layout);
            ViewPager viewPager = (ViewPager) findView(R.id.viewPagerCards);
            viewPager.setAdapter(new ImageSlidePagerAdapter(getContext(), getArguments().getParcelableArrayList("fullImageSlideKey")));
            // Passing true makes the tabs refresh when the adapter's data changes, keeping one
            // indicator per image.
            tabLayout.setupWithViewPager(viewPager, true);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.image_slide_parent, container, false);
        return rootView;
    }
}
