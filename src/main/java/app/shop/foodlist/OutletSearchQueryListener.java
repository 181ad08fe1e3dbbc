/*
 * Narrows the owning FoodListFragment's outlet list as the search text changes; submitting does
 * nothing.
 */
package app.shop.foodlist;

import android.widget.SearchView;

public class OutletSearchQueryListener implements SearchView.OnQueryTextListener {
    public final FoodListFragment owner;

    public OutletSearchQueryListener(FoodListFragment owner) {
        this.owner = owner;
    }
    //Handle search query from shop search
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String s) {
        // Does nothing until the owner has an adapter; each change filters again from the view
        // model's shops list.
        if (owner.adapter != null) {
            // filter recycler view as the query changes
            owner.adapter.filter(s, owner.viewModel.shops);
            owner.adapter.notifyDataSetChanged();
        }
        return false;
    }
}
