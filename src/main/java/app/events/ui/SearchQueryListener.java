/*
 * Filters the event filter list as the search text changes, passing the full model list to the
 * adapter each time; text typed before the list loads is ignored.
 */
package app.events.ui;

import android.widget.SearchView;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final EventFilterFragment owner;

    public SearchQueryListener(EventFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (owner.eventsAdapter != null) {
            owner.eventsAdapter.filter(newText, owner.eventsViewModel.getVariants());
        }
        return false;
    }
}
