package app.address.manage;

import app.ui.callback.HeaderMarker;

/**
 * Item listener handed to the {@link app.profile.addresses.AddressAdapter}
 * of a {@link ManageAddressFragment}.
 */
public class AddressItemListener implements HeaderMarker {

    /**
     * Set once by the constructor; the listener holds no other state.
     */
    public final ManageAddressFragment fragment;

    public AddressItemListener(ManageAddressFragment fragment) {
        this.fragment = fragment;
    }
}
