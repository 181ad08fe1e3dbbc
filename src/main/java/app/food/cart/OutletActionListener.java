/*
 * Handles the cart rows of a ProceedToPayFragment by changing the fragment's fields and its view
 * model directly. A stop event for a custom-screen row opens the variant and add-on screen for an
 * in-stock item. The change event raises an item's quantities by one, and the seek event lowers
 * them by one. Both then copy the new quantities into every cart entry with the same id and
 * refresh the adapter, the address display and the total. The seek event also drops the item once
 * its count reaches zero. The other callbacks do nothing.
 */
package app.food.cart;

import android.content.Intent;

import app.data.order.RestaurantMenu;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

import com.lannora.setar.aw.activity.GeneralActivity;

public class OutletActionListener implements PlaybackListener {
    /**
     * Every callback reads and writes checkoutRows, viewModel and rowAdapter through this
     * fragment.
     */
    public final ProceedToPayFragment owner;

    public OutletActionListener(ProceedToPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaybackStart() {

    }

    @Override
    public void onPlaybackStop(int reason, int groupPosition, int childPosition, Boolean last, SectionType currentState) {
        // Stop events in any other state are ignored.
        if (currentState == SectionType.SHOW_CUSTOM_SCREEN) {
            // The row is looked up by group and then child index, so a position outside either
            // list throws.
            if (owner.viewModel.isInStock(owner.checkoutRows.get(groupPosition).items.get(childPosition))) {
                Intent intent = new Intent(owner.activity, GeneralActivity.class);
                intent.putExtra("ScreenName", Screen.FOOD_MENU_VARIANT_ADDON);
                // The positions are stored on the owner before the launch, so they outlive this
                // call.
                owner.groupPosition = groupPosition;
                owner.childPosition = childPosition;
                intent.putExtra("foodMenuVariantsAddon", owner.checkoutRows.get(groupPosition).items.get(childPosition));
                // The result comes back to the owner under owner.addressRequestCode.
                owner.startActivityForResult(intent, owner.addressRequestCode, null);
            }
        }
    }

    @Override
    public void onPlaybackRange(int reason, int groupPosition, int childPosition, int startPositionMs, int endPositionMs) {

    }

    @Override
    public void onPlaybackChange(int reason, int groupPosition, int childPosition, Boolean isAdd) {

    }

    // Raises the item's quantity by one and mirrors it into the cart
    @Override
    public void onPlaybackChangeWithInfo(int reason, int groupPosition, int childPosition,Boolean isAdd, SectionType currentState) {
        AppUtils.showLoadingDialog(ProceedToPayFragment.getAddLoadingHost(owner));
        // For example, a selected quantity of 2 becomes 3.
        owner.checkoutRows.get(groupPosition).items.get(childPosition).setSelectedQuantity(owner.checkoutRows.get(groupPosition).items.get(childPosition).getSelectedQuantity()+1);
        // The max quantity moves in step with the selected quantity, so 2 also becomes 3.
        owner.checkoutRows.get(groupPosition).items.get(childPosition).setMaxQuantity(owner.checkoutRows.get(groupPosition).items.get(childPosition).getMaxQuantity()+1);

        owner.viewModel.updateCartItem(owner.checkoutRows.get(groupPosition).items.get(childPosition));
        RestaurantMenu.FoodItem updatedChild = owner.checkoutRows.get(groupPosition).items.get(childPosition);
        // Each cart entry whose id matches the row item takes both of the row's new quantities.
        for (int k=0; k < owner.viewModel.cartItems.size(); k++){
            if (owner.viewModel.cartItems.get(k).getId() == owner.checkoutRows.get(groupPosition).items.get(childPosition).getId()){
                owner.viewModel.cartItems.get(k).setMaxQuantity(owner.checkoutRows.get(groupPosition).items.get(childPosition).getMaxQuantity());
                owner.viewModel.cartItems.get(k).setSelectedQuantity(owner.checkoutRows.get(groupPosition).items.get(childPosition).getSelectedQuantity());
            }
        }
        //update the ui
        owner.rowAdapter.notifyItemChanged(groupPosition + 1);
        // Together with the refresh of groupPosition + 1, this redraws two adapter rows. For group
        // 0, that is rows 1 and 0.
        owner.rowAdapter.notifyItemRangeChanged(groupPosition, 1);
        // These run after every quantity is set, so the address display and the total read the
        // updated values.
        owner.refreshAddressDisplay();
        owner.updateTotal();
        AppUtils.dismissLoadingDialog();
    }

    @Override
    public void onPlaybackSeek(int reason, int groupPosition, int childPosition, Boolean isRemove, SectionType currentState) {
        AppUtils.showLoadingDialog(ProceedToPayFragment.getRemoveLoadingHost(owner));
        // A quantity of 1 drops to 0 here, which leads to removal below.
        owner.checkoutRows.get(groupPosition).items.get(childPosition).setSelectedQuantity(owner.checkoutRows.get(groupPosition).items.get(childPosition).getSelectedQuantity()-1);
        owner.checkoutRows.get(groupPosition).items.get(childPosition).setMaxQuantity(owner.checkoutRows.get(groupPosition).items.get(childPosition).getMaxQuantity()-1);

        owner.viewModel.updateCartItem(owner.checkoutRows.get(groupPosition).items.get(childPosition));
        RestaurantMenu.FoodItem updatedChild = owner.checkoutRows.get(groupPosition).items.get(childPosition);
        // Cart entries matching the row item's id take its reduced quantities and are removed from
        // cartItems once the max reaches zero or below.
        for (int k=0; k < owner.viewModel.cartItems.size(); k++){
            if (owner.viewModel.cartItems.get(k).getId() == owner.checkoutRows.get(groupPosition).items.get(childPosition).getId()){
                owner.viewModel.cartItems.get(k).setMaxQuantity(owner.checkoutRows.get(groupPosition).items.get(childPosition).getMaxQuantity());
                owner.viewModel.cartItems.get(k).setSelectedQuantity(owner.checkoutRows.get(groupPosition).items.get(childPosition).getSelectedQuantity());
                if (owner.viewModel.cartItems.get(k).getMaxQuantity() <=0){
                    owner.viewModel.cartItems.remove(k);
                }
            }
        }
        // This runs after the cart loop because that loop reads the row item through
        // childPosition. Removing it first would make the loop read a different item.
        if (owner.checkoutRows.get(groupPosition).items.get(childPosition).getMaxQuantity() <= 0) {
            owner.checkoutRows.get(groupPosition).items.remove(childPosition);
        }
        //update the ui
        owner.rowAdapter.notifyItemChanged(groupPosition + 1);
        // The same two-row refresh as in the add path, followed by the total and dismissal of the
        // loading dialog.
        owner.rowAdapter.notifyItemRangeChanged(groupPosition, 1);
        owner.refreshAddressDisplay();
        owner.updateTotal();
        AppUtils.dismissLoadingDialog();
    }
}
