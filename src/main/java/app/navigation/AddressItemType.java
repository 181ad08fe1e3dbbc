package app.navigation;

/*
 * Rows of the delivery address list; the value is the row's view type.
 */
public enum AddressItemType {
    BY_DELIVERY(0),
    BY_PICKUP(1),
    BY_FOOTER(2);

    private final int value;

    AddressItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
