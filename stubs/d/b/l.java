// Stand-in: the minified name under which the first commit calls RxJava's SingleObserver
// (io.reactivex.SingleObserver); a(T) is onSuccess. Hands on to RxJava itself.
package d.b;

public interface l<T> extends io.reactivex.SingleObserver<T> {
    void a(T t);
}
