/*
 * Forwards change-with-info and seek events to the owning RestaurantSectionAdapter's callback,
 * with its stored position as the header index; the other callbacks are no-ops.
 */
package app.checkout.adapter;

import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

public class SubItemListener implements PlaybackListener {
    public final int position;
    public final RestaurantSectionAdapter owner;

    public SubItemListener(RestaurantSectionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onPlaybackStart() {

    }

    @Override
    public void onPlaybackRange(int headerIndex, int subItem, int catIndex, int itemIndex, int progress) {

    }

    @Override
    public void onPlaybackChange(int headerIndex, int subItem, int catIndex, Boolean b) {

    }

    @Override
    public void onPlaybackChangeWithInfo(int headerIndex, int subItem, int catIndex, Boolean b, SectionType type) {
        // Unlike CategoryListener, the caller's subItem is kept and only headerIndex is
        // overwritten. A call (0, 3, 1, true, type) from a listener built for position 2 reaches
        // the callback as (2, 3, 1, true, type).
        owner.callback.onPlaybackChangeWithInfo(position, subItem, catIndex, b, type);
    }

    @Override
    public void onPlaybackSeek(int headerIndex, int subItem, int catIndex, Boolean b, SectionType type) {
        owner.callback.onPlaybackSeek(position, subItem, catIndex, b, type);
    }

    @Override
    public void onPlaybackStop(int headerIndex, int subItem, int catIndex, Boolean b, SectionType type) {

    }
}
