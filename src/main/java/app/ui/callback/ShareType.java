package app.ui.callback;

/** Listener type of DeliveryAddressAdapter; the adapter calls it as an {@link app.address.list.AddressListActionsListener}. */
public interface ShareType {
}
