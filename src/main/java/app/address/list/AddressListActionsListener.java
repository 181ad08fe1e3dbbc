package app.address.list;

import app.ui.callback.ShareType;

/** What DeliveryAddressAdapter asks of its listener (AddressListFragment's). */
public interface AddressListActionsListener extends ShareType {

    AddressListFragment getFragment();

    void onConfirmClicked();

    void onAddAddressClicked();

    void onAddressSelected(int previousPosition, int position);
}
