package app.navigation;

/*
 * Sections of a restaurant menu page. The value is the view type of the section row and its
 * place in the menu's section list (header first, then best sellers, then categories).
 */
public enum SectionType {
    BY_HEADER(0),
    BY_BEST_SELLER(1),
    BY_CATEGORIES(2),
    NON(3),
    SHOW_CUSTOM_SCREEN(4);

    private final int value;

    SectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
