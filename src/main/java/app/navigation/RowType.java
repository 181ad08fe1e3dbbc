package app.navigation;

/*
 * Rows of the checkout list (restaurant header, ordered items, footer); the value is the row's view type.
 */
public enum RowType {
    BY_HEADER(0),
    BY_ITEM_ROW(1),
    BY_FOOTER(2);

    private final int value;

    RowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
