package app.ui.callback;

import app.navigation.SectionType;

/** Clicks in the food menu / checkout lists, told to the menu screen (FoodMenuListingActivity, MenuListingFragment ...). */
public interface PlaybackListener {

    /** Back button of the restaurant header. */
    void onPlaybackStart();

    /** An add-on / variant check box changed. */
    void onPlaybackChange(int parentIndex, int position, int childIndex, Boolean checked);

    /** Add / plus button of an item ({@code multiple}: the item has variants or add-ons to choose). */
    void onPlaybackChangeWithInfo(int parentIndex, int position, int childIndex, Boolean multiple, SectionType type);

    /** Minus button of an item. */
    void onPlaybackSeek(int parentIndex, int position, int childIndex, Boolean multiple, SectionType type);

    /** Custom-option button of an item (SectionType.SHOW_CUSTOM_SCREEN). */
    void onPlaybackStop(int parentIndex, int position, int childIndex, Boolean multiple, SectionType type);

    /** A variant was chosen (new and previous selection). */
    void onPlaybackRange(int parentIndex, int position, int childIndex, int selected, int previous);
}
