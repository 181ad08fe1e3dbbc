/*
 * Keeps the onboarding screen's texts and buttons in step with the card pager. Scroll callbacks
 * rewrite the heading, the description and the button states from the card at the reported
 * position. Selection callbacks record which page the explore button acts on.
 */
package app.changepin.ui;

import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import b.v.StringResolver;

public class CardPageChangeListener implements ViewPager.OnPageChangeListener {

    public final OnboardingFragment onboarding;
    public CardPageChangeListener(OnboardingFragment onboardingFragment) {
        this.onboarding = onboardingFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll frame, not once per page, so the texts switch as soon as the
        // reported position changes during a swipe.
        onboarding.currentPage = position;
        onboarding.headingText.setText(onboarding.cards.get(position).getTitle());
        onboarding.subHeadingText.setText(onboarding.cards.get(position).getDescription());
        onboarding.subHeadingText.setMovementMethod(new ScrollingMovementMethod());
        onboarding.scrollView.setScrollbarFadingEnabled(true);
        // Index 1 is the second card, whose action code 2 has no target in
        // OnboardingFragment.onClick, so the explore button is hidden there.
        onboarding.exploreNowButton.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);

        // With four cards only position 3 gets string 700035; every earlier page shows 700036.
        if (onboarding.cards.size() == (position + 1)) {

            onboarding.gotItButton.setText(StringResolver.a(700035, onboarding.activity));
        } else {


            onboarding.gotItButton.setText(StringResolver.a(700036, onboarding.activity));
        }

    }


    @Override
    public void onPageSelected(int position) {
        onboarding.currentPage = position;
        // OnboardingFragment's explore button reads selectedPosition to pick the card whose action
        // it runs.
        onboarding.selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
