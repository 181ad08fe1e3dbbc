package app.notifications.viewmodel;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.news.model.NewsItem;
import app.notification.model.NotificationEntry;
import app.notification.model.TransactionNotification;
import app.ui.badge.CryptoHelper;

import d.b.r.a_2;

import java.util.List;

import retrofit2.Response;

public class NotificationViewModel extends ViewModel {
    public List<NewsItem> categories;
    public TransactionNotification summary;
    public List<NotificationEntry> notifications;

    public void archiveNotification(MerchantApi api, String authorization, String value, a_2<Response<Void>> callback) {
        ApiRequests.markNotificationRead(api, authorization, value, new a_2() {
            @Override
            public void a(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.a(response);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void dismissNotification(MerchantApi api, String authorization, String value, a_2<Response<Void>> callback) {
        ApiRequests.markReadNotification(api, authorization, value, new a_2() {
            @Override
            public void a(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.a(response);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void deleteNotification(MerchantApi api, String authorization, String value, a_2<Response<Void>> callback) {
        ApiRequests.clearNotifications(api, authorization, value, new a_2() {
            @Override
            public void a(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.a(response);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void loadNotifications(MerchantApi api, String authorization, CryptoHelper crypto, a_2<List<NotificationEntry>> callback) {
        ApiRequests.getNotificationItems(api, authorization, crypto, new a_2() {
            @Override
            public void a(Object result) {
                List<NotificationEntry> items = (List<NotificationEntry>) result;
                callback.a(items);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void markNotificationRead(MerchantApi api, String authorization, String value, a_2<Response<Void>> callback) {
        ApiRequests.clearNotificationsByType(api, authorization, value, new a_2() {
            @Override
            public void a(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.a(response);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void markAllRead(MerchantApi api, String authorization, a_2<Response<Void>> callback) {
        ApiRequests.deleteNotifications(api, authorization, new a_2() {
            @Override
            public void a(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.a(response);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void loadCategories(MerchantApi api, String authorization, CryptoHelper crypto, a_2<List<NewsItem>> callback) {
        ApiRequests.getNotificationList(api, authorization, crypto, new a_2() {
            @Override
            public void a(Object result) {
                List<NewsItem> items = (List<NewsItem>) result;
                callback.a(items);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void loadNotificationsCount(MerchantApi api, int id, String authorization, a_2<Response<Void>> callback) {
        ApiRequests.markNotificationReadById(api, id, authorization, new a_2() {
            @Override
            public void a(Object result) {
                Response<Void> response = (Response<Void>) result;
                callback.a(response);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void loadSummary(MerchantApi api, int id, String authorization, CryptoHelper crypto, a_2<TransactionNotification> callback) {
        ApiRequests.getOrderHistoryById(api, id, authorization, crypto, new a_2() {
            @Override
            public void a(Throwable error) {
                ApiRequests.pendingCalls.a();
                callback.a(error);
            }

            @Override
            public void a(Object result) {
                TransactionNotification notification = (TransactionNotification) result;
                ApiRequests.pendingCalls.a();
                callback.a(notification);
            }
        });
    }
}
