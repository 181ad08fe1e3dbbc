/*
 * Keeps the add-on and variant choices made in the list of a FoodAddonVariantFragment in step with
 * that fragment's menu item. It sets availability flags on the item's add-ons and variants,
 * adjusts the fragment's running total, and then asks the fragment to redraw its price and add
 * button. Only add-on changes (onPlaybackChange) and variant changes (onPlaybackRange) do any
 * work. The other callbacks are empty.
 */
package app.food.cart;

import app.ui.callback.PlaybackListener;
import app.navigation.SectionType;

public class AddOnSelectionListener implements PlaybackListener {
    public final FoodAddonVariantFragment fragment;

    public AddOnSelectionListener(FoodAddonVariantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStart() {

    }

    @Override
    public void onPlaybackChange(int sectionIndex, int index, int videoIndex, Boolean isActive) {
        // videoIndex is the position in the item's add-on list. sectionIndex and index are
        // ignored. The flag is written before updateTotal runs, because updateTotal reads these
        // flags.
        fragment.menuItem.getAddOns().get(videoIndex).setAvailable(isActive);
        if (isActive) {
            // Selecting an add-on adds its price to the running total, and deselecting it
            // subtracts the price again. A repeated event with the same state would change the
            // total twice.
            fragment.total = fragment.total + fragment.menuItem.getAddOns().get(videoIndex).getPrice();
        } else {
            fragment.total = fragment.total - fragment.menuItem.getAddOns().get(videoIndex).getPrice();
        }
        fragment.updateTotal();
    }

    @Override
    public void onPlaybackChangeWithInfo(int sectionIndex, int index, int videoIndex, Boolean isActive, SectionType type) {

    }

    @Override
    public void onPlaybackRange(int sectionIndex, int index, int sectionVideoIndex, int videoIndex, int prevIndex) {
        // sectionVideoIndex picks the variant group and videoIndex the variant in it. For example,
        // moving from variant 0 to variant 2 in group 1 marks variant 2 available and variant 0
        // not.
        fragment.menuItem.getVariantGroups().get(sectionVideoIndex).getVariants().get(videoIndex).setAvailable(true);


        // A negative prevIndex means the group had no earlier selection, so nothing is cleared or
        // subtracted.
        if (prevIndex >= 0) {
            fragment.menuItem.getVariantGroups().get(sectionVideoIndex).getVariants().get(prevIndex).setAvailable(false);
        }
        // The net change is the new variant's price minus the old one's. For example, with new 3.0
        // and previous 1.0, the total rises by 2.0.
        fragment.total = fragment.total + fragment.menuItem.getVariantGroups().get(sectionVideoIndex).getVariants().get(videoIndex).getPrice();
        if (prevIndex >= 0) {
            fragment.total = fragment.total - fragment.menuItem.getVariantGroups().get(sectionVideoIndex).getVariants().get(prevIndex).getPrice();
        }
        fragment.updateTotal();

    }

    @Override
    public void onPlaybackSeek(int sectionIndex, int index, int videoIndex, Boolean isActive, SectionType type) {

    }

    @Override
    public void onPlaybackStop(int sectionIndex, int index, int videoIndex, Boolean isActive, SectionType type) {

    }
}
