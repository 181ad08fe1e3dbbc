// Stand-in: the minified name under which the first commit uses RxJava's CompositeDisposable:
// c(Disposable) is add, a() is clear. Hands on to a real CompositeDisposable.
package d.b.n;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean c(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void a() {
        disposables.clear();
    }
}
