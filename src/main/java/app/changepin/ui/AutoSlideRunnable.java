/*
 * Each run moves the onboarding pager forward one page, or back to page 0 once currentPage equals
 * pageCount, then re-posts itself on autoSlideHandler after 10000 ms, so a single post keeps the
 * slideshow cycling until it is removed.
 */
package app.changepin.ui;

public class AutoSlideRunnable implements Runnable {

    public final OnboardingFragment onboarding;

    public AutoSlideRunnable(OnboardingFragment onboardingFragment) {
        this.onboarding = onboardingFragment;
    }

    @Override
    public void run() {
        if (onboarding.currentPage == onboarding.pageCount) {
            onboarding.currentPage = 0;
        } else {
            onboarding.currentPage++;
        }
        onboarding.viewPager.setCurrentItem(onboarding.currentPage, true);
        onboarding.autoSlideHandler.postDelayed(this, 10000);

    }
}
