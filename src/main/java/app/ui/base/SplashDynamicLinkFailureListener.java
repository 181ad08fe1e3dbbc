package app.ui.base;

import android.util.Log;

import c.g.a.b.q.e_2;

import com.lannora.setar.aw.activity.SplashScreenActivity;

public class SplashDynamicLinkFailureListener
    implements e_2
{

    public SplashDynamicLinkFailureListener(SplashScreenActivity splashscreenactivity)
    {
    }

    @Override
    public void a(Exception exception)
    {
        Log.w("", "getDynamicLink:onFailure", exception);
    }
}
