/*
 * Serves fragment pages and tab titles from two parallel lists that callers fill directly, entry i
 * of fragments pairing with entry i of pageTitles; titles is the same list object under a second
 * name.
 */
package app.event.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerTabAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> pageTitles = new ArrayList<>();
    /** The page titles under the other name the event screens use. */
    public final List<String> titles = pageTitles;

    public PagerTabAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public int getCount() {

        // The page count comes from fragments alone, so pageTitles needs at least as many entries
        // or getPageTitle throws IndexOutOfBoundsException.
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return this.pageTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
