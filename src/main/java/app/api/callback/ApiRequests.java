package app.api.callback;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.data.address.AddressResponse;
import app.ui.outlettiming.OutletTiming;
import app.restaurant.about.RestaurantDetails;
import app.error.ServerErrorListener;
import app.fuel.model.FuelTransaction;
import app.fuel.payment.Station;
import app.fuel.payment.StationListResponse;
import app.fuel.payment.TransactionResponse;
import app.fuel.payment.TransactionResult;
import app.model.address.DeletedAddress;
import app.payment.BeneficiaryParcel;
import app.payment.TransferRequest;
import app.model.charity.Merchant;
import app.common.model.AppInfo;
import app.common.model.ErrorResponse;
import app.profile.UserProfile;
import app.model.order.OrderDetail;
import app.model.booking.Booking;
import app.model.booking.CartItem;
import app.model.booking.Event;
import app.model.event.EventTicketSummary;
import app.model.booking.TicketClass;
import app.model.food.AddressListResponse;
import app.model.food.DeliveryAddress;
import app.data.order.DeliveryArea;
import app.data.order.DeliverySlot;
import app.data.order.MenuItem2;
import app.model.food.NearbyRestaurant;
import app.data.order.Order;
import app.data.order.RestaurantList;
import app.data.order.RestaurantMenu;
import app.help.model.HelpSection;
import app.payment.model.PaymentHistory;
import app.invoice.InvoiceDetails;
import app.invoice.InvoiceInfo;
import app.invoice.VendorLocation;
import app.model.login.SecureLoginResponse;
import app.news.model.NewsItem;
import app.notification.model.NotificationEntry;
import app.notification.model.TransactionNotification;
import app.offer.model.DataCategory;
import app.offer.model.OfferDetails;
import app.offer.model.OfferSummary;
import app.model.outlet.Outlet;
import app.model.outlet.OutletGroup;
import app.model.outlet.OutletMedia;
import app.model.payment.OrderSummary;
import app.catalog.model.OrderTracking;
import app.model.payment.PaymentTransaction;
import app.search3.SearchItem;
import app.shop.Category;
import app.shop.Product;
import app.model.shop.ShopMerchant;
import app.shop.ShopOutlet;
import app.shop.SubCategory;
import app.order.model.OrderDetails;
import app.userstats.model.UserStats;
import app.model.wallet.AccountBalance;
import app.model.wallet.AddMoneyResponse;
import app.model.wallet.BankAccount;
import app.model.wallet.BankQueryConfig;
import app.model.wallet.KeyNamePair;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;

import d.b.n.a_2;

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

public class ApiRequests {

    public static a_2 disposables = new a_2();

    public static void getDistrictList(MerchantApi merchantApi, final d.b.r.a_2<List<DeliveryArea>> callback) {
        d.b.k_2<List<DeliveryArea>> single = merchantApi.getDistrictList()
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<List<DeliveryArea>> observer = new d.b.r.a_2<List<DeliveryArea>>() {
            @Override
            public void a(List<DeliveryArea> result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. getDistrictList " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getAllEventsList(MerchantApi merchantApi, int currentPage, String code, CryptoHelper cryptoHelper, final d.b.r.a_2<Event> callback) {
        d.b.k_2<h.h0> single = merchantApi.getAllEventsList(currentPage, code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Event events = gson.fromJson(data, Event.class);
                        callback.a(events);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getAllEventsList. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getEventsList(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final d.b.r.a_2<List<Event>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getEventsList(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Event[] eventList = gson.fromJson(data, Event[].class);
                        callback.a(Arrays.asList(eventList));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getAllEventsList. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void downloadPaymentHistory(MerchantApi merchantApi, long fromTime, long toTime, String code, final d.b.r.a_2<h.h0> callback) {
        d.b.k_2<h.h0> single = merchantApi.downloadPaymentHistory(fromTime, toTime, code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                callback.a(responseBody);
                Log.d("Tobin", "AWServer => downloadPaymentHistoryOnTime");
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "downloadPaymentHistory onError from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    //getUserRegisterAddressList

    public static void getUserRegisterAddressList(MerchantApi merchantApi, int userId, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<DeliveryAddress>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getUserRegisterAddressList(userId, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        DeliveryAddress[] myAddress = gson.fromJson(data, DeliveryAddress[].class);
                        callback.a(Arrays.asList(myAddress));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getUserRegisterAddressList. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getDashboardOptions(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<UserProfile> callback) {
        d.b.k_2<h.h0> single = merchantApi.getDashboardOptions(extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        UserProfile userProfile = gson.fromJson(data, UserProfile.class);
                        callback.a(userProfile);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "DashboardOptions : " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getFoodCartInfo(MerchantApi merchantApi, int userID, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<Station> callback) {
        d.b.k_2<h.h0> single = merchantApi.getFoodCartInfo(userID, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Station station = gson.fromJson(data, Station.class);
                        callback.a(station);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Tobin", "onError from Server getFoodCartInfo. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getShopCategory(MerchantApi merchantApi, int userID, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<ShopMerchant>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getShopCategory(userID, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        ShopMerchant[] merchants = gson.fromJson(data, ShopMerchant[].class);
                        callback.a(Arrays.asList(merchants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfShopMerchantsByCategoryID : " + e.getMessage());
                callback.a(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getShopCategoryByOutletId(MerchantApi merchantApi, int outletId, String token, CryptoHelper cryptoHelper, final d.b.r.a_2<List<Category>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getShopCategoryByOutletId(outletId, token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Category[] categories = gson.fromJson(data, Category[].class);
                        callback.a(Arrays.asList(categories));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getShopCategoryByOutletID : " + e.getMessage());
                callback.a(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getShopItemsBySubCategory(MerchantApi merchantApi, int outletId, int subCategoryId, String token, CryptoHelper cryptoHelper, final d.b.r.a_2<List<Product>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getShopItemsBySubCategory(outletId, subCategoryId, token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Product[] products = gson.fromJson(data, Product[].class);
                        callback.a(Arrays.asList(products));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getShopItemsBySubCategory : " + e.getMessage());
                callback.a(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getShopCategoryList(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<Category>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getShopCategoryList(extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Category[] result = gson.fromJson(data, Category[].class);
                        callback.a(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfShopCategory." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getShopSubItems(MerchantApi merchantApi, int cat_id, int page_no, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<SubCategory>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getShopSubItems(cat_id, page_no, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        SubCategory[] shopSubItems = gson.fromJson(data, SubCategory[].class);
                        callback.a(Arrays.asList(shopSubItems));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getShopSubItemsByCategoryID : " + e.getMessage());
                callback.a(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getPersonalInfo(MerchantApi merchantApi, final d.b.r.a_2<AppInfo> callback) {
        d.b.k_2<AppInfo> single = merchantApi.getPersonalInfo("AndroidPersonal")
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<AppInfo> observer = new d.b.r.a_2<AppInfo>() {
            @Override
            public void a(AppInfo result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void verifyPin(MerchantApi merchantApi, h.e0 requestBody, final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.verifyPin(requestBody)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void addShopCartItems(MerchantApi merchantApi, h.e0 requestBody, String token, CryptoHelper cryptoHelper, final d.b.r.a_2<OrderDetails> callback) {
        d.b.k_2<h.h0> single = merchantApi.addShopCartItems(requestBody, token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderDetails shopCartInfo = gson.fromJson(data, OrderDetails.class);
                        callback.a(shopCartInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server addShopCartItems." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getShopCartInfo(MerchantApi merchantApi, String token, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<ShopOutlet> callback) {
        d.b.k_2<h.h0> single = merchantApi.getShopCartInfo(token, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        ShopOutlet shopCartInfo = gson.fromJson(data, ShopOutlet.class);
                        callback.a(shopCartInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Tobin", "onError from Server getShopCartInfo. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void addToCart(MerchantApi merchantApi, h.e0 requestBody, String token, CryptoHelper cryptoHelper, final d.b.r.a_2<OrderDetails> callback) {
        d.b.k_2<h.h0> single = merchantApi.addToCart(requestBody, token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderDetails shopCartInfo = gson.fromJson(data, OrderDetails.class);
                        callback.a(shopCartInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server addShopCartItems." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getOrderHistory(MerchantApi merchantApi, final String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<OfferDetails>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getOrderHistory(extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OfferDetails[] orderDetails = gson.fromJson(data, OfferDetails[].class);
                        callback.a(Arrays.asList(orderDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getOrderHistory. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getOrderHistoryById(MerchantApi merchantApi, int id, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<TransactionNotification> callback) {
        d.b.k_2<h.h0> single = merchantApi.getOrderHistoryById(id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionNotification orderDetails = gson.fromJson(data, TransactionNotification.class);
                        callback.a(orderDetails);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getOrderHistory. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getOrderDetails(MerchantApi merchantApi, int id, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<Outlet>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getOrderDetails(id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Outlet[] orderDetails = gson.fromJson(data, Outlet[].class);
                        callback.a(Arrays.asList(orderDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getOrderTrackingHistory(MerchantApi merchantApi, long from_time, long to_time, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<OrderTracking>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getOrderTrackingHistory(from_time, to_time, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderTracking[] orderDetails = gson.fromJson(data, OrderTracking[].class);
                        callback.a(Arrays.asList(orderDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getHelpInformation(MerchantApi merchantApi, final int agent_type, final d.b.r.a_2<List<HelpSection>> callback) {
        d.b.k_2<List<HelpSection>> single = merchantApi.getHelpInformation(agent_type)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<List<HelpSection>> observer = new d.b.r.a_2<List<HelpSection>>() {
            @Override
            public void a(List<HelpSection> result) {
                Log.e("Marlow", "onSuccess from Server getHelpInformation ");
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getHelpInformation." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getNotificationCountInfo(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final d.b.r.a_2<UserStats> callback) {
        d.b.k_2<h.h0> single = merchantApi.getNotificationCountInfo(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        UserStats result = gson.fromJson(data, UserStats.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getNotificationCount. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getNotificationCount(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final d.b.r.a_2<NotificationEntry> callback) {
        d.b.k_2<h.h0> single = merchantApi.getNotificationCount(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        NotificationEntry result = gson.fromJson(data, NotificationEntry.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getNotificationCount. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getNotificationList(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final d.b.r.a_2<List<NewsItem>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getNotificationList(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        NewsItem[] newsItems = gson.fromJson(data, NewsItem[].class);
                        callback.a(Arrays.asList(newsItems));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfNotifications. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getNotificationItems(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, final d.b.r.a_2<List<NotificationEntry>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getNotificationItems(token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        NotificationEntry[] notificationEntries = gson.fromJson(data, NotificationEntry[].class);
                        callback.a(Arrays.asList(notificationEntries));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfNotifications. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getDonationList(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<OrderDetail>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getDonationList(extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderDetail[] orderDetails = gson.fromJson(data, OrderDetail[].class);
                        callback.a(Arrays.asList(orderDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getDonationHistory(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final d.b.r.a_2<List<OutletGroup>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getDonationHistory(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OutletGroup[] outletGroup = gson.fromJson(data, OutletGroup[].class);
                        callback.a(Arrays.asList(outletGroup));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getDonationsDetails(MerchantApi merchantApi, int id_date, String code, CryptoHelper cryptoHelper, final d.b.r.a_2<List<OutletMedia>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getDonationsDetails(id_date, code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OutletMedia[] outletMedia = gson.fromJson(data, OutletMedia[].class);
                        callback.a(Arrays.asList(outletMedia));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getDonationsOverview(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper, final d.b.r.a_2<List<OrderDetail>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getDonationsOverview(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderDetail[] orderDetail = gson.fromJson(data, OrderDetail[].class);
                        callback.a(Arrays.asList(orderDetail));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getDonorList(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper, final
    d.b.r.a_2<List<VendorLocation>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getDonorList(extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        VendorLocation[] vendorDetails = gson.fromJson(data, VendorLocation[].class);
                        callback.a(Arrays.asList(vendorDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getDonationCategories(MerchantApi merchantApi, String extra, CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<List<Merchant>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getDonationCategories(extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Merchant[] merchants = gson.fromJson(data, Merchant[].class);
                        callback.a(Arrays.asList(merchants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfDonations. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getRestaurantsByCategoryId(MerchantApi merchantApi, int category_id,
                                                  String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<List<RestaurantList>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getRestaurantsByCategoryId(category_id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        RestaurantList[] restaurants = gson.fromJson(data, RestaurantList[].class);
                        callback.a(Arrays.asList(restaurants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurantsByCategoryID." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void rejectOrder(MerchantApi merchantApi, h.e0 requestBody, String extra,
                                   final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.rejectOrder(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "Rejectorder  onError from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void deleteNotifications(MerchantApi merchantApi, String extra,
                                           final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.deleteNotifications(extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server clearNotifications. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void changePin(MerchantApi merchantApi, h.e0 requestBody, String token,
                                 final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.changePin(requestBody, token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void clearNotificationsByType(MerchantApi merchantApi, String code, String extra,
                                                final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.clearNotificationsByType(code, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
                Log.e("DELETE_SUCESS", result.a.l + "   --" + result.toString());
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server clearNotifications. " + e.getMessage());
                Log.e("DELETE_ERROR", String.valueOf(e.getMessage()));
                AppUtils.dismissLoadingDialog();
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void markReadNotification(MerchantApi merchantApi, String code, String extra,
                                            final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.markReadNotification(code, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server markReadNotification. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void markNotificationReadById(MerchantApi merchantApi, int id, String extra,
                                                final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.markNotificationReadById(id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server markReadNotification. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void markNotificationRead(MerchantApi merchantApi, String code, String extra,
                                            final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.markNotificationRead(code, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server markReadNotification. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void clearNotifications(MerchantApi merchantApi, String code, String extra,
                                          final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.clearNotifications(code, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
                Log.e("DELETE_SUCESS", result.a.l + "   --" + result.toString());
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server clearNotifications. " + e.getMessage());
                Log.e("DELETE_ERROR", String.valueOf(e.getMessage()));
                AppUtils.dismissLoadingDialog();
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void clearNotificationsWithCallback(MerchantApi merchantApi, String code, String extra,
                                                      final d.b.r.a_2 callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.clearNotificationsWithCallback(code, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        VerifyBankSubscriber observer = new VerifyBankSubscriber(callback);
        single.a(observer);
        disposables.c(observer);
    }

    public static void deleteAddress(MerchantApi merchantApi, int deliveryID, String extra,
                                     CryptoHelper cryptoHelper,
                                     final d.b.r.a_2<DeletedAddress> callback) {
        d.b.k_2<h.h0> single = merchantApi.deleteAddress(deliveryID, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        DeletedAddress deletedAddress = gson.fromJson(data, DeletedAddress.class);
                        callback.a(deletedAddress);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server deleteAddress. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void payBillPayments(MerchantApi merchantApi, h.e0 requestBody, String extra,
                                       CryptoHelper cryptoHelper,
                                       final d.b.r.a_2<TransferRequest> callback) {
        d.b.k_2<h.h0> single = merchantApi.payBillPayments(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransferRequest transferRequest = gson.fromJson(data, TransferRequest.class);
                        callback.a(transferRequest);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server payBillPayments. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void updateUserSelectedAddress(MerchantApi merchantApi, h.e0 requestBody, String extra,
                                                 CryptoHelper cryptoHelper,
                                                 final d.b.r.a_2<AddressResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.editUserSelectedAddress(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddressResponse address = gson.fromJson(data, AddressResponse.class);
                        callback.a(address);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from  editUserSelectedAddress. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getPaymentTransaction(MerchantApi merchantApi, int txn_id, String extra,
                                             CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<OrderSummary> callback) {
        d.b.k_2<h.h0> single = merchantApi.getPaymentTransaction(txn_id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OrderSummary result = gson.fromJson(data, OrderSummary.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getOrderHistory. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getOrderHistoryByTime(MerchantApi merchantApi, long hours, String extra,
                                             CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<PaymentHistory> callback) {
        d.b.k_2<h.h0> single = merchantApi.getOrderHistoryByTime(hours, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        PaymentHistory result = gson.fromJson(data, PaymentHistory.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getOrderHistory. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getWalletInfo(MerchantApi merchantApi, String code, String extra,
                                     CryptoHelper cryptoHelper,
                                     final d.b.r.a_2<TransactionResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.getWalletInfo(code, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionResponse requestTokenResponse = gson.fromJson(data, TransactionResponse.class);
                        callback.a(requestTokenResponse);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server . " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getUserRegisteredBankAccountInfo(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                                        final d.b.r.a_2<BankAccount> callback) {
        d.b.k_2<h.h0> single = merchantApi.getUserRegisteredBankAccountInfo(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        BankAccount result = gson.fromJson(data, BankAccount.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from  getUserRegisteredBankAccountInfo. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getBillPaymentAccount(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<BeneficiaryParcel> callback) {
        d.b.k_2<h.h0> single = merchantApi.getBillPaymentAccount(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        BeneficiaryParcel result = gson.fromJson(data, BeneficiaryParcel.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getBillPaymentAccountInfo. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getBillAccountDetails(MerchantApi merchantApi, String accountId, String extra,
                                             CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<TransferRequest> callback) {
        d.b.k_2<h.h0> single = merchantApi.getBillAccountDetails(accountId, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransferRequest result = gson.fromJson(data, TransferRequest.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getBillPaymentAccountInfo. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getPaymentTransactionsHistory(MerchantApi merchantApi, h.e0 requestBody, String extra,
                                                     CryptoHelper cryptoHelper,
                                                     final d.b.r.a_2<List<PaymentTransaction>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getPaymentTransactionsHistory(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        PaymentTransaction[] transactions = gson.fromJson(data, PaymentTransaction[].class);
                        callback.a(Arrays.asList(transactions));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getPaymentTransactionsHistory." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getRechargeOptions(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                          final d.b.r.a_2<List<BeneficiaryParcel>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getRechargeOptions(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        BeneficiaryParcel[] result = gson.fromJson(data, BeneficiaryParcel[].class);
                        callback.a(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getRechargeAmountList. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getRechargeAmounts(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                          final d.b.r.a_2<List<DataCategory>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getRechargeAmounts(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        DataCategory[] result = gson.fromJson(data, DataCategory[].class);
                        callback.a(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getRechargeAmountList. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getRechargeAmountList(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<List<OfferSummary>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getRechargeAmountList(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OfferSummary[] result = gson.fromJson(data, OfferSummary[].class);
                        callback.a(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getRechargeAmountList. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void registerUser(MerchantApi merchantApi, h.e0 requestBody, String code,
                                    final d.b.r.a_2 callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.registerUser(requestBody, code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        RegistrationSubscriber observer = new RegistrationSubscriber(callback);
        single.a(observer);
        disposables.c(observer);
    }

    public static void subscribeRegister(MerchantApi merchantApi, h.e0 requestBody, String code,
                                         final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.subscribeRegister(requestBody, code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server subscribeRegister. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getEventTicketDetails(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<EventTicketSummary> callback) {
        d.b.k_2<h.h0> single = merchantApi.getEventTicketSummary(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        EventTicketSummary result = gson.fromJson(data, EventTicketSummary.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getEventsFixturesTickets. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getTransactionHistoryList(MerchantApi merchantApi, String code, int page_number,
                                                 long from_time, String extra, final CryptoHelper cryptoHelper,
                                                 final d.b.r.a_2<List<DeliverySlot>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getTransactionHistoryList(code, page_number, from_time, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        DeliverySlot[] result = gson.fromJson(data, DeliverySlot[].class);
                        callback.a(Arrays.asList(result));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getEventsListAll(MerchantApi merchantApi, String code, String extra, CryptoHelper cryptoHelper,
                                        final d.b.r.a_2<List<Event>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getEventsListAll(code, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Event[] events = gson.fromJson(data, Event[].class);
                        callback.a(Arrays.asList(events));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getAllEventsList. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getEventTickets(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                       final d.b.r.a_2<List<Booking>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getEventTickets(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Booking[] bookingList = gson.fromJson(data, Booking[].class);
                        callback.a(Arrays.asList(bookingList));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getEventsFixturesTickets. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getEventFixtures(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                        final d.b.r.a_2<List<Booking>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getEventFixtures(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Booking[] booking = gson.fromJson(data, Booking[].class);
                        callback.a(Arrays.asList(booking));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getEventsFixturesTickets. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getVariantList(MerchantApi merchantApi, long outletId, String extra, CryptoHelper cryptoHelper,
                                      final d.b.r.a_2<List<InvoiceInfo>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getVariantList(outletId, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        InvoiceInfo[] items = gson.fromJson(data, InvoiceInfo[].class);
                        callback.a(Arrays.asList(items));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "getUnSelectedVariants onError from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getUnSelectedVariants(MerchantApi merchantApi, int outletId, String extra, CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<MenuItem2> callback) {
        d.b.k_2<h.h0> single = merchantApi.getUnSelectedVariants(outletId, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        MenuItem2 items = gson.fromJson(data, MenuItem2.class);
                        callback.a(items);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "getUnSelectedVariants onError from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void updateEventCartItem(MerchantApi merchantApi, h.e0 requestBody, String extra,
                                           CryptoHelper cryptoHelper,
                                           final d.b.r.a_2<CartItem> callback) {
        d.b.k_2<h.h0> single = merchantApi.updateEventCartItem(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        CartItem result = gson.fromJson(data, CartItem.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError eventUpdateCartItem from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void placeGasolineOrder(MerchantApi merchantApi, h.e0 requestBody, String extra,
                                          CryptoHelper cryptoHelper,
                                          final d.b.r.a_2<TransactionResult> callback) {
        d.b.k_2<h.h0> single = merchantApi.placeGasolineOrder(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TransactionResult orderResult = gson.fromJson(data, TransactionResult.class);
                        callback.a(orderResult);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server gasoline order placement. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getTransactionList(MerchantApi merchantApi, int outlet_id, String extra, CryptoHelper cryptoHelper,
                                          final d.b.r.a_2<List<OutletTiming>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getTransactionList(outlet_id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        OutletTiming[] transactionDetails = gson.fromJson(data, OutletTiming[].class);
                        callback.a(Arrays.asList(transactionDetails));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getTransactionHistory(MerchantApi merchantApi, int txn_id, String extra, CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<RestaurantDetails> callback) {
        d.b.k_2<h.h0> single = merchantApi.getTransactionHistory(txn_id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        RestaurantDetails transactionDetails = gson.fromJson(data, RestaurantDetails.class);
                        callback.a(transactionDetails);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getMenuListOfRestaurant(MerchantApi merchantApi, int merchant_id, String extra, CryptoHelper cryptoHelper,
                                               final d.b.r.a_2<RestaurantMenu>
                                                       callback) {
        d.b.k_2<h.h0> single = merchantApi.getMenuListOfRestaurant(merchant_id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        RestaurantMenu restaurantMenu = gson.fromJson(data, RestaurantMenu.class);
                        callback.a(restaurantMenu);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getMenuListOfTheRestaurant. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getRestaurantsList(MerchantApi merchantApi, String userToken, CryptoHelper cryptoHelper,
                                          final d.b.r.a_2<List<RestaurantList>>
                                                  callback) {
        d.b.k_2<h.h0> single = merchantApi.getRestaurantsList(userToken)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        RestaurantList[] restaurantList = gson.fromJson(data, RestaurantList[].class);
                        callback.a(Arrays.asList(restaurantList));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurants." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void decryptResponse(h.h0 responseBody, DecryptCallback awDecryptionParsing, CryptoHelper cryptoHelper) {
        try {
            String data = new String(responseBody.k());
            Log.d("Tobin", "================>>>>onResponse :  onSuccess " + data);
            String decryptData = cryptoHelper.decrypt(data);
            Log.d("Tobin", "================>>>>onResponse : isSuccessful decrypted");
            if (awDecryptionParsing != null) {
                Log.d("Tobin", " awDecryptionParsing.onSuccessDecrypted(data);");
                awDecryptionParsing.onSuccess(decryptData);
            }
        } catch (Exception exception) {
            Log.d("Tovan", "Exception : " + exception.getMessage());
            if (awDecryptionParsing != null) {
                awDecryptionParsing.onFailure();
            }
        }
    }

    public static ErrorResponse decryptErrorResponse(c.i.a.a.a.c_2 httpException, CryptoHelper cryptoHelper)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Gson gson = new Gson();
        Type type = new c.g.c.v.a_2<ErrorResponse>() {}.b;
        String data = cryptoHelper.decrypt(httpException.k.c.p());
        Log.d("Tobin", "decrypt : " + data);
        return gson.fromJson(data, type);
    }

    public static Gson createGson() {
        return new Gson();
    }

    public static h.v buildMediaType(String mediaType) {
        return h.v.a(mediaType);
    }

    public static void getBankList(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, final d.b.r.a_2<List<KeyNamePair>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getBankList(token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        KeyNamePair[] transactionList = gson.fromJson(data, KeyNamePair[].class);
                        callback.a(Arrays.asList(transactionList));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getBanksList." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getBanksList(MerchantApi merchantApi, String token, String extra, CryptoHelper cryptoHelper, final d.b.r.a_2<BankQueryConfig> callback) {
        d.b.k_2<h.h0> single = merchantApi.getBanksList(token, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        BankQueryConfig obj = gson.fromJson(data, BankQueryConfig.class);
                        callback.a(obj);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getBanksList." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getUserWalletAmount(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, final d.b.r.a_2<AccountBalance> callback) {
        d.b.k_2<h.h0> single = merchantApi.getUserWalletAmount(token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 resultPair) {
                decryptResponse(resultPair, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AccountBalance result = gson.fromJson(data, AccountBalance.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getUserWalletAmount. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void addAddress(MerchantApi merchantApi, h.e0 requestBody,
                                  CryptoHelper cryptoHelper, String extra,
                                  final d.b.r.a_2<AddressResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.addAddress(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddressResponse address = gson.fromJson(data, AddressResponse.class);
                        callback.a(address);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from  addNewAddress. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getFoodCartDetails(MerchantApi merchantApi, String outletIdAssociatedWithUser, String extra,
                                          CryptoHelper cryptoHelper,
                                          final d.b.r.a_2<Order> callback) {
        d.b.k_2<h.h0> single = merchantApi.getFoodCartDetails(outletIdAssociatedWithUser, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Order shopCartInfo = gson.fromJson(data, Order.class);
                        callback.a(shopCartInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Tobin", "onError from Server getFoodCartInfo. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void createPersonalQrCode(MerchantApi merchantApi, h.e0 requestBody, String extra,
                                            final d.b.r.a_2<h.h0> callback) {
        d.b.k_2<h.h0> single = merchantApi.createPersonalQrCode(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 result) {
                AppUtils.dismissLoadingDialog();
                callback.a(result);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getQRCodeImage. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getEventTicketsByCategory(MerchantApi merchantApi, int outletId, String extra, CryptoHelper cryptoHelper,
                                                 final d.b.r.a_2<List<TicketClass>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getEventTicketsByCategory(outletId, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        TicketClass[] tickets = gson.fromJson(data, TicketClass[].class);
                        callback.a(Arrays.asList(tickets));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getEventsFixturesTickets. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getNearbyRestaurants(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                            final d.b.r.a_2<List<NearbyRestaurant>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getNearbyRestaurants(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        NearbyRestaurant[] restaurants = gson.fromJson(data, NearbyRestaurant[].class);
                        callback.a(Arrays.asList(restaurants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurants." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void addMoneyByBankIn(MerchantApi merchantApi, h.e0 requestBody, String extra, CryptoHelper cryptoHelper,
                                        final d.b.r.a_2<AddMoneyResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.addMoneyByBankIn(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddMoneyResponse result = gson.fromJson(data, AddMoneyResponse.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. BankInAddMoneyOperationBody " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void submitAddMoney(MerchantApi merchantApi, h.e0 requestBody, String extra, CryptoHelper cryptoHelper,
                                      final d.b.r.a_2<AddMoneyResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.submitAddMoney(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddMoneyResponse result = gson.fromJson(data, AddMoneyResponse.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void requestAddMoney(MerchantApi merchantApi, h.e0 requestBody, String extra, CryptoHelper cryptoHelper,
                                       final d.b.r.a_2<AddMoneyResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.requestAddMoney(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddMoneyResponse result = gson.fromJson(data, AddMoneyResponse.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getHomeSearchData(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                         final d.b.r.a_2<List<SearchItem>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getHomeSearchData(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        SearchItem[] items = gson.fromJson(data, SearchItem[].class);
                        callback.a(Arrays.asList(items));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getHomeSearchData. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getFuelStations(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                       final d.b.r.a_2<StationListResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.getFuelStations(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        StationListResponse result = gson.fromJson(data, StationListResponse.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurants." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getFuelTransactionHistory(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                                 final d.b.r.a_2<List<FuelTransaction>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getFuelTransactionHistory(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        FuelTransaction[] transactions = gson.fromJson(data, FuelTransaction[].class);
                        callback.a(Arrays.asList(transactions));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfFuelTxnHistory. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getShopMerchants(MerchantApi merchantApi, String code, CryptoHelper cryptoHelper,
                                        final d.b.r.a_2<List<ShopMerchant>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getShopMerchants(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        ShopMerchant[] merchants = gson.fromJson(data, ShopMerchant[].class);
                        callback.a(Arrays.asList(merchants));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfShopMerchants : " + e.getMessage());
                callback.a(e);
                AppUtils.dismissLoadingDialog();
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void resetPin(MerchantApi merchantApi, h.e0 requestBody, String token,
                                final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.resetPin(requestBody, token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void deleteBankAccount(MerchantApi merchantApi, h.e0 requestBody, String token,
                                         final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.deleteBankAccount(requestBody, token)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "deleteBankAccount onError from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getEMerchants(MerchantApi merchantApi, h.e0 requestBody, String extra, CryptoHelper cryptoHelper,
                                     final d.b.r.a_2<List<Outlet>> callback) {
        d.b.k_2<h.h0> single = merchantApi.getEMerchants(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        Outlet[] outlets = gson.fromJson(data, Outlet[].class);
                        callback.a(Arrays.asList(outlets));
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfEMerchants." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void secureLogin(MerchantApi merchantApi, h.e0 requestBody, String extra, CryptoHelper cryptoHelper,
                                   final d.b.r.a_2<SecureLoginResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.secureLogin(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        SecureLoginResponse result = gson.fromJson(data, SecureLoginResponse.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "SecureLogin : " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void registerUserBankAccount(MerchantApi merchantApi, h.e0 requestBody, String extra,
                                               final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.registerUserBankAccount(requestBody, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "registerUserBankAccount onError from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void downloadPaymentStatement(MerchantApi merchantApi, long fromTime, long toTime, String code, final d.b.r.a_2<h.h0> callback) {
        d.b.k_2<h.h0> single = merchantApi.downloadPaymentStatement(fromTime, toTime, code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                callback.a(responseBody);
                Log.d("Tobin", "AWServer => downloadPaymentHistoryOnTime");
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "downloadPaymentHistory onError from Server." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getInvoiceDetails(MerchantApi merchantApi, long outletId, String extra, CryptoHelper cryptoHelper,
                                         final d.b.r.a_2<InvoiceDetails> callback) {
        d.b.k_2<h.h0> single = merchantApi.getInvoiceDetails(outletId, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        InvoiceDetails result = gson.fromJson(data, InvoiceDetails.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getListOfRestaurantsByCategoryID." + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void updatePin(MerchantApi merchantApi, h.e0 requestBody, final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.updatePin(requestBody)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void handleApiError(Throwable throwable, Context context, ServerErrorListener listener) {
        Bundle bundle = new Bundle();
        try {
            String message;
            if (throwable instanceof c.i.a.a.a.c_2) {
                c.i.a.a.a.c_2 httpException = (c.i.a.a.a.c_2) throwable;
                int code = httpException.j;
                if (code == 400) {
                    bundle.putString("warningMessage", decryptErrorResponse(httpException, CryptoHelper.getInstance(context)).getMessage());
                    listener.onBadRequest(bundle);
                    return;
                }
                if (code == 401) {
                    listener.onUnauthorized();
                    return;
                }
                if (code == 405) {
                    bundle.putString("warningMessage", decryptErrorResponse(httpException, CryptoHelper.getInstance(context)).getDescription());
                    listener.onMethodNotAllowed(bundle);
                    return;
                }
                if (code == 500) {
                    bundle.putString("warningMessage", decryptErrorResponse(httpException, CryptoHelper.getInstance(context)).getDescription());
                    listener.onServerError(bundle);
                    return;
                }
                message = code != 502 ? b.v.b0.a(319, context) : b.v.b0.a(319, context);
            } else {
                if (throwable instanceof SSLHandshakeException || throwable instanceof SocketTimeoutException) {
                    listener.onConnectionTimeout();
                    return;
                }
                if (throwable instanceof c.g.c.w.d_2) {
                    message = b.v.b0.a(319, context);
                } else {
                    if (throwable instanceof UnknownHostException) {
                        listener.onUnknownHost();
                        return;
                    }
                    if (throwable instanceof IOException) {
                        bundle.putString("warningMessage", b.v.b0.a(319, context));
                        listener.onNetworkError(bundle);
                        return;
                    }
                    message = b.v.b0.a(319, context);
                }
            }
            bundle.putString("warningMessage", message);
            listener.onUnexpectedError(bundle);
        } catch (Exception exception) {
            bundle.putString("warningMessage", b.v.b0.a(319, context));
            listener.onUnexpectedError(bundle);
        }
    }

    public static void getUserProfileImage(MerchantApi merchantApi, String code, final d.b.r.a_2<h.h0> callback) {
        d.b.k_2<h.h0> single = merchantApi.getUserProfileImage(code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                callback.a(responseBody);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getUserProfileImage. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void createPin(MerchantApi merchantApi, h.e0 requestBody, final d.b.r.a_2<k.m<Void>> callback) {
        d.b.k_2<k.m<Void>> single = merchantApi.createPin(requestBody)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server changePIN. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getTransactionSummary(MerchantApi merchantApi, long txn_id, String extra, CryptoHelper cryptoHelper,
                                             final d.b.r.a_2<app.model.statement.TransactionSummary> callback) {
        d.b.k_2<h.h0> single = merchantApi.getTransactionSummary(txn_id, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        app.model.statement.TransactionSummary result = gson.fromJson(data, app.model.statement.TransactionSummary.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server. getTransactionHistory " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getAddressList(MerchantApi merchantApi, int userId, int page_no, String extra, CryptoHelper cryptoHelper,
                                      final d.b.r.a_2<AddressListResponse> callback) {
        d.b.k_2<h.h0> single = merchantApi.getAddressList(userId, page_no, extra)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                decryptResponse(responseBody, new DecryptCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = createGson();
                        AddressListResponse result = gson.fromJson(data, AddressListResponse.class);
                        callback.a(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, cryptoHelper);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getUserRegisterAddressList. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void getEventTicketQrCode(MerchantApi merchantApi, int ticketId, String code, final d.b.r.a_2<h.h0> callback) {
        d.b.k_2<h.h0> single = merchantApi.getEventTicketQrCode(ticketId, code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<h.h0> observer = new d.b.r.a_2<h.h0>() {
            @Override
            public void a(h.h0 responseBody) {
                AppUtils.dismissLoadingDialog();
                callback.a(responseBody);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server getEventTicketQRCode. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public static void uploadPhoto(MerchantApi merchantApi, File file, String code, final d.b.r.a_2<k.m<Void>> callback) {
        h.v mediaType = h.v.a("multipart/form-data");
        if (file == null) {
            throw new NullPointerException("content == null");
        }
        h.d0 requestFile = new h.d0(mediaType, file);
        String fileName = file.getName();
        StringBuilder disposition = new StringBuilder("form-data; name=");
        h.w.a(disposition, "file");
        if (fileName != null) {
            disposition.append("; filename=");
            h.w.a(disposition, fileName);
        }
        d.b.k_2<k.m<Void>> single = merchantApi.uploadPhoto(h.w.b_2.a(h.s.a("Content-Disposition", disposition.toString()), requestFile), code)
                .b(d.b.s.b_2.a())
                .a(d.b.m.a.a_2.a());
        d.b.r.a_2<k.m<Void>> observer = new d.b.r.a_2<k.m<Void>>() {
            @Override
            public void a(k.m<Void> response) {
                AppUtils.dismissLoadingDialog();
                callback.a(response);
            }

            @Override
            public void a(Throwable e) {
                Log.e("Marlow", "onError from Server uploadPhoto. " + e.getMessage());
                callback.a(e);
            }
        };
        single.a(observer);
        disposables.c(observer);
    }

    public interface DecryptCallback {
        void onFailure();

        void onSuccess(String data);
    }
}
