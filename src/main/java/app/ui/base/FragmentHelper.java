package app.ui.base;

import android.view.MenuItem;

import aw.setar.pay.R;

/**
 * The action-bar helper an activity hands out through getFragmentHelper(): the back arrow, the title and the
 * cart icon of its toolbar.
 */
public class FragmentHelper {

    public final BaseActivity activity;

    public FragmentHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void showBackArrow() {
        activity.setupBackArrow();
    }

    public void setTitle(String title) {
        activity.setActionBarTitle(title);
    }

    // Shows the cart item of the toolbar's options menu.
    public void showCartIcon() {
        if (activity.toolbar != null) {
            MenuItem cartItem = activity.toolbar.getMenu().findItem(R.id.ic_action_shop_cart);
            if (cartItem != null) {
                cartItem.setVisible(true);
            }
        }
    }
}
