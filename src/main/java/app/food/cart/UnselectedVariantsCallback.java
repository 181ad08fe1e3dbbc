/*
 * Merges the server's unselected-variant reply into the menu item of a FoodAddonVariantFragment
 * and then rebuilds its list. Availability flags the user already set are copied onto matching
 * server entries. The server's variant groups and add-ons then replace the local lists. A failure
 * or a null reply rebuilds the list from the existing item, so the screen is populated either way.
 */
package app.food.cart;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import io.reactivex.observers.DisposableSingleObserver;
import app.data.order.MenuItem2;

public class UnselectedVariantsCallback extends DisposableSingleObserver {
    public final FoodAddonVariantFragment fragment;

    public UnselectedVariantsCallback(FoodAddonVariantFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        FirebaseAnalyticsLogger.logEvent("FoodModuleGetUnselectedVarientsFailed","Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleGetUnselectedVarientsFailed","Action");
        // On failure the list is still built from the current item, so the screen never stays
        // empty because of the request.
        FoodAddonVariantFragment.refreshList(fragment);
    }

    @Override
    public void onSuccess(Object value) {
        MenuItem2 menuItem = (MenuItem2) value;
        if (menuItem != null) {
            // Flags are carried over only when the local item has variant groups. Otherwise the
            // server groups are used with their own flags.
            if (fragment.menuItem.getVariantGroups() != null) {
                if (menuItem.getVariantGroups() != null) {
                    for (int j = 0; j < menuItem.getVariantGroups().size(); j++) {
                        for (int k = 0; k < fragment.menuItem.getVariantGroups().size(); k++) {
                            // Each server variant is compared with every local variant across all
                            // groups. The cost grows with the product of both sizes.
                            for (int l = 0; l < menuItem.getVariantGroups().get(j).getVariants().size(); l++) {
                                for (int m = 0; m < fragment.menuItem.getVariantGroups().get(k).getVariants().size(); m++) {
                                    // A match needs both the variant id and the variant-group
                                    // value to agree.
                                    if (menuItem.getVariantGroups().get(j).getVariants().get(l).getId() == fragment.menuItem.getVariantGroups().get(k).getVariants().get(m).getId()
                                            &&
                                            menuItem.getVariantGroups().get(j).getVariants().get(l).getVariantGroup() == fragment.menuItem.getVariantGroups().get(k).getVariants().get(m).getVariantGroup()) {

                                        // The server's copy takes over the local selection state,
                                        // including null.
                                        menuItem.getVariantGroups().get(j).getVariants().get(l).setAvailable(fragment.menuItem.getVariantGroups().get(k).getVariants().get(m).getAvailable());
                                    }
                                }
                            }
                        }
                    }
                }
                // Success events are logged only on the branch where local variant groups existed.
                FirebaseAnalyticsLogger.logEvent("FoodModuleGetUnselectedVarients","Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleGetUnselectedVarients","Action");
            }
            // Replaced on every successful reply, even with null when the server sends no groups.
            fragment.menuItem.setVariantGroups(menuItem.getVariantGroups());

            if (fragment.menuItem.getAddOns() != null) {
                if (menuItem.getAddOns() != null) {
                    for (int j = 0; j < menuItem.getAddOns().size(); j++) {
                        for (int k = 0; k < fragment.menuItem.getAddOns().size(); k++) {
                            // Add-ons match on id alone, and the local flag overwrites the
                            // server's.
                            if (menuItem.getAddOns().get(j).getId() == fragment.menuItem.getAddOns().get(k).getId()) {
                                menuItem.getAddOns().get(j).setAvailable(fragment.menuItem.getAddOns().get(k).getAvailable());
                            }
                        }
                    }
                }
            }
            // Like the variant groups, the server's add-on list, possibly null, replaces the local
            // one.
            fragment.menuItem.setAddOns(menuItem.getAddOns());
            // populateList resets the running total to the base price and builds a new adapter
            // over the merged lists.
            fragment.populateList();
        } else {
            FoodAddonVariantFragment.refreshList(fragment);
        }
    }
}
