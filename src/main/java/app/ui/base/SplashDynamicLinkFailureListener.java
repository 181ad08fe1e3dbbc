/*
 * Logs a failed dynamic link lookup as a warning with an empty tag and the exception. The splash
 * activity passed in is not kept, and nothing else happens on failure.
 */
package app.ui.base;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import com.lannora.setar.aw.activity.SplashScreenActivity;

public class SplashDynamicLinkFailureListener
    implements OnFailureListener
{

    public SplashDynamicLinkFailureListener(SplashScreenActivity splashscreenactivity)
    {
    }

    @Override
    public void onFailure(Exception exception)
    {
        Log.w("", "getDynamicLink:onFailure", exception);
    }
}
