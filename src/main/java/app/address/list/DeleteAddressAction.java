/*
 * Listener passed to the delete confirmation dialog. onShow reads the server id of the row at the
 * stored position, shows a loading dialog and sends the delete with the stored authorization, and
 * DeleteAddressCallback handles the reply. onHide does nothing.
 */
package app.address.list;

import app.ui.callback.VisibilityListener;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.ui.badge.CryptoHelper;

public class DeleteAddressAction implements VisibilityListener {
    public final AddressListFragment fragment;
    public final int position;

    public DeleteAddressAction(AddressListFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
      // The position is read only when onShow runs, so the row must still be at that index.
      int id = fragment.addressViewModel.options.get(position).getId();
      AppUtils.showLoadingDialog(fragment.hostActivity);
      fragment.addressViewModel.deleteAddress(fragment.host.getRenderer(),id,
          PreferenceStore.getInstance(fragment.hostActivity).getAuthorization(),
          CryptoHelper.getInstance(fragment.hostActivity),
          new DeleteAddressCallback(fragment, position));
    }
  }
