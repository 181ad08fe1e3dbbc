/*
 * Passes add-on checkbox changes from a nested AddOnAdapter to CategorySectionAdapter's callback,
 * adding the section position; all other events are dropped.
 */
package app.checkout.adapter;

import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

public class SectionCheckCallback implements PlaybackListener {

    public final int position;
    public final CategorySectionAdapter adapter;

    public SectionCheckCallback(CategorySectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onPlaybackStart() {

    }

    @Override
    public void onPlaybackRange(int playerIndex, int rendererIndex, int periodIndex, int mediaItemIndex, int previousMediaItemIndex) {

    }

    @Override
    public void onPlaybackChange(int playerIndex, int rendererIndex, int trackIndex, Boolean isChecked) {
        // AddOnAdapter sends (0, 0, addOnIndex, checked). When add-on 3 of section 1 is checked,
        // the outer callback receives (0, 1, 3, true).
        adapter.callback.onPlaybackChange(0, position, trackIndex, isChecked);
    }

    @Override
    public void onPlaybackChangeWithInfo(int filePosition, int rendererIndex, int trackIndex, Boolean isSelected, SectionType itemType) {

    }

    @Override
    public void onPlaybackSeek(int filePosition, int rendererIndex, int trackIndex, Boolean isSelected, SectionType itemType) {

    }

    @Override
    public void onPlaybackStop(int filePosition, int rendererIndex, int trackIndex, Boolean isSelected, SectionType itemType) {

    }
}
