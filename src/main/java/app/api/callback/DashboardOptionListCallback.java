package app.api.callback;

import android.util.Log;

import app.model.booking.TicketClass;
import c.g.c.v.a_2;
import shared.util.StringUtils;

import java.util.List;

public class DashboardOptionListCallback implements ApiRequests.DecryptCallback {
    public final DashboardHolder parent;

    public DashboardOptionListCallback(DashboardHolder dashboardHolder) {
        this.parent = dashboardHolder;
    }

    @Override
    public void onSuccess(String md5) {
        Log.d("Morgan", "onSuccessDecrypted: " + md5);
        List<TicketClass> dashBoradOptionsPojo = (List) ApiRequests.createGson().a(md5, new a_2<List<TicketClass>>() {
        }.b);
        Log.d("Morgan", StringUtils.newBuilder("dashBoradOptionsPojo: ").append(dashBoradOptionsPojo.size()).toString());
        this.parent.callback.a(dashBoradOptionsPojo);
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
