package app.navigation;

/*
 * Option groups of a menu item (variants or add-ons); the value is the group row's view type.
 */
public enum ItemType {
    BY_VARIANT(0),
    BY_ADD_ON(1);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
