package app.ui.callback;

/** Marks the listener an adapter is given; the adapter casts it to the owning fragment / activity. */
public interface DragMarker {
}
