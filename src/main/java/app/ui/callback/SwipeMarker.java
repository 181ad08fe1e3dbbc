package app.ui.callback;

import app.address.list.AddressListActionsListener;

/** Listener of DeliveryAddressAdapter as AddressListFragment writes it. */
public interface SwipeMarker extends AddressListActionsListener {
}
