/*
 * Shows or hides the host's menu as the menu list scrolls. It is hidden only while the first item
 * is fully in view.
 */
package app.food.cart;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.Screen;

public class MenuScrollListener extends RecyclerView.OnScrollListener {
    public final MenuListingFragment fragment;

    public MenuScrollListener(MenuListingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll. When no item is fully visible, the call returns -1, so the menu is
        // shown.
        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            fragment.callback.bindViewWithTag(Screen.SHOP_DO_NOT_SHOW_MENU,
                    "");
        } else {
            fragment.callback.bindViewWithTag(Screen.SHOP_SHOW_MENU,
                    "");
        }
    }
}
