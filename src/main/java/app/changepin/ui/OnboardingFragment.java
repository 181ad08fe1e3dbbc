/*
 * Shows a fixed set of feature cards in a swipeable pager with tab indicators, and the pager
 * advances on its own every 10000 ms while the screen is resumed. onCreate builds the card list,
 * and onActivityCreated binds the views and hands the list to the adapter. CardPageChangeListener
 * and AutoSlideRunnable work directly on this fragment's public fields, such as currentPage,
 * selectedPosition and the views. Button taps skip ahead, step through the cards, or open the
 * screen that matches the selected card's action code.
 */
package app.changepin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.ViewModelProviders;

import app.model.CartItem;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.adapter.BannerPagerAdapter;
import app.ui.main.BaseFragment;
import app.ui.payment.model.RegisterViewModel;

import aw.setar.pay.R;

import b.v.StringResolver;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OnboardingFragment extends BaseFragment implements View.OnClickListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView headingText, subHeadingText, skipText;
    public Button exploreNowButton, gotItButton;
    public ScrollView scrollView;
    public Handler autoSlideHandler;
    public int currentPage;
    public int pageCount;
    public Runnable autoSlideRunnable;
    /**
     * onCreate fills this list with four cards, and their order is the page order. Each card's
     * getPrice value also serves as the action code for the explore button.
     */
    public List<CartItem> cards = new ArrayList<>();
    /**
     * The field is static, so the "pinclicked" value set by the explore button outlives this
     * fragment instance.
     */
    public static String pinMode = "pin";
    public int selectedPosition;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final RegisterViewModel registerViewModel = ViewModelProviders.of(activity).get(RegisterViewModel.class);
        viewPager = findView(R.id.viewPagerCards);
        tabLayout = findView(R.id.tab_layout);
        headingText = findView(R.id.heading_TextView);
        subHeadingText = findView(R.id.sub_heading_TextView);
        skipText = findView(R.id.skip_text);
        exploreNowButton = findView(R.id.explore_nowButton);
        gotItButton = findView(R.id.got_it_Button);
        scrollView = findView(R.id.scroll_view);


        skipText.setOnClickListener(this);

        exploreNowButton.setOnClickListener(this);
        gotItButton.setOnClickListener(this);
        PreferenceStore.getInstance(activity).e(39);
        Log.d("Version2", PreferenceStore.getInstance(activity).v() + ":39");
        skipText.setText(StringResolver.a(700034, activity));
        exploreNowButton.setText(StringResolver.a(700037, activity));

        autoSlideHandler = new Handler();
        autoSlideRunnable = new AutoSlideRunnable(this);

        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter();
        // This is read after onCreate has filled cards, so pageCount is 4 here; AutoSlideRunnable
        // compares currentPage against it.
        pageCount = cards.size();
        bannerPagerAdapter.addLists(cards, activity);
        viewPager.setAdapter(bannerPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(-1, 0, -1, 0);
        // The true flag makes the tabs follow adapter change notifications, giving one indicator
        // per card.
        tabLayout.setupWithViewPager(viewPager, true);

        /**
         * Tracks Page Change Events
         */
        viewPager.addOnPageChangeListener(new CardPageChangeListener(this));
        bannerPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the post in onResume, this keeps at most one auto-slide chain alive; without
        // it, the runnable would keep re-posting itself while the screen is paused.
        autoSlideHandler.removeCallbacks(autoSlideRunnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip_text:
                callback.a(Screen.UPDATED_FEATURE_SKIP_PAGE);

                break;

            case R.id.explore_nowButton:
                PreferenceStore.getInstance(activity).prefs.edit()
                        .putBoolean("landingScreen", true)
                        .apply();
                Log.d("currentProPage", currentPage + "");

                // selectedPosition is 0 until a page is selected, so an untouched screen acts on
                // the first card, which has code 1. Code 2 does nothing, matching the hidden
                // button on that card, and no card built here uses code 5.
                switch (cards.get(selectedPosition).getPrice()) {
                    case 1:


                       callback.a(Screen.TROUBLE_LOGIN);
                        break;
                    case 2:
                        break;
                    case 3:

                        callback.a(Screen.USER_PROFILE_BIOMETRIC);
                        break;
                    case 4:
                        pinMode = "pinclicked";
                        callback.a(Screen.USER_PROFILE_QUAROVIK_TRANSACTION);
                        break;
                    case 5:
                        callback.a(Screen.DASHBOARD_OPTION_BILL_PAYMENTS);

                }
                break;
            case R.id.got_it_Button:
                // With no cards there is no page to advance to or finish, so the tap is ignored.
                if (cards.size() <= 0) {
                    return;
                }
                // currentPage + 1 equal to the card count means the last page, which leaves for
                // the skip page. With 4 cards, page 3 ends the flow, while pages 0 to 2 advance
                // the pager by one.
                if (cards.size() != (currentPage + 1))
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                else
                    callback.a(Screen.UPDATED_FEATURE_SKIP_PAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the auto-slide 10000 ms after each resume; the runnable then keeps re-posting
        // itself until onPause removes it.
        autoSlideHandler.postDelayed(autoSlideRunnable, 10000);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The menu is hidden each time this screen starts.
        callback.a(Screen.HIDE_MENU, "");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.updated_feature_image, container, false);


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pan mode keeps the window from resizing when the soft keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // The constructor's fourth argument is the action code that onClick later reads back
        // through getPrice.
        CartItem forgotpin = new CartItem(StringResolver.a(700042, activity), StringResolver.a(700043, activity),
                R.drawable.ic_bank_payaw, 1, true);
        cards.add(forgotpin);
        CartItem forgot = new CartItem(StringResolver.a(700044, activity), StringResolver.a(700045, activity),
                R.drawable.ic_forgot_password_new, 2, true);
        cards.add(forgot);

        CartItem biometric = new CartItem(StringResolver.a(700046, activity), StringResolver.a(700047, activity),
                R.drawable.ic_biometrics_new, 3, true);
        cards.add(biometric);

        CartItem pinStyle = new CartItem(StringResolver.a(700048, activity), StringResolver.a(700049, activity),
                R.drawable.slide_1, 4, true);
        cards.add(pinStyle);


    }


}
