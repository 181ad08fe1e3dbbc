/*
 * Application class that starts analytics when the process launches. CleverTap logging is set to
 * debug first; then Firebase is initialized and the debug, Firebase Analytics and CleverTap
 * loggers are built from the application context. It also implements activity lifecycle callbacks
 * that write verbose log lines, along with the CleverTap sync and in-app listener methods.
 */
package com.lannora.setar.aw.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.clevertap.android.sdk.SyncListener;
import com.google.firebase.FirebaseApp;
import app.ui.base.CleverTapLogger;
import app.ui.base.DebugLogger;
import app.ui.base.FirebaseAnalyticsLogger;

import java.util.Map;

import org.json.JSONObject;

/*use for Application class*/
public class SetarAppController extends Application implements
        Application.ActivityLifecycleCallbacks,
        SyncListener, InAppNotificationListener {
    /**
     * The simple class name, used as the tag for every lifecycle log line.
     */
    public static final String TAG = SetarAppController.class.getSimpleName();

    @Override
    public void onCreate() {
        // Set before super.onCreate so the level is in place before any SDK work starts.
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG);
        super.onCreate();
        initSdks();
    }

    /**
     * FirebaseApp is initialized before the Firebase Analytics logger is built. The logger objects
     * are not stored here, and passing this gives CleverTapLogger the listener methods below.
     */
    public final void initSdks() {
        FirebaseApp.initializeApp(this);
        new DebugLogger(getApplicationContext());
        new FirebaseAnalyticsLogger(getApplicationContext());
        new CleverTapLogger(getApplicationContext(), this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle callback logs its event name and the activity's local class name at
        // verbose level.
        DebugLogger.logVerbose(TAG, "onActivityCreated " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLogger.logVerbose(TAG, "onActivityDestroyed " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugLogger.logVerbose(TAG, "onActivityPaused " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        DebugLogger.logVerbose(TAG, "onActivityResumed " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        DebugLogger.logVerbose(TAG, "onActivitySaveInstanceState " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DebugLogger.logVerbose(TAG, "onActivityStarted " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DebugLogger.logVerbose(TAG, "onActivityStopped " + activity.getLocalClassName());
    }

    /**
     * The CleverTap profile and sync callbacks take no action.
     */
    @Override
    public void profileDidInitialize(String token) {

    }

    @Override
    public void onDismissed(Map<String, Object> data, Map<String, Object> metadata) {

    }

    @Override
    public void profileDataUpdated(JSONObject jsonObject) {

    }

    @Override
    public boolean beforeShow(Map<String, Object> metadata) {
        // Returning false tells CleverTap not to display the in-app notification.
        return false;
    }


}
