package app.navigation;

/*
 * Rows of the dashboard; the value is the row's view type.
 */
public enum Session {
    HORIZONTAL(0),
    USER_INFORMATION(1),
    PROMO_CARDS(2);

    private final int value;

    Session(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
