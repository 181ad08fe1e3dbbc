/*
 * Builds the fixed five-entry list for the dashboard "more" screen. Each entry has an icon, a
 * localized label, the same path text, an id from 1 to 5 and a flag that is true only for the
 * third entry.
 */
package c.e.a.a.c.i.dashboard.model;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import aw.setar.pay.R;

import app.item.ItemRef;

import localization.text.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class DashboardMoreViewModel extends ViewModel {

    public List<ItemRef> items;

    public List<ItemRef> buildMoreItems(Context context) {

        // A new list on each call means repeated calls return five entries rather than appending;
        // the items field keeps the most recent list.
        items = new ArrayList<>();

        items.add(new ItemRef(R.drawable.ic_postpaid, StringResolver.resolve(252, context), "imagePath", 1, false));
        items.add(new ItemRef(R.drawable.ic_hybrid, StringResolver.resolve(253, context), "imagePath", 2, false));
        items.add(new ItemRef(R.drawable.ic_prepaid, StringResolver.resolve(254, context), "imagePath", 3, true));
        items.add(new ItemRef(R.drawable.ic_postpaid_roaming, StringResolver.resolve(255, context), "imagePath", 4, false));
        items.add(new ItemRef(R.drawable.ic_prepaid_roaming, StringResolver.resolve(256, context), "imagePath", 5, false));

        return items;
    }
}
