package core.async.callback;

import core.network.callback.ResultCallback;

/** {@link ResultCallback} under the name the event screens use. */
public abstract class CallbackObserver<T> extends ResultCallback<T> {
}
