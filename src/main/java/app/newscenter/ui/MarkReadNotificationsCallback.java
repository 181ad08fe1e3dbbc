/*
 * Handles the server's reply to marking the news centre's selected items read, working directly on
 * NewsCentreFragment's public fields. A 2xx reply clears selectedIds, refreshes the adapter,
 * reloads the list, hides the bottom bar and sets the static tag to "marked". A failure swaps the
 * list for the error layout, with a retry that reloads. Both outcomes log analytics events.
 */
package app.newscenter.ui;

import android.os.Bundle;
import android.view.View;

import app.api.callback.ApiRequests;
import app.navigation.ErrorKind;
import app.navigation.Screen;
import app.resources.StringResolver;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

/**
 * Result of marking the selected news items read: on success the selection is cleared and the list reloaded.
 */
public class MarkReadNotificationsCallback extends DisposableSingleObserver<Response<Void>> {
    /**
     * Every step reads or writes this fragment's fields.
     */
    public final NewsCentreFragment fragment;

    public MarkReadNotificationsCallback(NewsCentreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<Void> result) {
        int code = result.code();
        // Only 2xx counts: a 404 reply still arrives here but leaves the selection and the list
        // untouched. The analytics event below is logged in either case.
        if (code >= 200 && code < 300) {
            fragment.selectedIds.clear();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.loadNotifications();
            fragment.bottomLayout.setVisibility(View.GONE);
            NewsCentreFragment.tag = "marked";
        }
        FirebaseAnalyticsLogger.logEvent("MarkReadNewsMultiple", "Action");
        CleverTapLogger.pushCleverTapEvent("MarkReadNewsMultiple", "Action");
    }

    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("MarkReadNewsMultipleFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("MarkReadNewsMultipleFailed", "Action");
        // The failure event is logged even when the fragment is detached; views are touched only
        // while it is added.
        if (!fragment.isAdded()) {
            return;
        }
        // Hides the three list views so that the error layout shows on its own.
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.pullToRefreshView.setVisibility(View.GONE);
        fragment.swipeRefresh.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        // onResume shows NO_INTERNET and onPause goes to INVALID_ACCESS_TOKEN; every other
        // callback shows SERVER_ERROR.
        ApiRequests.handleError(error, fragment.activity, new LifecycleListener() {
            @Override
            public void onStart() {
                showError(ErrorKind.SERVER_ERROR);
            }

            @Override
            public void onResume() {
                showError(ErrorKind.NO_INTERNET);
            }

            @Override
            public void onPause() {
                fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onStartWithState(Bundle bundle) {
                showError(ErrorKind.SERVER_ERROR);
            }

            @Override
            public void onResumeWithState(Bundle bundle) {
                showError(ErrorKind.SERVER_ERROR);
            }

            @Override
            public void onPauseWithState(Bundle bundle) {
                showError(ErrorKind.SERVER_ERROR);
            }

            @Override
            public void onSaveState(Bundle bundle) {
                showError(ErrorKind.SERVER_ERROR);
            }

            @Override
            public void onRestoreState(Bundle bundle) {
                showError(ErrorKind.SERVER_ERROR);
            }
        });
    }

    private void showError(ErrorKind kind) {
        // The error view's retry calls loadNotifications again.
        StringResolver.showErrorView(fragment.errorLayout, kind, fragment.activity, v -> fragment.loadNotifications());
    }
}
