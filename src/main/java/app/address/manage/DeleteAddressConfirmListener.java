package app.address.manage;

import app.ui.callback.VisibilityListener;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.ui.badge.CryptoHelper;

/**
 * Implements the {@link VisibilityListener} for use with
 * {@link app.navigation.AppUtils#showConfirmDialog}.  The
 * {@link #onShow()} method requests deletion of the address at the
 * given position.
 *
 * @see DeleteAddressCallback
 * @see ManageAddressFragment
 */
public class DeleteAddressConfirmListener implements VisibilityListener {

    public final ManageAddressFragment fragment;
    /**
     * Index into fragment.addressListViewModel.options, read only when the dialog is confirmed,
     * not when it is built.
     */
    public final int addressIndex;

    public DeleteAddressConfirmListener(ManageAddressFragment fragment, int position) {
        this.fragment = fragment;
        this.addressIndex = position;
    }

    @Override
    public void onShow() {
        // Because the lookup happens at confirm time, options must still be the list the dialog
        // text came from; an index past its end throws.
        int selectedDeliveryAddressId = fragment.addressListViewModel.options
                .get(addressIndex).getDeliveryAddressId();
        AppUtils.showLoadingDialog(fragment.activity);
        fragment.addressListViewModel.deleteAddress(
                fragment.callback.getRenderer(),
                selectedDeliveryAddressId,
                PreferenceStore
                        .getInstance(fragment.activity).getAuthorization(),
                CryptoHelper.getInstance(fragment.activity),
                new DeleteAddressCallback(fragment)
        );
    }

    @Override
    public void onHide() {}
}
