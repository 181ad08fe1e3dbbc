package app.ui.base;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsLogger
{

    public FirebaseAnalyticsLogger(Context context)
    {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(String name, String eventId)
    {
        if(analytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("type", eventId);
            analytics.logEvent(name, bundle);
            DebugLogger.logVerbose("Event", "Event Name: " + name + ",Action: " + eventId);
        }
    }

    public static FirebaseAnalytics analytics;
}
