package app.ui.callback;

/** Rows of the shop cart; the adapter changes the counts itself and tells the listener. */
public interface ItemTouchMarker {

    void onItemTouched(int position);

    default void onItemIncreased(int position) {
    }

    default void onItemDecreased(int position) {
    }
}
