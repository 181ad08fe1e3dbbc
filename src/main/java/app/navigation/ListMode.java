package app.navigation;

/*
 * Shop list modes (merchants, categories, items); the value is the row's view type,
 * DEFAULT_VALUE is also the item count of an unknown list.
 */
public enum ListMode {
    DEFAULT_VALUE(0),
    VIEW_TYPE_LOADING(1),
    BY_MERCHANT(2),
    BY_SAVED_MERCHANT(3),
    BY_CATEGORY(4),
    BY_CATEGORY_MERCHANT(5),
    BY_ITEMS(6),
    BY_SUB_ITEMS(7),
    BY_CATEGORY_ITEMS(8);

    private final int value;

    ListMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
