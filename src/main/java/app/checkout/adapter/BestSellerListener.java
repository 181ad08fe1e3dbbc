/*
 * Relays item events from a nested item list up to a MenuListingAdapter's listener, tagging each
 * with the row position captured at construction. Only the change-with-info and seek callbacks
 * forward anything; the other callbacks do nothing.
 */
package app.checkout.adapter;

import android.util.Log;

import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

public class BestSellerListener implements PlaybackListener {
    public final MenuListingAdapter adapter;
    public final int position;

    public BestSellerListener(MenuListingAdapter adapter, int position) {
        this.adapter = adapter;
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
        Log.e("best seller","on click");
        // The incoming headerIndex and subItem are dropped. The header becomes 0 and the stored
        // row position fills the subItem slot, while catIndex (the item's index in the nested
        // list), the flag and the type pass through unchanged.
        adapter.listener.onPlaybackChangeWithInfo(0, position, catIndex, b, type);
    }

    @Override
    public void onPlaybackSeek(int headerIndex, int subItem, int catIndex, Boolean b, SectionType type) {
        adapter.listener.onPlaybackSeek(0, position, catIndex, b, type);

    }

    @Override
    public void onPlaybackStop(int headerIndex, int subItem, int catIndex, Boolean b, SectionType type) {

    }
}
