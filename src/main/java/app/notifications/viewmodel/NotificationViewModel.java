package app.notifications.viewmodel;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.news.model.NewsItem;
import app.notification.model.NotificationEntry;
import app.notification.model.TransactionNotification;
import app.ui.badge.CryptoHelper;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

/**
 * Holds loaded notification data and wraps ApiRequests calls, turning their untyped observers into
 * the typed callback the caller passes. The public fields are never filled here; callers assign
 * them.
 */
public class NotificationViewModel extends ViewModel {
    public List<NewsItem> categories;
    public TransactionNotification summary;
    public List<NotificationEntry> notifications;

    /**
     * Sends markNotificationRead for value. A result that is not a Response throws
     * ClassCastException inside this wrapper.
     */
    public void archiveNotification(MerchantApi api, String authorization, String value, DisposableSingleObserver<Response<Void>> callback) {
        ApiRequests.markNotificationRead(api, authorization, value, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Sends markReadNotification for value and passes success and failure straight through.
     */
    public void dismissNotification(MerchantApi api, String authorization, String value, DisposableSingleObserver<Response<Void>> callback) {
        ApiRequests.markReadNotification(api, authorization, value, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Sends clearNotifications for value, with the same pass-through as above.
     */
    public void deleteNotification(MerchantApi api, String authorization, String value, DisposableSingleObserver<Response<Void>> callback) {
        ApiRequests.clearNotifications(api, authorization, value, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Fetches the notification list. The list is forwarded as received, with no copy and no null
     * check here.
     */
    public void loadNotifications(MerchantApi api, String authorization, CryptoHelper crypto, DisposableSingleObserver<List<NotificationEntry>> callback) {
        ApiRequests.getNotificationItems(api, authorization, crypto, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                List<NotificationEntry> items = (List<NotificationEntry>) result;
                callback.onSuccess(items);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Sends clearNotificationsByType for value.
     */
    public void markNotificationRead(MerchantApi api, String authorization, String value, DisposableSingleObserver<Response<Void>> callback) {
        ApiRequests.clearNotificationsByType(api, authorization, value, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Sends deleteNotifications, which takes no item argument.
     */
    public void markAllRead(MerchantApi api, String authorization, DisposableSingleObserver<Response<Void>> callback) {
        ApiRequests.deleteNotifications(api, authorization, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Loads NewsItem entries, not NotificationEntry. The results are not stored in categories
     * here.
     */
    public void loadCategories(MerchantApi api, String authorization, CryptoHelper crypto, DisposableSingleObserver<List<NewsItem>> callback) {
        ApiRequests.getNotificationList(api, authorization, crypto, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                List<NewsItem> items = (List<NewsItem>) result;
                callback.onSuccess(items);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Sends markNotificationReadById for id and returns the bare Response; no count is parsed.
     */
    public void loadNotificationsCount(MerchantApi api, int id, String authorization, DisposableSingleObserver<Response<Void>> callback) {
        ApiRequests.markNotificationReadById(api, id, authorization, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The only wrapper that calls pendingCalls.a(). It does so on both outcomes, before the
     * callback runs.
     */
    public void loadSummary(MerchantApi api, int id, String authorization, CryptoHelper crypto, DisposableSingleObserver<TransactionNotification> callback) {
        ApiRequests.getOrderHistoryById(api, id, authorization, crypto, new DisposableSingleObserver() {
            @Override
            public void onError(Throwable error) {
                ApiRequests.pendingCalls.a();
                callback.onError(error);
            }

            @Override
            public void onSuccess(Object result) {
                TransactionNotification notification = (TransactionNotification) result;
                ApiRequests.pendingCalls.a();
                callback.onSuccess(notification);
            }
        });
    }
}
