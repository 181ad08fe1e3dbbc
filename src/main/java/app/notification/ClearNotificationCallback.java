package app.notification;

import android.os.Bundle;
import android.view.View;

import app.api.callback.ApiRequests;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import b.v.StringResolver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Observer for the clear-notifications request. The result must be a retrofit2 Response, or the
 * cast in onSuccess throws.
 */
public class ClearNotificationCallback extends DisposableSingleObserver {

    public final NotificationListFragment fragment;

    public ClearNotificationCallback(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only a 2xx code resets the stored badge count. The analytics events below are sent for every
     * completed response, including non-2xx.
     */
    @Override
    public void onSuccess(Object result) {
        Response response = (Response) result;
        this.fragment.viewModel.notifications = new ArrayList<>();
        int code = response.code();
        if (code >= 200 && code < 300) {
            // The count is stored as the string "0", the same decimal-string form that
            // NotificationCountCallback writes.
            PreferenceStore.getInstance(this.fragment.activity).setNotificationCount("0");
            if (this.fragment.viewModel.notifications.size() <= 0) {
                this.fragment.bottomLayout.setVisibility(View.GONE);
            }
        }

        // The refresh runs only while the fragment is attached, because a detached fragment has no
        // view to redraw.
        if (this.fragment.isAdded()) {
            NotificationListFragment.refreshView(this.fragment);
        }

        FirebaseAnalyticsLogger.logEvent("ClearNotification", "Action");
        CleverTapLogger.pushCleverTapEvent("ClearNotification", "Action");
    }

    /**
     * Analytics are logged first. The UI is touched only if the fragment is still attached;
     * otherwise nothing else happens.
     */
    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("ClearNotificationFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("ClearNotificationFailed", "Action");
        if (this.fragment.isAdded()) {
            // The list, pull-to-refresh and swipe views are hidden and errorLayout is shown before
            // handleError runs. Whichever branch handleError picks then draws into a visible
            // container.
            NotificationListFragment.getListRecyclerView(this.fragment).setVisibility(View.GONE);
            this.fragment.pullToRefreshView.setVisibility(View.GONE);
            this.fragment.swipeRefresh.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            // handleError picks one of these callbacks. Every *WithState branch and onStart show
            // SERVER_ERROR, and onResume shows NO_INTERNET; each offers retryLoad as the retry
            // action. onPause shows no message and opens the INVALID_ACCESS_TOKEN screen instead.
            ApiRequests.handleError(error, this.fragment.activity, new LifecycleListener() {
                @Override
                public void onStartWithState(Bundle bundle) {
                    NotificationListFragment owner = ClearNotificationCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(ClearNotificationCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    NotificationListFragment owner = ClearNotificationCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(ClearNotificationCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    NotificationListFragment owner = ClearNotificationCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(ClearNotificationCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    NotificationListFragment owner = ClearNotificationCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(ClearNotificationCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                    NotificationListFragment owner = ClearNotificationCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(ClearNotificationCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onStart() {
                    NotificationListFragment owner = ClearNotificationCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(ClearNotificationCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onResume() {
                    NotificationListFragment owner = ClearNotificationCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.NO_INTERNET, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(ClearNotificationCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onPause() {
                    NotificationListFragment.getListPresenter(ClearNotificationCallback.this.fragment).openScreen(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                }
            });
            // This runs after handleError returns, and only on the attached error path.
            ApiRequests.pendingCalls.a();
        }
    }
}
