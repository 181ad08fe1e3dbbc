/*
 * Filters the events adapter on each change of the search text, against the full cached list in
 * the fragment's view model. Returning false leaves both submit and change to SearchView's default
 * handling.
 */
package app.events.ui;

public class SearchQueryListener2 implements android.widget.SearchView.OnQueryTextListener {

    public final EventsListFragment fragment;

    public SearchQueryListener2(EventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (fragment.adapter != null) {
            fragment.adapter.filter(newText, fragment.viewModel.getVariants());
        }
        return false;
    }
}
