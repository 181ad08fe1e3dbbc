package app.news.viewmodel;

import b.p.u;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.async.ResultCallback;
import app.search3.SearchItem;
import app.ui.badge.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsViewModel extends u {
    public List<SearchItem> items = new ArrayList<>();

    public void loadNews(MerchantApi api, String token, CryptoHelper helper, final ResultCallback<List<SearchItem>> callback) {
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
}
