package core.network.callback;

import d.b.r.a_2;

/**
 * The Rx single observer (d.b.r.a_2, RxJava's DisposableSingleObserver) under readable callback names; it is passed
 * wherever the API helpers take a d.b.r.a_2. A result arrives at onSuccess (default: onResult), an error at onError
 * (default: onFailure); the API helpers' calls of a(T) / a(Throwable) arrive there too.
 */
public abstract class ResultCallback<T> extends a_2<T> {

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    @Override
    public void onError(Throwable error) {
        onFailure(error);
    }

    public void onFailure(Throwable error) {
    }

    @Override
    public void a(T result) {
        onSuccess(result);
    }

    @Override
    public void a(Throwable error) {
        onError(error);
    }
}
