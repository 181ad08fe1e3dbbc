package app.data.address;

/**
 * Answer of the delivery-address endpoints (add, update, delete): status 0 means done, result is the server's message.
 * The same answer the profile page reads as app.address.model.DeliveryAddress (status, result), so it is that class.
 */
public class AddressResponse extends app.address.model.DeliveryAddress {
}
