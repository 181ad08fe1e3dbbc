package app.event.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PagerTabAdapter extends b.m.a.r {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> pageTitles = new ArrayList<>();

    public PagerTabAdapter(b.m.a.i_2 fm) {

        super(fm);
    }

    @Override
    public int a() {

        return this.fragments.size();
    }

    @Override
    public CharSequence a(int position) {

        return this.pageTitles.get(position);
    }
}
