/*
 * Loads home search items through ApiRequests and hands them to the caller, with one overload per
 * callback style. The ResultCallback overload wraps the caller's callback, and the RxJava overload
 * passes the caller's DisposableSingleObserver straight to a separate request method. Neither
 * overload stores results in items.
 */
package app.news.viewmodel;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import core.network.callback.ResultCallback;
import io.reactivex.observers.DisposableSingleObserver;
import app.search3.SearchItem;
import app.ui.badge.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsViewModel extends ViewModel {
    public List<SearchItem> items = new ArrayList<>();

    public void loadNews(MerchantApi api, String token, CryptoHelper helper, final ResultCallback<List<SearchItem>> callback) {
        // The wrapper relays success and error to the caller's callback unchanged; it neither
        // keeps nor filters the list.
        ApiRequests.searchHomeData(api, token, helper, new ResultCallback<List<SearchItem>>() {
            @Override
            public void onSuccess(List<SearchItem> notificationItems) {
                callback.onSuccess(notificationItems);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /** The same load, answered on the RxJava observer the search screen passes. */
    public void loadNews(MerchantApi api, String token, CryptoHelper helper, final DisposableSingleObserver<List<SearchItem>> callback) {
        ApiRequests.getHomeSearchData(api, token, helper, callback);
    }
}
