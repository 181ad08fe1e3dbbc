/*
 * Routes each failure slot of LifecycleListener to the host fragment's navigation callback. Most
 * slots open the warning-message screen, and the token slot opens the invalid-access-token screen
 * instead.
 */
package app.rentatro.ui;

import android.os.Bundle;

import app.navigation.Screen;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import b.v.b0;

/**
 * What the Aurogas screens show when a call fails (ApiRequests.handleError): the warning dialog with the message,
 * or the login again when the session has expired.
 */
public class GasErrorListener implements LifecycleListener {

    /**
     * Supplies both the activity used to build the message text and the callback that switches
     * screens.
     */
    public final BaseFragment fragment;

    public GasErrorListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The parameterless slots build their own bundle with a fixed message under the
        // warningMessage key, while the Bundle slots pass the caller's bundle on unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("warningMessage", b0.a(319, fragment.activity));
        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    @Override
    public void onResume() {
        Bundle bundle = new Bundle();
        bundle.putString("warningMessage", b0.a(121, fragment.activity));
        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    @Override
    public void onPause() {
        // No bundle is passed: the invalid-access-token screen opens without a message.
        fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
    }

    @Override
    public void onStartWithState(Bundle bundle) {
        // Passed on as is, so the bundle from handleError needs to already hold the warningMessage
        // entry that the warning screen reads.
        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    @Override
    public void onResumeWithState(Bundle bundle) {
        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    @Override
    public void onPauseWithState(Bundle bundle) {
        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    @Override
    public void onSaveState(Bundle bundle) {
        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }
}
