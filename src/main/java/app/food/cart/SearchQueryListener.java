/*
 * Each time the search text changes, filters a FoodListFragment's adapter against its view model's
 * bestSellers and redraws the list; submitting does nothing extra.
 */
package app.food.cart;

import android.widget.SearchView;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final FoodListFragment viewHolder;

    public SearchQueryListener(FoodListFragment foodListFragment) {
        this.viewHolder = foodListFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false lets the SearchView carry out its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Until the adapter exists, typing has no effect.
        if (this.viewHolder.adapter != null) {
            this.viewHolder.adapter.filter(s, this.viewHolder.viewModel.bestSellers);
            viewHolder.adapter.notifyDataSetChanged();
        }
        return false;
    }
}
