package app.ui.callback;

/** {@link LifecycleListener} under the name BankOperationsFragment uses. */
public interface ErrorCallback extends LifecycleListener {
}
