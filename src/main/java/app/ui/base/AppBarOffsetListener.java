/*
 * Toggles the food menu's collapsed toolbar title as its app bar scrolls, so the title appears
 * only when the bar is fully collapsed.
 */
package app.ui.base;

import com.lannora.setar.aw.activity.FoodMenuListingActivity;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetListener
    implements AppBarLayout.OnOffsetChangedListener
{

    public AppBarOffsetListener(FoodMenuListingActivity foodmenulistingactivity)
    {
        scrollRange = -1;
        hostActivity = foodmenulistingactivity;
    }

    // Shows the collapsed title only once the app bar is fully collapsed.
    @Override
    public void onOffsetChanged(AppBarLayout appbarlayout, int i)
    {
        // -1 marks the range as not yet read; the first callback reads it and every later callback
        // reuses it.
        if(scrollRange == -1)
            scrollRange = appbarlayout.getTotalScrollRange();
        // Offsets run from 0 (expanded) down to minus the range: with a range of 300, only an
        // offset of -300 sums to zero and sets opaque white (-1); any other offset sets
        // transparent (0).
        if(scrollRange + i == 0)
            hostActivity.collapsingToolbarLayout.setCollapsedTitleTextColor(-1);
        else
            hostActivity.collapsingToolbarLayout.setCollapsedTitleTextColor(0);
    }

    public final FoodMenuListingActivity hostActivity;
    public int scrollRange;
}
