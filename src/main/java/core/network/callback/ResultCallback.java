package core.network.callback;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * RxJava's DisposableSingleObserver under readable callback names; it is passed wherever the API helpers take a
 * DisposableSingleObserver. A result arrives at onSuccess (default: onResult), an error at onError (default: onFailure).
 */
public abstract class ResultCallback<T> extends DisposableSingleObserver<T> {

    /**
     * A subclass that overrides onSuccess itself bypasses onResult, which does nothing by default.
     */
    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    /**
     * The same holds for errors: onFailure is empty unless a subclass overrides it.
     */
    @Override
    public void onError(Throwable error) {
        onFailure(error);
    }

    public void onFailure(Throwable error) {
    }
}
