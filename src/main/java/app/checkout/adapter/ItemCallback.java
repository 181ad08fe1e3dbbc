/*
 * Links one variant group's VariantAdapter to its AddOnAdapter. Only onPlaybackRange is forwarded,
 * with the group position added, and every other event is ignored.
 */
package app.checkout.adapter;

import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

public class ItemCallback implements PlaybackListener {

    public final int position;
    public final AddOnAdapter adapter;

    public ItemCallback(AddOnAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onPlaybackStart() {

    }

    @Override
    public void onPlaybackChange(int playerIndex, int rendererIndex, int trackIndex, Boolean isChecked) {

    }

    @Override
    public void onPlaybackRange(int playerIndex, int rendererIndex, int periodIndex, int mediaItemIndex, int previousMediaItemIndex) {
        // VariantAdapter sends (0, 0, 0, newIndex, previousIndex). For group 2 and a pick moving
        // from variant 0 to 3, the AddOnAdapter's callback receives (0, 0, 2, 3, 0).
        adapter.callback.onPlaybackRange(0, 0, position, mediaItemIndex, previousMediaItemIndex);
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
