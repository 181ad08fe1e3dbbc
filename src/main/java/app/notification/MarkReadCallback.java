package app.notification;

import android.os.Bundle;
import android.view.View;

import app.api.callback.ApiRequests;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import b.v.StringResolver;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

/**
 * Observer for the multi-item mark-read request. The result must be a retrofit2 Response.
 */
public class MarkReadCallback extends DisposableSingleObserver {

    public final NotificationListFragment fragment;

    public MarkReadCallback(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A non-2xx response changes no state but still logs the success analytics event, because the
     * request itself completed.
     */
    @Override
    public void onSuccess(Object result) {
        int code = ((Response) result).code();
        if (code >= 200 && code < 300) {
            // The selection is cleared, the list reloaded and the bottom bar hidden only when
            // something was selected. The static markState flag is set only in that case.
            if (this.fragment.selectedIds.size() > 0) {
                this.fragment.selectedIds.clear();
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.reloadList();
                this.fragment.bottomLayout.setVisibility(View.GONE);
                NotificationListFragment.markState = "marked";
            }

            // Any 2xx answer refetches the unread count, so the stored badge value follows the
            // server even when the selection was empty.
            NotificationListFragment current = this.fragment;
            ApiRequests.getNotificationCount(current.callback.getApi(), PreferenceStore.getInstance(current.activity).getAuthorization(), CryptoHelper.getInstance(current.activity), new NotificationCountCallback(current));
        }

        FirebaseAnalyticsLogger.logEvent("MarkReadNotificationMultiple", "Action");
        CleverTapLogger.pushCleverTapEvent("MarkReadNotificationMultiple", "Action");
    }

    /**
     * Same error layout as the clear callback, but this one uses getAllRecyclerView and
     * getPresenter and does not call pendingCalls afterwards.
     */
    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("MarkReadNotificationMultipleFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("MarkReadNotificationMultipleFailed", "Action");
        // The guard keeps UI work away from a detached fragment. The analytics above are logged
        // either way.
        if (this.fragment.isAdded()) {
            NotificationListFragment.getAllRecyclerView(this.fragment).setVisibility(View.GONE);
            this.fragment.pullToRefreshView.setVisibility(View.GONE);
            this.fragment.swipeRefresh.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            // Every *WithState branch and onStart show SERVER_ERROR, and onResume shows
            // NO_INTERNET, each with retryLoad as the retry action. onPause opens the
            // INVALID_ACCESS_TOKEN screen.
            ApiRequests.handleError(error, this.fragment.activity, new LifecycleListener() {
                @Override
                public void onStartWithState(Bundle bundle) {
                    NotificationListFragment owner = MarkReadCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(MarkReadCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    NotificationListFragment owner = MarkReadCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(MarkReadCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    NotificationListFragment owner = MarkReadCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(MarkReadCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    NotificationListFragment owner = MarkReadCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(MarkReadCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                    NotificationListFragment owner = MarkReadCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(MarkReadCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onStart() {
                    NotificationListFragment owner = MarkReadCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.SERVER_ERROR, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(MarkReadCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onResume() {
                    NotificationListFragment owner = MarkReadCallback.this.fragment;
                    StringResolver.showError(owner.errorLayout, ErrorKind.NO_INTERNET, owner.activity, new View.OnClickListener() {
                        public void onClick(View view) {
                            NotificationListFragment.retryLoad(MarkReadCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onPause() {
                    NotificationListFragment.getPresenter(MarkReadCallback.this.fragment).openScreen(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                }
            });
        }
    }
}
