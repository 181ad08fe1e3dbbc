/*
 * Sets up the CleverTap SDK and then sends events through a static handle. The constructor stores
 * the default instance, registers the controller for in-app and sync callbacks, marks the app as
 * in the foreground, and turns on personalization and debug logging. Any exception aborts the rest
 * of that setup and is printed. Events pushed while the handle is null are dropped.
 */
package app.ui.base;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import com.lannora.setar.aw.controller.SetarAppController;

import java.util.HashMap;

public class CleverTapLogger
{

    public CleverTapLogger(Context context, SetarAppController setarappcontroller)
    {
        try
        {
            cleverTap = CleverTapAPI.getDefaultInstance(context);
            cleverTap.setInAppNotificationListener(setarappcontroller);
            cleverTap.setSyncListener(setarappcontroller);
            CleverTapAPI.setAppForeground(true);
            cleverTap.enablePersonalization();
            CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static void pushCleverTapEvent(String s, String s1)
    {
        if(cleverTap != null)
        {
            // Each event carries one property whose key is the event name and whose value is the
            // action: ("Login", "Tap") sends Login with {Login=Tap}, then writes the same pair and
            // the CleverTap ID to the debug log.
            HashMap hashmap = new HashMap();
            hashmap.put(s, s1);
            cleverTap.pushEvent(s, hashmap);
            DebugLogger.logVerbose("CleverTapEvent", (new StringBuilder()).append("Event Name: ").append(s).append(",Action: ").append(s1).append(" ,CleverTap ID: ").append(cleverTap.getCleverTapID()).toString());
        }
    }

    // the event call under the names the screens use
    public static void logEvent(String s, String s1)
    {
        pushCleverTapEvent(s, s1);
    }

    public static void reportEventToCleverTap(String s, String s1)
    {
        pushCleverTapEvent(s, s1);
    }

    public static CleverTapAPI cleverTap;
}
