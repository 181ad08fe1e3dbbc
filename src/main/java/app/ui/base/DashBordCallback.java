/*
 * Calls AppUtils.logout on the dashboard when the listener's onShow fires; onHide does nothing.
 */
package app.ui.base;

import app.navigation.AppUtils;
import app.ui.callback.VisibilityListener;

import com.lannora.setar.aw.activity.DashBordActivity;

public class DashBordCallback
    implements VisibilityListener
{

    public DashBordCallback(DashBordActivity dashboard)
    {
        this.dashboard = dashboard;
    }

    @Override
    public void onHide()
    {
    }

    @Override
    public void onShow()
    {
        AppUtils.logout(dashboard);
    }

    public final DashBordActivity dashboard;
}
