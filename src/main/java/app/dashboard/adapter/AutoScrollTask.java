/*
 * Timer task that hands its runnable to a Handler on each tick, so the work runs on the handler's
 * thread.
 */
package app.dashboard.adapter;

import android.os.Handler;

import java.util.TimerTask;

public class AutoScrollTask extends TimerTask {

    public final Handler handler;
    public final Runnable task;

    public AutoScrollTask(DashboardAdapter adapter, Handler h, Runnable r) {

        handler = h;
        task = r;
    }

    @Override
    public void run() {
        handler.post(task);
    }

}
