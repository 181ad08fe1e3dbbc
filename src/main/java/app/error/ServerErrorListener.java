package app.error;

import android.os.Bundle;

import app.ui.callback.LifecycleListener;

/** {@link LifecycleListener} as ApiRequests.handleApiError names its slots. */
public interface ServerErrorListener extends LifecycleListener {

    default void onBadRequest(Bundle bundle) {
        onStartWithState(bundle);
    }

    default void onUnauthorized() {
        onPause();
    }

    default void onMethodNotAllowed(Bundle bundle) {
        onSaveState(bundle);
    }

    default void onServerError(Bundle bundle) {
        onRestoreState(bundle);
    }

    default void onConnectionTimeout() {
        onStart();
    }

    default void onUnknownHost() {
        onResume();
    }

    default void onNetworkError(Bundle bundle) {
        onPauseWithState(bundle);
    }

    default void onUnexpectedError(Bundle bundle) {
        onResumeWithState(bundle);
    }
}
