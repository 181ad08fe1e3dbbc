package app.ui.callback;

/** {@link LifecycleListener} under the name CurrentLocationMapFragment uses. */
public interface ApiErrorListener extends LifecycleListener {
}
