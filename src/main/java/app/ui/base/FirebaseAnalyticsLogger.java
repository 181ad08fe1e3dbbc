/*
 * Sends analytics events through a static FirebaseAnalytics handle that the constructor fills;
 * calls made before that are dropped.
 */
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
            // The second argument is sent as the event's "type" parameter: ("purchase", "card")
            // logs purchase with type=card and echoes it to the debug log.
            bundle.putString("type", eventId);
            analytics.logEvent(name, bundle);
            DebugLogger.logVerbose("Event", "Event Name: " + name + ",Action: " + eventId);
        }
    }

    // the event call under the name the screens use
    public static void logFirebaseAnalyticsEvent(String name, String eventId)
    {
        logEvent(name, eventId);
    }

    public static FirebaseAnalytics analytics;
}
