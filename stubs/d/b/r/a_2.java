// Stand-in: the minified name under which the first commit uses RxJava's DisposableSingleObserver
// (io.reactivex.observers.DisposableSingleObserver): a(T) is onSuccess, a(Throwable) is onError.
package d.b.r;

public abstract class a_2<T> extends io.reactivex.observers.DisposableSingleObserver<T> implements d.b.l<T> {
    @Override
    public void onSuccess(T t) {
        a(t);
    }

    @Override
    public void onError(Throwable e) {
        a(e);
    }

    public abstract void a(T t);

    public abstract void a(Throwable e);
}
