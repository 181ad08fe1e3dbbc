package app.item;

/**
 * Holds only an item's id and name, both public and mutable.
 */
public class ItemRef {
    public String name;
    public int id;

    // Only the id and name are kept; the other arguments are ignored.
    public ItemRef(int itemId, String name, String itemCategory, int quantity, Boolean isSelected) {
        this.name = name;
        this.id = itemId;
    }

}
