/*
 * Relays three of the listener events from a nested list up to a CheckoutAdapter's listener. It
 * replaces the first two arguments with 0 and this row's position, while keeping the result code,
 * the flag and the SectionType. The other listener methods are empty, so those events stop here.
 */
package app.checkout.adapter;

import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

public class ForwardingCallback implements PlaybackListener {

    public final int position;
    public final CheckoutAdapter adapter;

    public ForwardingCallback(CheckoutAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onPlaybackStart() {

    }

    @Override
    public void onPlaybackRange(int mediaItemIndex, int previousIndexInWindow, int nextWindowIndex, int previousWindowIndex, int resultCode) {

    }

    @Override
    public void onPlaybackChange(int timeElapused, int previousWindowIndex, int resultCode, Boolean nextWindowIndex) {

    }

    @Override
    public void onPlaybackChangeWithInfo(int mediaItemIndex, int nextWindows, int resultCode, Boolean previousWindowIndex, SectionType itemType) {
        // For example, if this callback was made for position 4, onPlaybackChangeWithInfo(7, 9, 2,
        // true, t) reaches the listener as (0, 4, 2, true, t), and the incoming first two values
        // are dropped.
        adapter.listener.onPlaybackChangeWithInfo(0, position, resultCode, previousWindowIndex, itemType);
    }

    @Override
    public void onPlaybackSeek(int mediaItemIndex, int nextWindows, int resultCode, Boolean previousWindowIndex, SectionType itemType) {
        adapter.listener.onPlaybackSeek(0, position, resultCode, previousWindowIndex, itemType);
    }

    @Override
    public void onPlaybackStop(int mediaItemIndex, int nextWindows, int resultCode, Boolean previousWindowIndex, SectionType itemType) {
        adapter.listener.onPlaybackStop(0, position, resultCode, previousWindowIndex, itemType);
    }
}
