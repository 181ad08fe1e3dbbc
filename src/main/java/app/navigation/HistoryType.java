package app.navigation;

/*
 * Transaction history lists (orders or payments); the value is the row's view type,
 * DEFAULT_VALUE is also the item count of an unknown list.
 */
public enum HistoryType {
    DEFAULT_VALUE(0),
    VIEW_TYPE_LOADING(1),
    BY_ORDER(2),
    BY_PAYMENT(3);

    private final int value;

    HistoryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
