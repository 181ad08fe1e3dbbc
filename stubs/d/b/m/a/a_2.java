// Stand-in: the minified name under which the first commit calls RxAndroid's AndroidSchedulers;
// a() is mainThread().
package d.b.m.a;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
