/*
 * Runs MerchantApi requests as RxJava Singles on the io scheduler and delivers each result on the
 * Android main thread to a DisposableSingleObserver supplied by the caller; most wrappers call
 * that observer's onSuccess and onError directly instead of subscribing it. Most responses arrive
 * as encrypted text. decryptResponse reads the body, decrypts it with a CryptoHelper and passes
 * the plain JSON to a DecryptCallback, which parses it with a new Gson into the model type. Every
 * internal observer is added to the shared static disposables set, so one clear() cancels all
 * pending deliveries. handleApiError maps failures onto LifecycleListener calls, and the methods
 * near the end delegate to the wrappers under other names.
 */
package app.api.callback;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.data.address.AddressResponse;
import app.ui.outlettiming.OutletTiming;
import app.restaurant.about.RestaurantDetails;
import app.ui.callback.LifecycleListener;
import app.fuel.payment.OrderHistoryItem;
import app.fuel.payment.Station;
import app.fuel.payment.StationListResponse;
import app.fuel.payment.TransactionResponse;
import app.fuel.payment.TransactionResult;
import app.payment.BeneficiaryParcel;
import app.payment.TransferRequest;
import app.model.merchant.Merchant;
import app.common.model.AppInfo;
import app.common.model.ErrorResponse;
import app.profile.UserProfile;
import app.model.order.OrderDetail;
import app.model.booking.Booking;
import app.model.booking.CartItem;
import app.model.booking.Event;
import app.model.booking.TicketClass;
import app.data.order.DeliveryInfo;
import app.data.order.DeliveryAddress;
import app.data.order.DeliveryArea;
import app.data.order.DeliverySlot;
import app.data.order.MenuItem2;
import app.data.order.MerchantCategory;
import app.data.order.Order;
import app.data.order.RestaurantList;
import app.data.order.RestaurantMenu;
import app.help.model.HelpSection;
import app.payment.model.PaymentHistory;
import app.invoice.InvoiceDetails;
import app.invoice.InvoiceInfo;
import app.invoice.VendorLocation;
import app.account.model.TokenResponse;
import app.news.model.NewsItem;
import app.notification.model.NotificationEntry;
import app.notification.model.TransactionNotification;
import app.offer.model.DataCategory;
import app.offer.model.OfferDetails;
import app.offer.model.OfferSummary;
import app.model.outlet.Outlet;
import app.model.outlet.OutletGroup;
import app.model.outlet.OutletMedia;
import app.catalog.model.OrderSummary;
import app.catalog.model.OrderTracking;
import app.catalog.model.Transaction;
import app.search3.SearchItem;
import app.shop.Category;
import app.shop.Product;
import app.shop.ShopOutlet;
import app.shop.SubCategory;
import app.order.model.OrderDetails;
import app.userstats.model.UserStats;
import app.model.wallet.AccountBalance;
import app.model.wallet.TransactionRecord;
import app.model.wallet.BankAccount;
import app.model.wallet.BankQueryConfig;
import app.model.wallet.KeyNamePair;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLHandshakeException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ApiRequests {

    /**
     * One set shared by every call in the class and by every screen that uses it. Each wrapper
     * adds its internal observer after subscribing, and disposables.clear() cancels them all at
     * once. Disposables only clears its CompositeDisposable and never disposes it, so add keeps
     * working after a clear. Observers that have finished are not removed automatically; they stay
     * in the set until the next clear.
     */
    public static Disposables disposables = new Disposables();

    /**
     * Fetches the district list as plain JSON, which Retrofit has already converted to
     * List<DeliveryArea>, so there is no decryption step. With the RxJava 2 adapter, a non-2xx
     * status reaches onError as an HttpException that handleApiError can map. The loading dialog
     * is closed here only on success.
     */
    public static void getDistrictList(MerchantApi merchantApi, final DisposableSingleObserver<List<DeliveryArea>> callback) {
        // subscribeOn moves the network request onto the io pool. observeOn makes both observer
        // methods run on the main thread, so they can close the dialog and call the caller's UI
        // code without switching threads again. The same pair is used in every wrapper below.
        Single<List<DeliveryArea>> single = merchantApi.getDistrictList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<List<DeliveryArea>> observer = new DisposableSingleObserver<List<DeliveryArea>>() {
            @Override
            public void onSuccess(List<DeliveryArea> result) {
                // The dialog closes before the caller's onSuccess runs, so the caller renders the
                // result with the dialog already gone.
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. getDistrictList " + e.getMessage());
                // The Throwable is passed through unchanged, so the caller can give it to
                // handleApiError, which depends on its concrete class (HttpException, timeout,
                // unknown host and so on).
                callback.onError(e);
            }
        };
        // Subscribing starts the request immediately. Adding the observer afterwards is fine when
        // this runs on the main thread: observeOn posts delivery to the main looper, so no
        // callback can run before this method returns.
        single.subscribe(observer);
        // Without this registration, disposables.clear() could not cancel the request, and a late
        // result would still reach the caller's callback.
        disposables.add(observer);
    }

    /**
     * Requests one page of events. The encrypted body goes through decryptResponse, and the
     * decrypted JSON is parsed as a single Event object, not an array. A decryption failure still
     * reaches the caller, as an IOException that names this method.
     */
    public static void getAllEventsList(MerchantApi merchantApi, int currentPage, String code, CryptoHelper cryptoHelper, final DisposableSingleObserver<Event> callback) {
        Single<ResponseBody> single = merchantApi.getAllEventsList(currentPage, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // The dialog is closed before decryption starts, so it is gone even if the
                // decrypted text then fails to decrypt or parse.
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        // Gson matches JSON fields to Event fields by name and ignores unknown
                        // ones. A JsonSyntaxException thrown here happens inside decryptResponse's
                        // try block, so it is caught there, turned into onFailure, and reaches the
                        // caller as the could-not-be-decrypted IOException.
                        Event events = gson.fromJson(data, Event.class);
                        callback.onSuccess(events);
                    }

                    @Override
                    public void onFailure() {
                        // The caller's onError gets this IOException whether the cause was
                        // decryption or Gson parsing, because decryptResponse reports both through
                        // onFailure.
                        callback.onError(new IOException("Response of getAllEventsList could not be decrypted"));
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getAllEventsList. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Same flow as getAllEventsList without a page number. The decrypted JSON must be an array,
     * and it is returned as a List<Event>. A decryption failure is reported as an IOException
     * naming this method.
     */
    public static void getEventsList(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<Event>> callback) {
        Single<ResponseBody> single = merchantApi.getEventsList(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        // Parsing into Event[] and wrapping with Arrays.asList gives a fixed-size
                        // list backed by the array. set works, but add or remove throws
                        // UnsupportedOperationException. An array of three events becomes a list
                        // of size three in the server's order. A JSON null gives a null array, and
                        // Arrays.asList on it throws inside decryptResponse's try.
                        Event[] eventList = gson.fromJson(data, Event[].class);
                        callback.onSuccess(Arrays.asList(eventList));
                    }

                    @Override
                    public void onFailure() {
                        callback.onError(new IOException("Response of getEventsList could not be decrypted"));
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getAllEventsList. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Hands the raw ResponseBody to the caller without decrypting it. The caller owns the body: it
     * must read it and close it, and a body can be read only once. fromTime and toTime are passed
     * to the endpoint unchanged, in that order.
     */
    public static void downloadPaymentHistory(MerchantApi merchantApi, long fromTime, long toTime, String code, final DisposableSingleObserver<ResponseBody> callback) {
        Single<ResponseBody> single = merchantApi.downloadPaymentHistory(fromTime, toTime, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(responseBody);
                // Logged after the callback returns, so this line does not run if the caller's
                // onSuccess throws.
                Log.d("Tobin", "AWServer => downloadPaymentHistoryOnTime");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "downloadPaymentHistory onError from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    //getUserRegisterAddressList

    public static void getUserRegisterAddressList(MerchantApi merchantApi, int userId, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<DeliveryAddress>> callback) {
        // Decrypts the saved address list of userId and parses it as a DeliveryAddress array.
        // userId and extra are passed to the endpoint as they are.
        Single<ResponseBody> single = merchantApi.getUserRegisterAddressList(userId, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        DeliveryAddress[] myAddress = gson.fromJson(data, DeliveryAddress[].class);
                        // Unlike the other list wrappers, this copies into a new ArrayList, so the
                        // caller gets a resizable list that supports add and remove. The
                        // Arrays.asList view alone would throw on either.
                        callback.onSuccess(new java.util.ArrayList<>(Arrays.asList(myAddress)));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getUserRegisterAddressList. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Decrypts the dashboard response and parses it as one UserProfile object. There is no id
     * argument; extra is the endpoint's only parameter. The dialog is closed on success only.
     */
    public static void getDashboardOptions(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<UserProfile> callback) {
        Single<ResponseBody> single = merchantApi.getDashboardOptions(extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        UserProfile userProfile = gson.fromJson(data, UserProfile.class);
                        callback.onSuccess(userProfile);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "DashboardOptions : " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Fetches the food cart of userID and parses it as a Station. This wrapper does not touch the
     * loading dialog on either path, so a caller that showed one must close it itself, for example
     * through ProgressHelper.dismiss().
     */
    public static void getFoodCartInfo(MerchantApi merchantApi, int userID, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<Station> callback) {
        Single<ResponseBody> single = merchantApi.getFoodCartInfo(userID, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Station station = gson.fromJson(data, Station.class);
                        callback.onSuccess(station);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Tobin", "onError from Server getFoodCartInfo. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Parses the decrypted JSON as an array of app.shop.Merchant. That is a different class from
     * the imported app.model.merchant.Merchant used by getDonationCategories, and the fully
     * qualified name keeps them apart. getShopMerchantsByCategory forwards here and passes its
     * categoryId as userID.
     */
    public static void getShopCategory(MerchantApi merchantApi, int userID, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<app.shop.Merchant>> callback) {
        Single<ResponseBody> single = merchantApi.getShopCategory(userID, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        app.shop.Merchant[] merchants = gson.fromJson(data, app.shop.Merchant[].class);
                        callback.onSuccess(Arrays.asList(merchants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfShopMerchantsByCategoryID : " + e.getMessage());
                callback.onError(e);
                // On error the dialog closes only after the caller's onError has run, so anything
                // the caller shows in onError appears while the dialog is still up. If onError
                // throws, this dismissal is skipped.
                AppUtils.dismissLoadingDialog();
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Loads the categories of one shop outlet and parses them from the decrypted JSON as a
     * Category array. Unlike getShopCategoryList, it is keyed by outletId and passes token as the
     * endpoint's second argument.
     */
    public static void getShopCategoryByOutletId(MerchantApi merchantApi, int outletId, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<Category>> callback) {
        Single<ResponseBody> single = merchantApi.getShopCategoryByOutletId(outletId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Category[] categories = gson.fromJson(data, Category[].class);
                        callback.onSuccess(Arrays.asList(categories));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getShopCategoryByOutletID : " + e.getMessage());
                callback.onError(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Lists the products of one subcategory within one outlet. The arguments go to the endpoint in
     * the order outletId, subCategoryId, token. Both ids are ints, so swapping them would still
     * compile and would ask for the wrong items.
     */
    public static void getShopItemsBySubCategory(MerchantApi merchantApi, int outletId, int subCategoryId, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<Product>> callback) {
        Single<ResponseBody> single = merchantApi.getShopItemsBySubCategory(outletId, subCategoryId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Dismissed here on success, and again in onError after the caller's callback, so
                // both paths close the dialog.
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Product[] products = gson.fromJson(data, Product[].class);
                        callback.onSuccess(Arrays.asList(products));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getShopItemsBySubCategory : " + e.getMessage());
                callback.onError(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Loads the shop category list. It takes no id, only extra, and parses the same Category array
     * type as getShopCategoryByOutletId. On error the dialog is left open.
     */
    public static void getShopCategoryList(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<Category>> callback) {
        Single<ResponseBody> single = merchantApi.getShopCategoryList(extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Category[] result = gson.fromJson(data, Category[].class);
                        callback.onSuccess(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfShopCategory." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Pages through the subcategories of category cat_id. page_no is passed unchanged, so the
     * caller tracks which page comes next. Each page is returned as its own fixed-size list; pages
     * are not merged here.
     */
    public static void getShopSubItems(MerchantApi merchantApi, int cat_id, int page_no, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<SubCategory>> callback) {
        Single<ResponseBody> single = merchantApi.getShopSubItems(cat_id, page_no, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        SubCategory[] shopSubItems = gson.fromJson(data, SubCategory[].class);
                        callback.onSuccess(Arrays.asList(shopSubItems));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getShopSubItemsByCategoryID : " + e.getMessage());
                callback.onError(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * No token is involved: the endpoint is called with a fixed string argument, and Retrofit has
     * already converted the response to AppInfo, so there is no decryption.
     */
    public static void getPersonalInfo(MerchantApi merchantApi, final DisposableSingleObserver<AppInfo> callback) {
        Single<AppInfo> single = merchantApi.getPersonalInfo("AndroidPersonal")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<AppInfo> observer = new DisposableSingleObserver<AppInfo>() {
            @Override
            public void onSuccess(AppInfo result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Status-only call. With Retrofit, a Single<Response<Void>> succeeds for every HTTP status the
     * server answers with, 4xx and 5xx included, so the caller must check isSuccessful() or
     * code(). onError fires only when no response arrives, for example on a timeout or an
     * unreachable host.
     */
    public static void verifyPin(MerchantApi merchantApi, RequestBody requestBody, final DisposableSingleObserver<Response<Void>> callback) {
        Single<Response<Void>> single = merchantApi.verifyPin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Posts the cart change in requestBody together with the token and parses the decrypted answer
     * as OrderDetails. addToCart uses a different endpoint method but parses the same type.
     */
    public static void addShopCartItems(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<OrderDetails> callback) {
        Single<ResponseBody> single = merchantApi.addShopCartItems(requestBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderDetails shopCartInfo = gson.fromJson(data, OrderDetails.class);
                        callback.onSuccess(shopCartInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server addShopCartItems." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Reads the current shop cart and parses it as a ShopOutlet. Like getFoodCartInfo, it leaves
     * the loading dialog alone on both paths.
     */
    public static void getShopCartInfo(MerchantApi merchantApi, String token, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<ShopOutlet> callback) {
        Single<ResponseBody> single = merchantApi.getShopCartInfo(token, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        ShopOutlet shopCartInfo = gson.fromJson(data, ShopOutlet.class);
                        callback.onSuccess(shopCartInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Tobin", "onError from Server getShopCartInfo. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Same shape as addShopCartItems: requestBody and token go to MerchantApi.addToCart, and the
     * decrypted answer is parsed as OrderDetails. The dialog is closed on success.
     */
    public static void addToCart(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<OrderDetails> callback) {
        Single<ResponseBody> single = merchantApi.addToCart(requestBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderDetails shopCartInfo = gson.fromJson(data, OrderDetails.class);
                        callback.onSuccess(shopCartInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server addShopCartItems." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Parses the decrypted order history as an OfferDetails array. extra is used only by the outer
     * call, so its final modifier has no effect on the anonymous classes.
     */
    public static void getOrderHistory(MerchantApi merchantApi, final String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OfferDetails>> callback) {
        Single<ResponseBody> single = merchantApi.getOrderHistory(extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OfferDetails[] orderDetails = gson.fromJson(data, OfferDetails[].class);
                        callback.onSuccess(Arrays.asList(orderDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getOrderHistory. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Loads one history entry by its int id and parses it as a single TransactionNotification
     * object, not a list.
     */
    public static void getOrderHistoryById(MerchantApi merchantApi, int id, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<TransactionNotification> callback) {
        Single<ResponseBody> single = merchantApi.getOrderHistoryById(id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionNotification orderDetails = gson.fromJson(data, TransactionNotification.class);
                        callback.onSuccess(orderDetails);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getOrderHistory. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Passes an int id with extra and parses the decrypted JSON as an Outlet array. getEMerchants
     * returns the same element type from a different endpoint.
     */
    public static void getOrderDetails(MerchantApi merchantApi, int id, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<Outlet>> callback) {
        Single<ResponseBody> single = merchantApi.getOrderDetails(id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Outlet[] orderDetails = gson.fromJson(data, Outlet[].class);
                        callback.onSuccess(Arrays.asList(orderDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Fetches tracking entries between from_time and to_time, both long and passed in that order.
     * The decrypted array is returned as a fixed-size List<OrderTracking>.
     * getTransactionHistoryByTime forwards here unchanged.
     */
    public static void getOrderTrackingHistory(MerchantApi merchantApi, long from_time, long to_time, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OrderTracking>> callback) {
        Single<ResponseBody> single = merchantApi.getOrderTrackingHistory(from_time, to_time, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderTracking[] orderDetails = gson.fromJson(data, OrderTracking[].class);
                        callback.onSuccess(Arrays.asList(orderDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Plain JSON, already converted by Retrofit to List<HelpSection>, selected by the int
     * agent_type. The int overload of deleteNotifications also reaches this method.
     */
    public static void getHelpInformation(MerchantApi merchantApi, final int agent_type, final DisposableSingleObserver<List<HelpSection>> callback) {
        Single<List<HelpSection>> single = merchantApi.getHelpInformation(agent_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<List<HelpSection>> observer = new DisposableSingleObserver<List<HelpSection>>() {
            @Override
            public void onSuccess(List<HelpSection> result) {
                // Logged at error level even though this is the success path, before the dialog is
                // closed.
                Log.e("Marlow", "onSuccess from Server getHelpInformation ");
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getHelpInformation." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Decrypts a notification count response and parses it as UserStats. The dialog is not
     * touched, so this can run alongside another call's dialog without closing it.
     * getPayNotificationCount forwards here.
     */
    public static void getNotificationCountInfo(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final DisposableSingleObserver<UserStats> callback) {
        Single<ResponseBody> single = merchantApi.getNotificationCountInfo(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        UserStats result = gson.fromJson(data, UserStats.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getNotificationCount. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Same endpoint shape as getNotificationCountInfo, but the decrypted JSON is parsed as a
     * single NotificationEntry. The dialog is not touched on either path.
     */
    public static void getNotificationCount(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final DisposableSingleObserver<NotificationEntry> callback) {
        Single<ResponseBody> single = merchantApi.getNotificationCount(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        NotificationEntry result = gson.fromJson(data, NotificationEntry.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getNotificationCount. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Parses the decrypted notification list as a NewsItem array and returns it as a fixed-size
     * list. The dialog is closed on success.
     */
    public static void getNotificationList(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<NewsItem>> callback) {
        Single<ResponseBody> single = merchantApi.getNotificationList(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        NewsItem[] newsItems = gson.fromJson(data, NewsItem[].class);
                        callback.onSuccess(Arrays.asList(newsItems));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfNotifications. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Parses the decrypted JSON as an array of NotificationEntry, the type getNotificationCount
     * returns singly. token is the endpoint's only argument.
     */
    public static void getNotificationItems(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<NotificationEntry>> callback) {
        Single<ResponseBody> single = merchantApi.getNotificationItems(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        NotificationEntry[] notificationEntries = gson.fromJson(data, NotificationEntry[].class);
                        callback.onSuccess(Arrays.asList(notificationEntries));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfNotifications. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Decrypts and parses an OrderDetail array; extra is the only endpoint argument.
     * getDonationsOverview parses the same element type from another endpoint.
     */
    public static void getDonationList(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OrderDetail>> callback) {
        Single<ResponseBody> single = merchantApi.getDonationList(extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderDetail[] orderDetails = gson.fromJson(data, OrderDetail[].class);
                        callback.onSuccess(Arrays.asList(orderDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Parses the decrypted JSON as an OutletGroup array, returned as a fixed-size list.
     */
    public static void getDonationHistory(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OutletGroup>> callback) {
        Single<ResponseBody> single = merchantApi.getDonationHistory(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OutletGroup[] outletGroup = gson.fromJson(data, OutletGroup[].class);
                        callback.onSuccess(Arrays.asList(outletGroup));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Passes the int id_date with code and parses the decrypted JSON as an OutletMedia array.
     */
    public static void getDonationsDetails(MerchantApi merchantApi, int id_date, String code, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OutletMedia>> callback) {
        Single<ResponseBody> single = merchantApi.getDonationsDetails(id_date, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OutletMedia[] outletMedia = gson.fromJson(data, OutletMedia[].class);
                        callback.onSuccess(Arrays.asList(outletMedia));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Decrypts and parses an OrderDetail array, the same element type as getDonationList but from
     * MerchantApi.getDonationsOverview.
     */
    public static void getDonationsOverview(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OrderDetail>> callback) {
        Single<ResponseBody> single = merchantApi.getDonationsOverview(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderDetail[] orderDetail = gson.fromJson(data, OrderDetail[].class);
                        callback.onSuccess(Arrays.asList(orderDetail));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getDonorList(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper, final
    DisposableSingleObserver<List<VendorLocation>> callback) {
        // Parses the decrypted JSON as a VendorLocation array. The method declaration spans two
        // lines only because of formatting.
        Single<ResponseBody> single = merchantApi.getDonorList(extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        VendorLocation[] vendorDetails = gson.fromJson(data, VendorLocation[].class);
                        callback.onSuccess(Arrays.asList(vendorDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getDonationCategories(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<List<Merchant>> callback) {
        // Merchant here is the imported app.model.merchant.Merchant, not the app.shop.Merchant of
        // the shop wrappers. Arrays of the two are not interchangeable.
        Single<ResponseBody> single = merchantApi.getDonationCategories(extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Merchant[] merchants = gson.fromJson(data, Merchant[].class);
                        callback.onSuccess(Arrays.asList(merchants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Overloaded further down with a long first id and a DisposableSingleObserver<InvoiceDetails>.
     * The callback type chooses the method as much as the number does: an int with a
     * List<RestaurantList> callback binds here, while an int with an InvoiceDetails callback
     * widens to long and binds to the other overload.
     */
    public static void getRestaurantsByCategoryId(MerchantApi merchantApi, int category_id,
                                                  String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<RestaurantList>> callback) {
        Single<ResponseBody> single = merchantApi.getRestaurantsByCategoryId(category_id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        RestaurantList[] restaurants = gson.fromJson(data, RestaurantList[].class);
                        callback.onSuccess(Arrays.asList(restaurants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurantsByCategoryID." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Status-only. requestBody and extra go to MerchantApi.rejectOrder, and the Response<Void>
     * reaches the caller for any HTTP status, so the caller must check code().
     */
    public static void rejectOrder(MerchantApi merchantApi, RequestBody requestBody, String extra,
                                   final DisposableSingleObserver<Response<Void>> callback) {
        Single<Response<Void>> single = merchantApi.rejectOrder(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "Rejectorder  onError from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Status-only. Overloaded below by a version that takes an int and a help-section callback;
     * the String versus int second argument decides which one runs.
     */
    public static void deleteNotifications(MerchantApi merchantApi, String extra,
                                           final DisposableSingleObserver<Response<Void>> callback) {
        Single<Response<Void>> single = merchantApi.deleteNotifications(extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server clearNotifications. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    // Called for the profile edits (name, date of birth, e-mail, language): PUT wallet/v1/editSubscribe.
    // The PIN change itself is confirmPin.
    public static void changePin(MerchantApi merchantApi, RequestBody requestBody, String token,
                                 final DisposableSingleObserver<Response<Void>> callback) {
        // The body is sent exactly as the caller built it, with token as editSubscription's second
        // argument. As with every Response<Void> call, an HTTP error status still arrives in
        // onSuccess.
        Single<Response<Void>> single = merchantApi.editSubscription(requestBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Status-only call that closes the dialog on both success and error, unlike most status
     * wrappers, which close it on success only.
     */
    public static void clearNotificationsByType(MerchantApi merchantApi, String code, String extra,
                                                final DisposableSingleObserver<Response<Void>> callback) {
        Single<Response<Void>> single = merchantApi.clearNotificationsByType(code, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
                // result.code() is the HTTP status, which can be an error status because
                // Response<Void> calls succeed for any status. This runs after the caller's
                // onSuccess.
                Log.e("DELETE_SUCESS", result.code() + "   --" + result.toString());
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server clearNotifications. " + e.getMessage());
                Log.e("DELETE_ERROR", String.valueOf(e.getMessage()));
                // Closed before the caller's onError runs, the opposite order from the shop
                // wrappers, so the caller's error UI appears with the dialog already gone.
                AppUtils.dismissLoadingDialog();
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Marks notifications read, identified by a String code. markNotificationRead calls a
     * different MerchantApi method with the same argument types, and markNotificationReadById
     * takes an int id instead.
     */
    public static void markReadNotification(MerchantApi merchantApi, String code, String extra,
                                            final DisposableSingleObserver<Response<Void>> callback) {
        Single<Response<Void>> single = merchantApi.markReadNotification(code, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server markReadNotification. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Same status-only handling as markReadNotification, with an int id as the endpoint's first
     * argument.
     */
    public static void markNotificationReadById(MerchantApi merchantApi, int id, String extra,
                                                final DisposableSingleObserver<Response<Void>> callback) {
        Single<Response<Void>> single = merchantApi.markNotificationReadById(id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server markReadNotification. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Third read-marking variant with a String first argument, sent to
     * MerchantApi.markNotificationRead. The handling is identical; only the endpoint differs.
     */
    public static void markNotificationRead(MerchantApi merchantApi, String code, String extra,
                                            final DisposableSingleObserver<Response<Void>> callback) {
        Single<Response<Void>> single = merchantApi.markNotificationRead(code, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server markReadNotification. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Clears notifications for a String code. The handling matches clearNotificationsByType,
     * including closing the dialog on error and logging the status after success.
     */
    public static void clearNotifications(MerchantApi merchantApi, String code, String extra,
                                          final DisposableSingleObserver<Response<Void>> callback) {
        Single<Response<Void>> single = merchantApi.clearNotifications(code, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
                Log.e("DELETE_SUCESS", result.code() + "   --" + result.toString());
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server clearNotifications. " + e.getMessage());
                Log.e("DELETE_ERROR", String.valueOf(e.getMessage()));
                AppUtils.dismissLoadingDialog();
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void clearNotificationsWithCallback(MerchantApi merchantApi, String code, String extra,
                                                      final DisposableSingleObserver callback) {
        // The callback is raw-typed, so any DisposableSingleObserver compiles here without a
        // generic check.
        Single<Response<Void>> single = merchantApi.clearNotificationsWithCallback(code, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The caller's callback is handed to VerifyBankSubscriber, whose code decides when and
        // with what it is called. Nothing here closes the dialog or logs. The subscriber is still
        // added to disposables, so clear() cancels it as well.
        VerifyBankSubscriber observer = new VerifyBankSubscriber(callback);
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void deleteAddress(MerchantApi merchantApi, int deliveryID, String extra,
                                     CryptoHelper cryptoHelper,
                                     final DisposableSingleObserver<AddressResponse> callback) {
        // Deletes the saved address deliveryID and parses the decrypted answer as AddressResponse,
        // the same type that addAddress and updateUserSelectedAddress return.
        Single<ResponseBody> single = merchantApi.deleteAddress(deliveryID, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddressResponse deletedAddress = gson.fromJson(data, AddressResponse.class);
                        callback.onSuccess(deletedAddress);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server deleteAddress. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void payBillPayments(MerchantApi merchantApi, RequestBody requestBody, String extra,
                                       CryptoHelper cryptoHelper,
                                       final DisposableSingleObserver<TransferRequest> callback) {
        // Posts a bill payment and parses the decrypted answer as TransferRequest. A decryption
        // failure reaches the caller as an IOException naming this method.
        Single<ResponseBody> single = merchantApi.payBillPayments(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransferRequest transferRequest = gson.fromJson(data, TransferRequest.class);
                        callback.onSuccess(transferRequest);
                    }

                    @Override
                    public void onFailure() {
                        callback.onError(new IOException("Response of payBillPayments could not be decrypted"));
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server payBillPayments. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void updateUserSelectedAddress(MerchantApi merchantApi, RequestBody requestBody, String extra,
                                                 CryptoHelper cryptoHelper,
                                                 final DisposableSingleObserver<AddressResponse> callback) {
        // Calls MerchantApi.editUserSelectedAddress and parses AddressResponse. updateAddress
        // calls the same endpoint method but parses AddressPayload and reports decryption
        // failures.
        Single<ResponseBody> single = merchantApi.editUserSelectedAddress(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddressResponse address = gson.fromJson(data, AddressResponse.class);
                        callback.onSuccess(address);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from  editUserSelectedAddress. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getPaymentTransaction(MerchantApi merchantApi, int txn_id, String extra,
                                             CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<OrderSummary> callback) {
        // Loads one payment by its int txn_id and parses app.catalog.model.OrderSummary.
        // getEventTicketDetails parses a different OrderSummary class, from the booking model
        // package.
        Single<ResponseBody> single = merchantApi.getPaymentTransaction(txn_id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderSummary result = gson.fromJson(data, OrderSummary.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getOrderHistory. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getOrderHistoryByTime(MerchantApi merchantApi, long hours, String extra,
                                             CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<PaymentHistory> callback) {
        // Passes hours as a long and parses a single PaymentHistory object, not a list.
        // getTransactionSummary returns the same type keyed by a transaction id.
        Single<ResponseBody> single = merchantApi.getOrderHistoryByTime(hours, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        PaymentHistory result = gson.fromJson(data, PaymentHistory.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getOrderHistory. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getWalletInfo(MerchantApi merchantApi, String code, String extra,
                                     CryptoHelper cryptoHelper,
                                     final DisposableSingleObserver<TransactionResponse> callback) {
        // Parses the decrypted wallet data as TransactionResponse. Like the other silent refresh
        // calls, it leaves the loading dialog untouched on both paths.
        Single<ResponseBody> single = merchantApi.getWalletInfo(code, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionResponse requestTokenResponse = gson.fromJson(data, TransactionResponse.class);
                        callback.onSuccess(requestTokenResponse);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server . " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getUserRegisteredBankAccountInfo(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                                        final DisposableSingleObserver<BankAccount> callback) {
        // code is the only endpoint argument. The decrypted JSON is parsed as one BankAccount.
        // getBankAccountInfo forwards here.
        Single<ResponseBody> single = merchantApi.getUserRegisteredBankAccountInfo(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        BankAccount result = gson.fromJson(data, BankAccount.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from  getUserRegisteredBankAccountInfo. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getBillPaymentAccount(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<BeneficiaryParcel> callback) {
        // Parses the decrypted JSON as a single BeneficiaryParcel. getRechargeOptions returns an
        // array of the same type from another endpoint.
        Single<ResponseBody> single = merchantApi.getBillPaymentAccount(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        BeneficiaryParcel result = gson.fromJson(data, BeneficiaryParcel.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getBillPaymentAccountInfo. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getBillAccountDetails(MerchantApi merchantApi, String accountId, String extra,
                                             CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<TransferRequest> callback) {
        // accountId is passed as a String together with extra. The decrypted answer is parsed as
        // TransferRequest, the same type payBillPayments returns.
        Single<ResponseBody> single = merchantApi.getBillAccountDetails(accountId, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransferRequest result = gson.fromJson(data, TransferRequest.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getBillPaymentAccountInfo. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getPaymentTransactionsHistory(MerchantApi merchantApi, RequestBody requestBody, String extra,
                                                     CryptoHelper cryptoHelper,
                                                     final DisposableSingleObserver<List<Transaction>> callback) {
        // Sends the filter in requestBody and parses the decrypted JSON as a Transaction array,
        // returned as a fixed-size list.
        Single<ResponseBody> single = merchantApi.getPaymentTransactionsHistory(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Transaction[] transactions = gson.fromJson(data, Transaction[].class);
                        callback.onSuccess(Arrays.asList(transactions));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getPaymentTransactionsHistory." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getRechargeOptions(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<List<BeneficiaryParcel>> callback) {
        // Parses the decrypted JSON as a BeneficiaryParcel array. Only code is sent.
        Single<ResponseBody> single = merchantApi.getRechargeOptions(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        BeneficiaryParcel[] result = gson.fromJson(data, BeneficiaryParcel[].class);
                        callback.onSuccess(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getRechargeAmountList. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getRechargeAmounts(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<List<DataCategory>> callback) {
        // Parses the decrypted JSON as a DataCategory array. getRechargeOptions and
        // getRechargeAmountList call separate endpoints with the same single argument but parse
        // other types.
        Single<ResponseBody> single = merchantApi.getRechargeAmounts(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        DataCategory[] result = gson.fromJson(data, DataCategory[].class);
                        callback.onSuccess(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getRechargeAmountList. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getRechargeAmountList(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<List<OfferSummary>> callback) {
        // Parses the decrypted JSON as an OfferSummary array.
        Single<ResponseBody> single = merchantApi.getRechargeAmountList(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OfferSummary[] result = gson.fromJson(data, OfferSummary[].class);
                        callback.onSuccess(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getRechargeAmountList. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void registerUser(MerchantApi merchantApi, RequestBody requestBody, String code,
                                    final DisposableSingleObserver callback) {
        Single<Response<Void>> single = merchantApi.registerUser(requestBody, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Same hand-off as clearNotificationsWithCallback: VerifyBankSubscriber receives the
        // raw-typed callback, and its subscription is added to disposables so clear() can cancel
        // it.
        VerifyBankSubscriber observer = new VerifyBankSubscriber(callback);
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void subscribeRegister(MerchantApi merchantApi, RequestBody requestBody, String code,
                                         final DisposableSingleObserver<Response<Void>> callback) {
        // Status-only registration call. Any HTTP status arrives in onSuccess, and onError carries
        // only transport failures.
        Single<Response<Void>> single = merchantApi.subscribeRegister(requestBody, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server subscribeRegister. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getEventTicketDetails(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<app.model.booking.OrderSummary> callback) {
        // Calls MerchantApi.getEventTicketSummary and parses the fully qualified
        // app.model.booking.OrderSummary, which differs from the imported
        // app.catalog.model.OrderSummary used by getPaymentTransaction.
        Single<ResponseBody> single = merchantApi.getEventTicketSummary(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        app.model.booking.OrderSummary result = gson.fromJson(data, app.model.booking.OrderSummary.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getEventsFixturesTickets. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getTransactionHistoryList(MerchantApi merchantApi, String code, int page_number,
                                                 long from_time, String extra, final CryptoHelper cryptoHelper,
                                                 final DisposableSingleObserver<List<DeliverySlot>> callback) {
        // Parameters go to the endpoint in the order code, page_number, from_time, extra.
        // loadOutletTimings forwards its orderType, outletId and date into these first three
        // positions. The decrypted array is parsed as DeliverySlot.
        Single<ResponseBody> single = merchantApi.getTransactionHistoryList(code, page_number, from_time, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        DeliverySlot[] result = gson.fromJson(data, DeliverySlot[].class);
                        callback.onSuccess(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getEventsListAll(MerchantApi merchantApi, String code, String extra, CryptoHelper cryptoHelper,
                                        final DisposableSingleObserver<List<Event>> callback) {
        // Parses the decrypted JSON as an Event array for code and extra. Like getEventsList, it
        // reports a decryption failure as an IOException naming this method.
        Single<ResponseBody> single = merchantApi.getEventsListAll(code, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Event[] events = gson.fromJson(data, Event[].class);
                        callback.onSuccess(Arrays.asList(events));
                    }

                    @Override
                    public void onFailure() {
                        callback.onError(new IOException("Response of getEventsListAll could not be decrypted"));
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getAllEventsList. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getEventTickets(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                       final DisposableSingleObserver<List<Booking>> callback) {
        // Parses the decrypted JSON as a Booking array. getEventFixtures parses the same type from
        // its own endpoint.
        Single<ResponseBody> single = merchantApi.getEventTickets(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Booking[] bookingList = gson.fromJson(data, Booking[].class);
                        callback.onSuccess(Arrays.asList(bookingList));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getEventsFixturesTickets. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getEventFixtures(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                        final DisposableSingleObserver<List<Booking>> callback) {
        // Same handling as getEventTickets with a different endpoint. The result is a fixed-size
        // List<Booking>.
        Single<ResponseBody> single = merchantApi.getEventFixtures(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Booking[] booking = gson.fromJson(data, Booking[].class);
                        callback.onSuccess(Arrays.asList(booking));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getEventsFixturesTickets. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getVariantList(MerchantApi merchantApi, long outletId, String extra, CryptoHelper cryptoHelper,
                                      final DisposableSingleObserver<List<InvoiceInfo>> callback) {
        // outletId is a long here but an int in getUnSelectedVariants, so callers with an int
        // value widen automatically. The decrypted JSON is parsed as an InvoiceInfo array.
        Single<ResponseBody> single = merchantApi.getVariantList(outletId, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        InvoiceInfo[] items = gson.fromJson(data, InvoiceInfo[].class);
                        callback.onSuccess(Arrays.asList(items));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "getUnSelectedVariants onError from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getUnSelectedVariants(MerchantApi merchantApi, int outletId, String extra, CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<MenuItem2> callback) {
        // Parses the decrypted JSON as a single MenuItem2 object, not a list, keyed by an int
        // outletId.
        Single<ResponseBody> single = merchantApi.getUnSelectedVariants(outletId, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        MenuItem2 items = gson.fromJson(data, MenuItem2.class);
                        callback.onSuccess(items);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "getUnSelectedVariants onError from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void updateEventCartItem(MerchantApi merchantApi, RequestBody requestBody, String extra,
                                           CryptoHelper cryptoHelper,
                                           final DisposableSingleObserver<CartItem> callback) {
        // Updates an event cart item and parses the decrypted answer as CartItem. The dialog is
        // not touched on either path.
        Single<ResponseBody> single = merchantApi.updateEventCartItem(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        CartItem result = gson.fromJson(data, CartItem.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError eventUpdateCartItem from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void placeGasolineOrder(MerchantApi merchantApi, RequestBody requestBody, String extra,
                                          CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<TransactionResult> callback) {
        // Parses app.fuel.payment.TransactionResult, which is distinct from the
        // app.invoice.TransactionResult that payBbpInvoice returns. A decryption failure reaches
        // the caller as an IOException.
        Single<ResponseBody> single = merchantApi.placeGasolineOrder(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionResult orderResult = gson.fromJson(data, TransactionResult.class);
                        callback.onSuccess(orderResult);
                    }

                    @Override
                    public void onFailure() {
                        callback.onError(new IOException("Response of placeGasolineOrder could not be decrypted"));
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server gasoline order placement. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getTransactionList(MerchantApi merchantApi, int outlet_id, String extra, CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<List<OutletTiming>> callback) {
        // Passes an int outlet_id and parses the decrypted JSON as an OutletTiming array.
        // getOutletTimingList forwards here unchanged.
        Single<ResponseBody> single = merchantApi.getTransactionList(outlet_id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OutletTiming[] transactionDetails = gson.fromJson(data, OutletTiming[].class);
                        callback.onSuccess(Arrays.asList(transactionDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getTransactionHistory(MerchantApi merchantApi, int txn_id, String extra, CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<RestaurantDetails> callback) {
        // Parses the decrypted JSON as one RestaurantDetails object. getEmerchantInfo forwards
        // here and passes its outletId in the txn_id position.
        Single<ResponseBody> single = merchantApi.getTransactionHistory(txn_id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        RestaurantDetails transactionDetails = gson.fromJson(data, RestaurantDetails.class);
                        callback.onSuccess(transactionDetails);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getMenuListOfRestaurant(MerchantApi merchantApi, int merchant_id, String extra, CryptoHelper cryptoHelper,
                                               final DisposableSingleObserver<RestaurantMenu>
                                                       callback) {
        // Passes merchant_id with extra and parses the decrypted menu as one RestaurantMenu
        // object.
        Single<ResponseBody> single = merchantApi.getMenuListOfRestaurant(merchant_id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        RestaurantMenu restaurantMenu = gson.fromJson(data, RestaurantMenu.class);
                        callback.onSuccess(restaurantMenu);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getMenuListOfTheRestaurant. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getRestaurantsList(MerchantApi merchantApi, String userToken, CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<List<RestaurantList>>
                                                  callback) {
        // Parses the decrypted JSON as a RestaurantList array. getRestaurantsByCategoryId returns
        // the same type filtered by category.
        Single<ResponseBody> single = merchantApi.getRestaurantsList(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        RestaurantList[] restaurantList = gson.fromJson(data, RestaurantList[].class);
                        callback.onSuccess(Arrays.asList(restaurantList));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurants." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * The shared decryption step. It reads the entire body, decrypts it with cryptoHelper and
     * passes the plain text to the callback. Every failure inside the try, from reading,
     * decrypting or the callback itself, becomes onFailure with no cause attached. A null callback
     * is allowed: the body is then still read and decrypted, but the result is discarded.
     */
    public static void decryptResponse(ResponseBody responseBody, DecryptCallback awDecryptionParsing, CryptoHelper cryptoHelper) {
        try {
            // bytes() reads the whole body into memory and closes it, so the body cannot be read
            // again afterwards. new String without a charset uses the platform default, which is
            // UTF-8 on Android.
            String data = new String(responseBody.bytes());
            Log.d("Tobin", "================>>>>onResponse :  onSuccess " + data);
            // Throws on a wrong key, bad padding, malformed input or a null cryptoHelper. Each of
            // these lands in the catch below.
            String decryptData = cryptoHelper.decrypt(data);
            Log.d("Tobin", "================>>>>onResponse : isSuccessful decrypted");
            if (awDecryptionParsing != null) {
                Log.d("Tobin", " awDecryptionParsing.onSuccessDecrypted(data);");
                // Called inside the try, so an exception thrown by the callback is caught below
                // and followed by onFailure. Examples are a Gson JsonSyntaxException, an exception
                // from Arrays.asList on a JSON null, or one from the caller's own onSuccess. Where
                // onFailure reports to the caller, one response can then produce onSuccess
                // followed by onError.
                awDecryptionParsing.onSuccess(decryptData);
            }
        } catch (Exception exception) {
            Log.d("Tovan", "Exception : " + exception.getMessage());
            if (awDecryptionParsing != null) {
                // onFailure takes no arguments. The exception's message is only logged, so
                // callbacks cannot tell I/O, key, padding and parse failures apart.
                awDecryptionParsing.onFailure();
            }
        }
    }

    /**
     * Decrypts the error body of an HTTP failure into an ErrorResponse. The crypto and I/O
     * exceptions are declared rather than caught, so the caller decides what happens.
     * handleApiError catches them all and falls back to its generic message.
     */
    public static ErrorResponse decryptErrorResponse(HttpException httpException, CryptoHelper cryptoHelper)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, IOException {
        Gson gson = new Gson();
        // A TypeToken of a non-generic class gives the same Type as ErrorResponse.class, so
        // fromJson behaves exactly as it would with the class.
        Type type = new TypeToken<ErrorResponse>() {}.getType();
        // string() consumes the error body, so a second decrypt attempt on the same HttpException
        // cannot read it again. The response is assumed to carry an error body; if it does not,
        // the resulting exception reaches the caller, and handleApiError's catch handles it.
        String data = cryptoHelper.decrypt(httpException.response().errorBody().string());
        Log.d("Tobin", "decrypt : error response");
        // A JSON null yields a null ErrorResponse. Callers that call getMessage() or
        // getDescription() on it then throw, which handleApiError catches.
        return gson.fromJson(data, type);
    }

    /**
     * Returns a new default-configured Gson on every call, so no parsing configuration is shared
     * between calls or threads.
     */
    public static Gson createGson() {
        return new Gson();
    }

    /**
     * okhttp3 MediaType.parse returns null rather than throwing for a string it cannot parse, so
     * callers must handle a null result.
     */
    public static MediaType buildMediaType(String mediaType) {
        return MediaType.parse(mediaType);
    }

    /**
     * Parses the decrypted JSON as a KeyNamePair array. The name is one letter away from
     * getBanksList, which takes an extra argument and returns a BankQueryConfig object instead.
     */
    public static void getBankList(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<KeyNamePair>> callback) {
        Single<ResponseBody> single = merchantApi.getBankList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        KeyNamePair[] transactionList = gson.fromJson(data, KeyNamePair[].class);
                        callback.onSuccess(Arrays.asList(transactionList));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getBanksList." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Passes token and extra and parses one BankQueryConfig object. Callers of getBankList and
     * getBanksList must pick by the return type they expect.
     */
    public static void getBanksList(MerchantApi merchantApi, String token, String extra, CryptoHelper cryptoHelper, final DisposableSingleObserver<BankQueryConfig> callback) {
        Single<ResponseBody> single = merchantApi.getBanksList(token, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        BankQueryConfig obj = gson.fromJson(data, BankQueryConfig.class);
                        callback.onSuccess(obj);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getBanksList." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Parses the decrypted body, here named resultPair, as AccountBalance. The dialog is not
     * touched on either path. getWalletAmount forwards here.
     */
    public static void getUserWalletAmount(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<AccountBalance> callback) {
        Single<ResponseBody> single = merchantApi.getUserWalletAmount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody resultPair) {
                decryptResponse(resultPair, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AccountBalance result = gson.fromJson(data, AccountBalance.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getUserWalletAmount. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * The parameter order differs from most wrappers: cryptoHelper comes before the token string.
     * Because CryptoHelper and String are distinct types, swapping them fails to compile rather
     * than sending wrong data. saveAddress uses the same endpoint method but parses
     * AddressPayload.
     */
    public static void addAddress(MerchantApi merchantApi, RequestBody requestBody,
                                  CryptoHelper cryptoHelper, String extra,
                                  final DisposableSingleObserver<AddressResponse> callback) {
        Single<ResponseBody> single = merchantApi.addAddress(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddressResponse address = gson.fromJson(data, AddressResponse.class);
                        callback.onSuccess(address);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from  addNewAddress. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getFoodCartDetails(MerchantApi merchantApi, String outletIdAssociatedWithUser, String extra,
                                          CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<Order> callback) {
        // outletIdAssociatedWithUser is a String here, while most outlet ids in this class are int
        // or long. The decrypted JSON is parsed as Order, and the dialog is not touched.
        Single<ResponseBody> single = merchantApi.getFoodCartDetails(outletIdAssociatedWithUser, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Order shopCartInfo = gson.fromJson(data, Order.class);
                        callback.onSuccess(shopCartInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Tobin", "onError from Server getFoodCartInfo. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void createPersonalQrCode(MerchantApi merchantApi, RequestBody requestBody, String extra,
                                            final DisposableSingleObserver<ResponseBody> callback) {
        // Returns the raw ResponseBody without decrypting it. The caller must read and close it,
        // and can read it only once. getQrCodeImage and getUserQrCode forward here unchanged.
        Single<ResponseBody> single = merchantApi.createPersonalQrCode(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getQRCodeImage. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getEventTicketsByCategory(MerchantApi merchantApi, int outletId, String extra, CryptoHelper cryptoHelper,
                                                 final DisposableSingleObserver<List<TicketClass>> callback) {
        // Parses the decrypted JSON as a TicketClass array keyed by an int outletId.
        Single<ResponseBody> single = merchantApi.getEventTicketsByCategory(outletId, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TicketClass[] tickets = gson.fromJson(data, TicketClass[].class);
                        callback.onSuccess(Arrays.asList(tickets));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getEventsFixturesTickets. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getNearbyRestaurants(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                            final DisposableSingleObserver<List<MerchantCategory>> callback) {
        // Parses the decrypted JSON as a MerchantCategory array. getRestaurantList forwards here.
        Single<ResponseBody> single = merchantApi.getNearbyRestaurants(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        MerchantCategory[] restaurants = gson.fromJson(data, MerchantCategory[].class);
                        callback.onSuccess(Arrays.asList(restaurants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurants." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void addMoneyByBankIn(MerchantApi merchantApi, RequestBody requestBody, String extra, CryptoHelper cryptoHelper,
                                        final DisposableSingleObserver<TransactionRecord> callback) {
        // Posts requestBody and parses the decrypted answer as TransactionRecord. submitAddMoney,
        // requestAddMoney and the bank-out and transfer wrappers return the same type from their
        // own endpoints.
        Single<ResponseBody> single = merchantApi.addMoneyByBankIn(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionRecord result = gson.fromJson(data, TransactionRecord.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. BankInAddMoneyOperationBody " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void submitAddMoney(MerchantApi merchantApi, RequestBody requestBody, String extra, CryptoHelper cryptoHelper,
                                      final DisposableSingleObserver<TransactionRecord> callback) {
        // Same handling as addMoneyByBankIn; only the MerchantApi method differs.
        Single<ResponseBody> single = merchantApi.submitAddMoney(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionRecord result = gson.fromJson(data, TransactionRecord.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void requestAddMoney(MerchantApi merchantApi, RequestBody requestBody, String extra, CryptoHelper cryptoHelper,
                                       final DisposableSingleObserver<TransactionRecord> callback) {
        // Same TransactionRecord handling again, sent through MerchantApi.requestAddMoney.
        Single<ResponseBody> single = merchantApi.requestAddMoney(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionRecord result = gson.fromJson(data, TransactionRecord.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getHomeSearchData(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                         final DisposableSingleObserver<List<SearchItem>> callback) {
        // Parses the decrypted JSON as a SearchItem array. searchHomeData forwards here.
        Single<ResponseBody> single = merchantApi.getHomeSearchData(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        SearchItem[] items = gson.fromJson(data, SearchItem[].class);
                        callback.onSuccess(Arrays.asList(items));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getHomeSearchData. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getFuelStations(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                       final DisposableSingleObserver<StationListResponse> callback) {
        // Parses one StationListResponse object, not an array, so any list sits inside that
        // object. getRestaurantInfo forwards here.
        Single<ResponseBody> single = merchantApi.getFuelStations(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        StationListResponse result = gson.fromJson(data, StationListResponse.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurants." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getFuelTransactionHistory(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                                 final DisposableSingleObserver<List<OrderHistoryItem>> callback) {
        // Parses the decrypted JSON as an OrderHistoryItem array.
        Single<ResponseBody> single = merchantApi.getFuelTransactionHistory(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderHistoryItem[] transactions = gson.fromJson(data, OrderHistoryItem[].class);
                        callback.onSuccess(Arrays.asList(transactions));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfFuelTxnHistory. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getShopMerchants(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                        final DisposableSingleObserver<List<app.shop.Merchant>> callback) {
        // Parses app.shop.Merchant entries like getShopCategory, but without a category id. As
        // there, on error the dialog closes after the caller's onError.
        Single<ResponseBody> single = merchantApi.getShopMerchants(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        app.shop.Merchant[] merchants = gson.fromJson(data, app.shop.Merchant[].class);
                        callback.onSuccess(Arrays.asList(merchants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfShopMerchants : " + e.getMessage());
                callback.onError(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void resetPin(MerchantApi merchantApi, RequestBody requestBody, String token,
                                final DisposableSingleObserver<Response<Void>> callback) {
        // Status-only. token can be null when this is reached through the three-argument resetPin
        // overload, and the null is passed on to MerchantApi.resetPin unchanged.
        Single<Response<Void>> single = merchantApi.resetPin(requestBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void deleteBankAccount(MerchantApi merchantApi, RequestBody requestBody, String token,
                                         final DisposableSingleObserver<Response<Void>> callback) {
        // Status-only. An HTTP error status arrives in onSuccess, so success must be judged by the
        // response code.
        Single<Response<Void>> single = merchantApi.deleteBankAccount(requestBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "deleteBankAccount onError from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getEMerchants(MerchantApi merchantApi, RequestBody requestBody, String extra, CryptoHelper cryptoHelper,
                                     final DisposableSingleObserver<List<Outlet>> callback) {
        // Posts requestBody as a filter and parses the decrypted JSON as an Outlet array.
        // getEMerchantList forwards here.
        Single<ResponseBody> single = merchantApi.getEMerchants(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Outlet[] outlets = gson.fromJson(data, Outlet[].class);
                        callback.onSuccess(Arrays.asList(outlets));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfEMerchants." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void secureLogin(MerchantApi merchantApi, RequestBody requestBody, String extra, CryptoHelper cryptoHelper,
                                   final DisposableSingleObserver<TokenResponse> callback) {
        // Parses the decrypted login answer as TokenResponse. A decryption or parse failure
        // reaches the caller as an IOException naming this method, separate from the HttpException
        // that a rejected login produces in onError.
        Single<ResponseBody> single = merchantApi.secureLogin(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TokenResponse result = gson.fromJson(data, TokenResponse.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                        callback.onError(new IOException("Response of secureLogin could not be decrypted"));
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "SecureLogin : " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void registerUserBankAccount(MerchantApi merchantApi, RequestBody requestBody, String extra,
                                               final DisposableSingleObserver<Response<Void>> callback) {
        // Status-only. registerBankAccount forwards here unchanged.
        Single<Response<Void>> single = merchantApi.registerUserBankAccount(requestBody, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "registerUserBankAccount onError from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void downloadPaymentStatement(MerchantApi merchantApi, long fromTime, long toTime, String code, final DisposableSingleObserver<ResponseBody> callback) {
        // Same handling as downloadPaymentHistory but sent to
        // MerchantApi.downloadPaymentStatement. downloadPaymentHistoryOnTime forwards here, not to
        // downloadPaymentHistory.
        Single<ResponseBody> single = merchantApi.downloadPaymentStatement(fromTime, toTime, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(responseBody);
                Log.d("Tobin", "AWServer => downloadPaymentHistoryOnTime");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "downloadPaymentHistory onError from Server." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getInvoiceDetails(MerchantApi merchantApi, long outletId, String extra, CryptoHelper cryptoHelper,
                                         final DisposableSingleObserver<InvoiceDetails> callback) {
        // Passes a long outletId and parses one InvoiceDetails object. The long overload of
        // getRestaurantsByCategoryId forwards here.
        Single<ResponseBody> single = merchantApi.getInvoiceDetails(outletId, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        InvoiceDetails result = gson.fromJson(data, InvoiceDetails.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurantsByCategoryID." + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void updatePin(MerchantApi merchantApi, RequestBody requestBody, final DisposableSingleObserver<Response<Void>> callback) {
        // Status-only and sent with no token argument, unlike confirmPin, which passes the session
        // token.
        Single<Response<Void>> single = merchantApi.updatePin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Maps a failed call to exactly one LifecycleListener slot on the normal path. Where a message
     * is involved, it is placed under the key warningMessage in the Bundle. The checks run in a
     * fixed order from most to least specific. Any exception raised on the way, a decryption
     * failure included, ends in the catch with the generic text and onResumeWithState.
     */
    public static void handleApiError(Throwable throwable, Context context, LifecycleListener listener) {
        // One Bundle per call. Only one key is ever written into it, so the last put wins.
        Bundle bundle = new Bundle();
        try {
            String message;
            // Matches the RxJava 2 adapter's HttpException, the type that the ResponseBody and
            // parsed-model wrappers deliver for non-2xx statuses. Response<Void> calls do not
            // produce it, because their statuses arrive in onSuccess.
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                int code = httpException.code();
                // For 400, the decrypted ErrorResponse's getMessage() becomes the warning text. If
                // decryption throws, control goes to the catch instead and the listener receives
                // the generic text through onResumeWithState.
                if (code == 400) {
                    bundle.putString("warningMessage", decryptErrorResponse(httpException, CryptoHelper.getInstance(context)).getMessage());
                    listener.onStartWithState(bundle);
                    return;
                }
                // For 401, no body is decrypted and no Bundle is passed. The listener only gets
                // onPause.
                if (code == 401) {
                    listener.onPause();
                    return;
                }
                // 405 and 500 read getDescription() rather than the getMessage() used for 400, and
                // each uses its own listener slot.
                if (code == 405) {
                    bundle.putString("warningMessage", decryptErrorResponse(httpException, CryptoHelper.getInstance(context)).getDescription());
                    listener.onSaveState(bundle);
                    return;
                }
                if (code == 500) {
                    bundle.putString("warningMessage", decryptErrorResponse(httpException, CryptoHelper.getInstance(context)).getDescription());
                    listener.onRestoreState(bundle);
                    return;
                }
                // Any HTTP status not handled above, 502 included, gets the text returned by
                // b.v.b0.a(319, context) and reaches onResumeWithState at the bottom.
                message = code != 502 ? b.v.b0.a(319, context) : b.v.b0.a(319, context);
            } else {
                // SSLHandshakeException and SocketTimeoutException are both IOExceptions, so they
                // must be tested before the general IOException branch below, or they would go to
                // onPauseWithState.
                if (throwable instanceof SSLHandshakeException || throwable instanceof SocketTimeoutException) {
                    listener.onStart();
                    return;
                }
                // Gson's MalformedJsonException also extends IOException, so this test too has to
                // come before the IOException branch.
                if (throwable instanceof MalformedJsonException) {
                    message = b.v.b0.a(319, context);
                } else {
                    // UnknownHostException is an IOException as well. With no network, the
                    // listener gets onResume without a Bundle.
                    if (throwable instanceof UnknownHostException) {
                        listener.onResume();
                        return;
                    }
                    // Catches the remaining I/O failures, for example a ConnectException when the
                    // server refuses the connection, and sends them to onPauseWithState with the
                    // generic text.
                    if (throwable instanceof IOException) {
                        bundle.putString("warningMessage", b.v.b0.a(319, context));
                        listener.onPauseWithState(bundle);
                        return;
                    }
                    // Runtime failures fall through to here, such as a JsonSyntaxException from
                    // Gson or the IOException created by a wrapper's onFailure. Wait: that
                    // IOException is caught by the branch above; here it is non-I/O exceptions
                    // like NullPointerException and JsonSyntaxException.
                    message = b.v.b0.a(319, context);
                }
            }
            // Reached only by the non-returning branches: HTTP statuses other than 400, 401, 405
            // and 500, malformed JSON, and non-I/O exceptions.
            bundle.putString("warningMessage", message);
            listener.onResumeWithState(bundle);
        } catch (Exception exception) {
            // Also reached when a listener method itself throws after its Bundle was filled. In
            // that case the listener receives a second call, onResumeWithState, for the same
            // failure.
            bundle.putString("warningMessage", b.v.b0.a(319, context));
            listener.onResumeWithState(bundle);
        }
    }

    public static void getUserProfileImage(MerchantApi merchantApi, String code, final DisposableSingleObserver<ResponseBody> callback) {
        // Returns the raw profile image body without decrypting it. The caller must read and close
        // it, and can read it only once. fetchProfilePicture forwards here.
        Single<ResponseBody> single = merchantApi.getUserProfileImage(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getUserProfileImage. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void createPin(MerchantApi merchantApi, RequestBody requestBody, final DisposableSingleObserver<Response<Void>> callback) {
        // Status-only and sent with no token, like updatePin. Any HTTP status reaches onSuccess.
        Single<Response<Void>> single = merchantApi.createPin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getTransactionSummary(MerchantApi merchantApi, long txn_id, String extra, CryptoHelper cryptoHelper,
                                             final DisposableSingleObserver<PaymentHistory> callback) {
        // Passes a long txn_id and parses one PaymentHistory object, the same type
        // getOrderHistoryByTime returns for a span of hours.
        Single<ResponseBody> single = merchantApi.getTransactionSummary(txn_id, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        PaymentHistory result = gson.fromJson(data, PaymentHistory.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getAddressList(MerchantApi merchantApi, int userId, int page_no, String extra, CryptoHelper cryptoHelper,
                                      final DisposableSingleObserver<DeliveryInfo> callback) {
        // Arguments go to the endpoint in the order userId, page_no, extra. The decrypted JSON is
        // parsed as one DeliveryInfo object. getUserRegisterAddresses forwards an outlet id into
        // userId and an address id into page_no.
        Single<ResponseBody> single = merchantApi.getAddressList(userId, page_no, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        DeliveryInfo result = gson.fromJson(data, DeliveryInfo.class);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getUserRegisterAddressList. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void getEventTicketQrCode(MerchantApi merchantApi, int ticketId, String code, final DisposableSingleObserver<ResponseBody> callback) {
        // Returns the raw ticket QR body without decrypting it. getEventTicketQRCode, which
        // differs only in capitalisation, forwards here.
        Single<ResponseBody> single = merchantApi.getEventTicketQrCode(ticketId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server getEventTicketQRCode. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void uploadPhoto(MerchantApi merchantApi, File file, String code, final DisposableSingleObserver<Response<Void>> callback) {
        // The file part's declared type. MediaType.parse returns a non-null value for this
        // well-formed constant.
        MediaType mediaType = MediaType.parse("multipart/form-data");
        // Checked before any request is built, so a null file throws synchronously on the caller's
        // thread. No callback runs and nothing is added to disposables.
        if (file == null) {
            throw new NullPointerException("content == null");
        }
        // This RequestBody streams the file only when OkHttp writes the request on the io thread.
        // The file must therefore still exist and be readable until the upload starts.
        RequestBody requestFile = RequestBody.create(mediaType, file);
        String fileName = file.getName();
        // The multipart field is named file, and its filename is the last path segment: a File for
        // /cache/photo.jpg is sent with filename photo.jpg.
        Single<Response<Void>> single = merchantApi.uploadPhoto(MultipartBody.Part.createFormData("file", fileName, requestFile), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server uploadPhoto. " + e.getMessage());
                callback.onError(e);
            }
        };
        single.subscribe(observer);
        disposables.add(observer);
    }

    // The names the screens call the network facade by (also through ApiClient and its alias packages). Each one
    // hands on to the wrapper above that does the work, or, where no wrapper does, to the endpoint itself.

    /** Decrypt callbacks under the names the callers implement them by: {@link DecryptCallback}. */
    public interface ResponseCallback extends DecryptCallback {
    }

    /** Decrypt callbacks under the names the callers implement them by: {@link DecryptCallback}. */
    public interface ApiResponseCallback extends DecryptCallback {
    }

    /**
     * The loading dialog the wrappers close when a response arrives (AppUtils.loadingDialog), under the names the
     * screens close it by: ProgressHelper.dismiss(), progressHelper.dismiss(), loadingDialog.dismiss(),
     * loadingView.hide(), pendingCalls.a(), ProgressHelper.initProgress().
     */
    public static class ProgressHelper {
        /**
         * Every dismissal entry point in ProgressHelper and Disposables ends in this one
         * AppUtils.dismissLoadingDialog() call.
         */
        public static void dismiss() {
            AppUtils.dismissLoadingDialog();
        }

        /**
         * Despite its name, this only dismisses; it shows nothing and initialises nothing.
         */
        public static void initProgress() {
            dismiss();
        }

        /**
         * Another name for dismiss(), kept so the loadingView.hide() call form compiles.
         */
        public static void hide() {
            dismiss();
        }

        /**
         * Another name for dismiss(), reached as pendingCalls.a().
         */
        public static void a() {
            dismiss();
        }
    }

    /** The subscriptions of the running calls (add(d), clear()), and dismiss() for closing the loading dialog. */
    public static class Disposables {
        /**
         * The only container of in-flight observers. Only add and clear touch it, so it is never
         * disposed.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Disposes every tracked observer and empties the set, and the set can still be used
         * afterwards. A wrapper whose observer is disposed this way delivers neither onSuccess nor
         * onError to its caller.
         */
        public void clear() {
            disposables.clear();
        }

        /**
         * CompositeDisposable.add returns false only after the container has been disposed, which
         * this class never does. A null argument throws NullPointerException.
         */
        public boolean add(io.reactivex.disposables.Disposable disposable) {
            return disposables.add(disposable);
        }

        /**
         * Closes the shared loading dialog. The tracked subscriptions are not affected; clear() is
         * the call that cancels them.
         */
        public void dismiss() {
            ProgressHelper.dismiss();
        }
    }

    /**
     * ProgressHelper has only static methods and no state, so this instance is used only to make
     * the instance-style call forms compile; the calls are resolved statically.
     */
    public static final ProgressHelper progressHelper = new ProgressHelper();
    /**
     * loadingDialog, loadingView and pendingCalls all refer to the same progressHelper instance,
     * so each of their methods ends in the same dismissal.
     */
    public static final ProgressHelper loadingDialog = progressHelper;
    public static final ProgressHelper loadingView = progressHelper;
    public static final ProgressHelper pendingCalls = progressHelper;

    // Owners of the Parsed*/Decrypted* callbacks under the names those callbacks give them (see CallbackHolder).
    public static class AccountBalanceRequest extends CallbackHolder {}
    /**
     * Empty subclasses that add no members. Each behaves exactly like CallbackHolder and differs
     * only in its name.
     */
    public static class AccountRequest extends CallbackHolder {}
    public static class AddressFormRequest extends CallbackHolder {}
    public static class AddressListRequest extends CallbackHolder {}
    public static class CategoryListRequest extends CallbackHolder {}
    public static class DeliveryAddressRequest extends CallbackHolder {}
    public static class DeliveryInfoRequest extends CallbackHolder {}
    public static class InvoiceDetailsRequest extends CallbackHolder {}
    public static class InvoiceInfoListRequest extends CallbackHolder {}
    public static class InvoiceListRequest extends CallbackHolder {}
    public static class MenuItemRequest extends CallbackHolder {}
    public static class MerchantListRequest extends CallbackHolder {}
    public static class ObjectRequest extends CallbackHolder {}
    public static class OrderDetailsRequest extends CallbackHolder {}
    public static class OrderStatusRequest extends CallbackHolder {}
    public static class OutletGroupListRequest extends CallbackHolder {}
    public static class OutletListRequest extends CallbackHolder {}
    public static class OutletMediaListRequest extends CallbackHolder {}
    public static class OutletTimingListRequest extends CallbackHolder {}
    public static class PaymentRequest extends CallbackHolder {}
    public static class ProductListRequest extends CallbackHolder {}
    public static class RestaurantDetailsRequest extends CallbackHolder {}
    public static class RestaurantListRequest extends CallbackHolder {}
    public static class RestaurantMenuRequest extends CallbackHolder {}
    public static class StationListRequest extends CallbackHolder {}
    public static class StationRequest extends CallbackHolder {}
    public static class SummaryListRequest extends CallbackHolder {}
    public static class TokenRequest extends CallbackHolder {}
    public static class TransactionRequest extends CallbackHolder {}
    public static class TransferSubmitRequest extends CallbackHolder {}

    // ----- error handling -----

    /**
     * Hands a failed call to the listener's slots (see LifecycleListener): HTTP 400 / 405 / 500 with the decrypted
     * error message, 401 (invalid token), timeouts, unknown host, other network errors, anything else. Callers pass
     * their activity; any Context does.
     */
    public static void handleError(Throwable throwable, Context activity, LifecycleListener listener) {
        // Only delegates. handleError is overloaded by argument count and types: the
        // three-argument Throwable form always comes here, even when the Throwable variable holds
        // an HttpException, while the two-argument forms below decrypt instead.
        handleApiError(throwable, activity, listener);
    }

    /** The decrypted ErrorResponse of an HTTP error. */
    public static ErrorResponse parseError(HttpException httpException, CryptoHelper cryptoHelper)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, IOException {
        // Same result as decryptErrorResponse. The error body is consumed, so this and its sibling
        // names can each decrypt a given HttpException only once.
        return decryptErrorResponse(httpException, cryptoHelper);
    }

    public static ErrorResponse handleError(HttpException httpException, CryptoHelper cryptoHelper)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, IOException {
        // Two-argument handleError: it returns the ErrorResponse and throws the checked crypto
        // exceptions, instead of routing to a listener as the Throwable overload does.
        return decryptErrorResponse(httpException, cryptoHelper);
    }

    public static ErrorResponse decryptErrorBody(HttpException httpException, CryptoHelper cryptoHelper)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, IOException {
        // The HttpException form of decryptErrorBody returns the parsed ErrorResponse and throws.
        // The ResponseBody form below reports through a callback and throws nothing.
        return decryptErrorResponse(httpException, cryptoHelper);
    }

    /** Decrypts the error body of a status-only response (Response.errorBody()) into the callback. */
    public static void decryptErrorBody(ResponseBody errorBody, DecryptCallback callback, CryptoHelper cryptoHelper) {
        // Suits the errorBody() of a Response<Void> from the status-only calls. Every failure
        // becomes the callback's onFailure, and the body is consumed by the read.
        decryptResponse(errorBody, callback, cryptoHelper);
    }

    public static void handleErrorBody(ResponseBody errorBody, DecryptCallback callback, CryptoHelper cryptoHelper) {
        // Another name for decryptResponse applied to an error body; the behaviour is identical.
        decryptResponse(errorBody, callback, cryptoHelper);
    }

    public static void handleError(ResponseBody errorBody, DecryptCallback callback, CryptoHelper cryptoHelper) {
        // Third handleError overload, chosen when the first argument's static type is
        // ResponseBody. It returns nothing and reports through the callback.
        decryptResponse(errorBody, callback, cryptoHelper);
    }

    public static MediaType parseMediaType(String mediaType) {
        // Same null-on-unparsable result as buildMediaType.
        return buildMediaType(mediaType);
    }

    public static MediaType mediaType(String mediaType) {
        // Another name for buildMediaType.
        return buildMediaType(mediaType);
    }

    // ----- login, PIN, registration -----

    /** Change PIN with the session: POST wallet/v1/changePin. */
    public static void confirmPin(MerchantApi merchantApi, RequestBody requestBody, String token,
                                  final DisposableSingleObserver<Response<Void>> callback) {
        // Sends merchantApi.changePin through subscribeStatus, so the Response<Void> arrives for
        // any HTTP status and the dialog closes on success.
        subscribeStatus(merchantApi.changePin(requestBody, token), "confirmPin", callback);
    }

    /** Forgot PIN, verify the code: POST wallet/v1/resetPin. */
    public static void confirmPinChange(MerchantApi merchantApi, RequestBody requestBody,
                                        final DisposableSingleObserver<Response<Void>> callback) {
        // Uses the one-argument MerchantApi.resetPin with no token, which is a different overload
        // from the two-argument one used by the four-argument resetPin wrapper.
        subscribeStatus(merchantApi.resetPin(requestBody), "confirmPinChange", callback);
    }

    public static void ressetPin(MerchantApi merchantApi, RequestBody requestBody,
                                 final DisposableSingleObserver<Response<Void>> callback) {
        // Delegates to confirmPinChange, so both names send the same one-argument resetPin
        // request.
        confirmPinChange(merchantApi, requestBody, callback);
    }

    /** Forgot PIN, send the code (no session yet). */
    public static void resetPin(MerchantApi merchantApi, RequestBody requestBody,
                                final DisposableSingleObserver<Response<Void>> callback) {
        // Passes a null token to the four-argument resetPin, which calls the two-argument
        // MerchantApi.resetPin, not the one-argument version that confirmPinChange uses.
        resetPin(merchantApi, requestBody, null, callback);
    }

    // ----- wallet and bank -----


    public static void getWalletAmount(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                                       final DisposableSingleObserver<AccountBalance> callback) {
        // Delegates unchanged; the loading dialog is still left untouched, as in
        // getUserWalletAmount.
        getUserWalletAmount(merchantApi, token, cryptoHelper, callback);
    }

    public static void getBankAccountInfo(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<BankAccount> callback) {
        // Delegates unchanged to getUserRegisteredBankAccountInfo.
        getUserRegisteredBankAccountInfo(merchantApi, token, cryptoHelper, callback);
    }

    public static void registerBankAccount(MerchantApi merchantApi, RequestBody requestBody, String token,
                                           final DisposableSingleObserver<Response<Void>> callback) {
        // Delegates unchanged to the status-only registerUserBankAccount.
        registerUserBankAccount(merchantApi, requestBody, token, callback);
    }

    /** Bank in: POST wallet/v1/bank/bankIn. */
    public static void addMoneyToBank(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                                      final DisposableSingleObserver<TransactionRecord> callback) {
        // Delegates unchanged, so a decryption failure produces no IOException here, unlike the
        // subscribeDecrypted wrappers that follow.
        addMoneyByBankIn(merchantApi, requestBody, token, cryptoHelper, callback);
    }

    /** Bank out: POST wallet/v1/bank/bankOut. */
    public static void updateBankDetails(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                                         final DisposableSingleObserver<TransactionRecord> callback) {
        // Uses MerchantApi.bankOut through subscribeDecrypted, so a decryption or parse failure
        // reaches the caller as an IOException naming updateBankDetails.
        subscribeDecrypted(merchantApi.bankOut(requestBody, token), TransactionRecord.class, cryptoHelper, "updateBankDetails", callback);
    }

    /** Pay a person or a charity from the wallet: POST wallet/v1/transfer. */
    public static void submitBankTransfer(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<TransactionRecord> callback) {
        // Uses MerchantApi.transfer and returns TransactionRecord, the same type as the add-money
        // and bank-out calls.
        subscribeDecrypted(merchantApi.transfer(requestBody, token), TransactionRecord.class, cryptoHelper, "submitBankTransfer", callback);
    }

    /** Pay a BBP (third-party biller) invoice: POST user/v1/bbp/invoice/payment. */
    public static void payBbpInvoice(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                                     final DisposableSingleObserver<app.invoice.TransactionResult> callback) {
        // The fully qualified app.invoice.TransactionResult is required because the imported
        // TransactionResult is the fuel payment class.
        subscribeDecrypted(merchantApi.payBbpInvoice(requestBody, token), app.invoice.TransactionResult.class, cryptoHelper, "payBbpInvoice", callback);
    }

    /** Aurogas customer by number: GET user/v1/gas/{id}. */
    public static void getGasById(MerchantApi merchantApi, long id, String token, CryptoHelper cryptoHelper,
                                  final DisposableSingleObserver<app.model.purchase.CustomerInfo> callback) {
        // Takes a long id and parses app.model.purchase.CustomerInfo through subscribeDecrypted.
        subscribeDecrypted(merchantApi.getGasById(id, token), app.model.purchase.CustomerInfo.class, cryptoHelper, "getGasById", callback);
    }

    /** Aurogas order: POST user/v1/gas/order. */
    public static void placeGasOrder(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                                     final DisposableSingleObserver<app.model.purchase.PaymentResult> callback) {
        // Unlike placeGasolineOrder, this calls MerchantApi.placeGasOrder and parses
        // app.model.purchase.PaymentResult.
        subscribeDecrypted(merchantApi.placeGasOrder(requestBody, token), app.model.purchase.PaymentResult.class, cryptoHelper, "placeGasOrder", callback);
    }

    public static void getPayNotificationCount(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                                               final DisposableSingleObserver<UserStats> callback) {
        // Delegates unchanged; the result is UserStats, and the dialog is not touched.
        getNotificationCountInfo(merchantApi, token, cryptoHelper, callback);
    }

    public static void downloadPaymentHistoryOnTime(MerchantApi merchantApi, long fromTime, long toTime, String token,
                                                    final DisposableSingleObserver<ResponseBody> callback) {
        // Goes to downloadPaymentStatement, not downloadPaymentHistory, despite the name.
        downloadPaymentStatement(merchantApi, fromTime, toTime, token, callback);
    }

    // ----- profile and QR -----

    public static void fetchProfilePicture(MerchantApi merchantApi, String token, final DisposableSingleObserver<ResponseBody> callback) {
        // Delegates unchanged; the caller must read and close the raw image body.
        getUserProfileImage(merchantApi, token, callback);
    }

    public static void getQrCodeImage(MerchantApi merchantApi, RequestBody requestBody, String token,
                                      final DisposableSingleObserver<ResponseBody> callback) {
        // One of two names for createPersonalQrCode; both send the same request.
        createPersonalQrCode(merchantApi, requestBody, token, callback);
    }

    public static void getUserQrCode(MerchantApi merchantApi, RequestBody requestBody, String token,
                                     final DisposableSingleObserver<ResponseBody> callback) {
        // Same call as getQrCodeImage.
        createPersonalQrCode(merchantApi, requestBody, token, callback);
    }

    public static void searchHomeData(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                                      final DisposableSingleObserver<List<SearchItem>> callback) {
        // Delegates unchanged to getHomeSearchData.
        getHomeSearchData(merchantApi, token, cryptoHelper, callback);
    }

    /** Help pages of a language, under the name TroubleLoginFragment calls. */
    public static void deleteNotifications(MerchantApi merchantApi, int languageId,
                                           final DisposableSingleObserver<List<HelpSection>> callback) {
        // Chosen over the String overload when the second argument is an int. It returns help
        // sections through getHelpInformation, with languageId passed as agent_type.
        getHelpInformation(merchantApi, languageId, callback);
    }

    // ----- delivery addresses -----

    // the saved address comes back as AddressPayload: AddressMapFragment reads it as the DeliveryAddress it extends
    public static void saveAddress(MerchantApi merchantApi, RequestBody requestBody, CryptoHelper cryptoHelper, String token,
                                   final DisposableSingleObserver<app.address.form.AddressPayload> callback) {
        // Same endpoint method as addAddress, but the answer is parsed as AddressPayload, and a
        // decryption failure reaches the caller as an IOException.
        subscribeDecrypted(merchantApi.addAddress(requestBody, token), app.address.form.AddressPayload.class, cryptoHelper, "saveAddress", callback);
    }

    public static void addNewAddress(MerchantApi merchantApi, RequestBody requestBody, CryptoHelper cryptoHelper, String token,
                                     final DisposableSingleObserver callback) {
        // The raw callback passes saveAddress's generic check with an unchecked conversion; at run
        // time it receives an AddressPayload.
        saveAddress(merchantApi, requestBody, cryptoHelper, token, callback);
    }

    public static void updateAddress(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                                     final DisposableSingleObserver<app.address.form.AddressPayload> callback) {
        // Same endpoint method as updateUserSelectedAddress, but it parses AddressPayload and
        // reports decryption failures through subscribeDecrypted.
        subscribeDecrypted(merchantApi.editUserSelectedAddress(requestBody, token), app.address.form.AddressPayload.class, cryptoHelper, "updateAddress", callback);
    }

    public static void editUserAddress(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                                       final DisposableSingleObserver callback) {
        // Raw callback again; it receives whatever updateAddress parses, an AddressPayload.
        updateAddress(merchantApi, requestBody, token, cryptoHelper, callback);
    }

    public static void getUserAddressList(MerchantApi merchantApi, int userId, String token, CryptoHelper cryptoHelper,
                                          final DisposableSingleObserver<List<DeliveryAddress>> callback) {
        // Delegates unchanged, so the caller receives the resizable ArrayList copy.
        getUserRegisterAddressList(merchantApi, userId, token, cryptoHelper, callback);
    }

    /** The delivery fee of an outlet to an address. */
    public static void getUserRegisterAddresses(MerchantApi merchantApi, int outletId, int deliveryAddressId, String token,
                                                CryptoHelper cryptoHelper, final DisposableSingleObserver<DeliveryInfo> callback) {
        // outletId goes into getAddressList's userId position and deliveryAddressId into its
        // page_no position. The result is one DeliveryInfo object.
        getAddressList(merchantApi, outletId, deliveryAddressId, token, cryptoHelper, callback);
    }

    // ----- vendors, food, shop, fuel -----

    public static void getEMerchantList(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                                        final DisposableSingleObserver<List<Outlet>> callback) {
        // Delegates unchanged to getEMerchants.
        getEMerchants(merchantApi, requestBody, token, cryptoHelper, callback);
    }

    public static void getEmerchantInfo(MerchantApi merchantApi, int outletId, String token, CryptoHelper cryptoHelper,
                                        final DisposableSingleObserver<RestaurantDetails> callback) {
        // outletId is passed in getTransactionHistory's txn_id position, and the result is
        // RestaurantDetails.
        getTransactionHistory(merchantApi, outletId, token, cryptoHelper, callback);
    }

    public static void getOutletTimingList(MerchantApi merchantApi, int outletId, String token, CryptoHelper cryptoHelper,
                                           final DisposableSingleObserver<List<OutletTiming>> callback) {
        // outletId goes to getTransactionList's outlet_id, and the result is a list of
        // OutletTiming.
        getTransactionList(merchantApi, outletId, token, cryptoHelper, callback);
    }

    public static void loadOutletTimings(MerchantApi merchantApi, String orderType, int outletId, long date, String token,
                                         CryptoHelper cryptoHelper, final DisposableSingleObserver<List<DeliverySlot>> callback) {
        // orderType, outletId and date are forwarded as getTransactionHistoryList's code,
        // page_number and from_time, in that order.
        getTransactionHistoryList(merchantApi, orderType, outletId, date, token, cryptoHelper, callback);
    }

    public static void getRestaurantList(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                                         final DisposableSingleObserver<List<MerchantCategory>> callback) {
        // Delegates to getNearbyRestaurants, so the elements are MerchantCategory, not
        // RestaurantList.
        getNearbyRestaurants(merchantApi, token, cryptoHelper, callback);
    }

    public static void getRestaurantsByCategory(MerchantApi merchantApi, int categoryId, String token, CryptoHelper cryptoHelper,
                                                final DisposableSingleObserver<List<RestaurantList>> callback) {
        // With an int categoryId and a List<RestaurantList> callback, this binds to the int
        // overload of getRestaurantsByCategoryId.
        getRestaurantsByCategoryId(merchantApi, categoryId, token, cryptoHelper, callback);
    }

    /** The fields of a third-party bill, under the name DonationViewModel.loadSummary calls. */
    public static void getRestaurantsByCategoryId(MerchantApi merchantApi, long invoiceId, String token, CryptoHelper cryptoHelper,
                                                  final DisposableSingleObserver<InvoiceDetails> callback) {
        // The long overload, chosen by the long id together with the InvoiceDetails callback. It
        // delegates to getInvoiceDetails.
        getInvoiceDetails(merchantApi, invoiceId, token, cryptoHelper, callback);
    }

    public static void getShopMerchantList(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                                           final DisposableSingleObserver<List<app.shop.Merchant>> callback) {
        // Delegates unchanged to getShopMerchants.
        getShopMerchants(merchantApi, token, cryptoHelper, callback);
    }

    public static void getShopMerchantsByCategory(MerchantApi merchantApi, int categoryId, String token, CryptoHelper cryptoHelper,
                                                  final DisposableSingleObserver<List<app.shop.Merchant>> callback) {
        // categoryId is forwarded into getShopCategory's userID position.
        getShopCategory(merchantApi, categoryId, token, cryptoHelper, callback);
    }

    public static void getRestaurantInfo(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                                         final DisposableSingleObserver<StationListResponse> callback) {
        // Delegates to getFuelStations, so the result is a StationListResponse.
        getFuelStations(merchantApi, token, cryptoHelper, callback);
    }

    public static void getTransactionHistoryByTime(MerchantApi merchantApi, long fromTime, long toTime, String token,
                                                   CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OrderTracking>> callback) {
        // fromTime and toTime keep their order in getOrderTrackingHistory.
        getOrderTrackingHistory(merchantApi, fromTime, toTime, token, cryptoHelper, callback);
    }

    // ----- events -----

    public static void getEventTicketQRCode(MerchantApi merchantApi, int ticketId, String token,
                                            final DisposableSingleObserver<ResponseBody> callback) {
        // Differs from getEventTicketQrCode only in capitalisation and forwards to it unchanged.
        getEventTicketQrCode(merchantApi, ticketId, token, callback);
    }

    // ----- the two ways of subscribing the wrappers above that call an endpoint themselves -----

    /** Subscribes a request whose response is encrypted JSON of the given type. */
    private static <T> void subscribeDecrypted(Single<ResponseBody> request, final Class<T> type, final CryptoHelper cryptoHelper,
                                               final String name, final DisposableSingleObserver<T> callback) {
        // The generic form of the decrypting wrappers. The response is parsed into type, and a
        // decryption or parse failure reaches the caller as an IOException whose message contains
        // name.
        DisposableSingleObserver<ResponseBody> observer = new DisposableSingleObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // fromJson with a Class<T> returns T without a cast. A JSON null delivers
                        // null to the caller as a successful result.
                        callback.onSuccess(createGson().fromJson(data, type));
                    }

                    @Override
                    public void onFailure() {
                        // name is the only detail in the message. For example, name
                        // updateBankDetails yields "Response of updateBankDetails could not be
                        // decrypted".
                        callback.onError(new IOException("Response of " + name + " could not be decrypted"));
                    }
                }, cryptoHelper);
            }

            @Override
            public void onError(Throwable e) {
                // name goes into the log so that shared handling still shows which call failed.
                Log.e("Marlow", "onError from Server " + name + ". " + e.getMessage());
                callback.onError(e);
            }
        };
        // Scheduling is applied here rather than by the caller, so the Single passed in should
        // carry no observeOn of its own.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Added after subscribe, as in the inline wrappers, so disposables.clear() can cancel this
        // request too.
        disposables.add(observer);
    }

    /** Subscribes a request that answers with a status only. */
    private static void subscribeStatus(Single<Response<Void>> request, final String name,
                                        final DisposableSingleObserver<Response<Void>> callback) {
        // The generic status-only form. The Response<Void> reaches onSuccess for any HTTP status,
        // and only transport failures reach onError.
        DisposableSingleObserver<Response<Void>> observer = new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                AppUtils.dismissLoadingDialog();
                // The dialog closes before the caller sees the status, including when the status
                // is an error code.
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Marlow", "onError from Server " + name + ". " + e.getMessage());
                callback.onError(e);
            }
        };
        // The same io and main-thread pair as every inline wrapper, applied to the Single passed
        // in.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Registered in the shared set, so a single clear() also cancels subscribeStatus calls.
        disposables.add(observer);
    }

    /**
     * decryptResponse calls exactly one of these two methods per body, except when onSuccess
     * throws; then onFailure follows it.
     */
    public interface DecryptCallback {
        /**
         * Takes no arguments, so an implementation cannot tell why decryption or parsing failed.
         */
        void onFailure();

        /**
         * data is the decrypted plain text, normally JSON that the implementation parses with
         * Gson. It runs on the main thread when reached from the wrappers.
         */
        void onSuccess(String data);
    }
}
