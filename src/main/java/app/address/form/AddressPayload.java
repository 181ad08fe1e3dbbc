package app.address.form;

/** The add/edit-address request body under the name AddressFormFragment builds it by: {@link DeliveryAddress}. */
public class AddressPayload extends DeliveryAddress {
}
