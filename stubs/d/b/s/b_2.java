// Stand-in: the minified name under which the first commit calls RxJava's Schedulers; a() is io().
package d.b.s;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    private b_2() {
    }

    public static Scheduler a() {
        return Schedulers.io();
    }
}
