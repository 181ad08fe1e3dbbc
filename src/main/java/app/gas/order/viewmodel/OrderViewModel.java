package app.gas.order.viewmodel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.fuel.payment.OrderHistoryItem;
import app.fuel.payment.Station;
import app.fuel.payment.StationInfo;
import app.fuel.payment.StationListResponse;
import app.fuel.payment.TransactionResponse;
import app.fuel.payment.TransactionResult;
import app.model.purchase.CustomerInfo;
import app.model.purchase.GasPurchase;
import app.ui.badge.CryptoHelper;

import androidx.lifecycle.ViewModel;

import d.b.r.a_2;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class OrderViewModel extends ViewModel {

  public Station selectedStation;
  public List<Station> stations = new ArrayList<>();
  public List<StationInfo> usedStations = new ArrayList<>();
  public List<OrderHistoryItem> orders;

  // Aurogas order (app.rentatro.ui): the customer number looked up, its customer data and the order being placed
  public long gasId;
  public CustomerInfo customer;
  public GasPurchase purchase;

  public void fetchStation(MerchantApi merchantApi, int stationID, String token, CryptoHelper cryptoHelper, a_2<Station> callback) {
    ApiRequests.getFoodCartInfo(merchantApi, stationID, token, cryptoHelper, new a_2<Station>() {
      @Override
      public void a(Station data) {
        callback.a(data);
      }

      @Override
      public void a(Throwable throwable) {
          callback.a(throwable);
      }
    });
  }

  public void fetchPayment(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                           a_2<TransactionResult> callback) {
    ApiRequests.placeGasolineOrder(merchantApi, requestBody, token, cryptoHelper, new a_2<TransactionResult>() {
      @Override
      public void a(TransactionResult data) {
        callback.a(data);
      }

      @Override
      public void a(Throwable throwable) {
        callback.a(throwable);
      }
    });
  }

  /** Starts fuelling at the chosen pump (GeneralActivity, GASOLINE_AMOUNT_PIN): the same request as fetchPayment. */
  public void startFueling(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                           a_2<TransactionResult> callback) {
    fetchPayment(merchantApi, requestBody, token, cryptoHelper, callback);
  }

  public void fetchOrders(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, a_2<List<OrderHistoryItem>> callback) {
    ApiRequests.getFuelTransactionHistory(merchantApi, token, cryptoHelper, new a_2<List<OrderHistoryItem>>() {
      @Override
      public void a(List<OrderHistoryItem> data) {
        callback.a(data);
      }

      @Override
      public void a(Throwable throwable) {
        callback.a(throwable);
      }
    });
  }

  public void fetchOrderStatus(MerchantApi merchantApi, String orderId, String token, CryptoHelper cryptoHelper, a_2<TransactionResponse> callback) {
    ApiRequests.getWalletInfo(merchantApi, orderId, token, cryptoHelper, new a_2<TransactionResponse>() {
      @Override
      public void a(TransactionResponse data) {
        callback.a(data);
      }

      @Override
      public void a(Throwable throwable) {
        callback.a(throwable);
      }
    });
  }

  public void fetchStationList(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                               a_2<StationListResponse> callback) {
    ApiRequests.getRestaurantInfo(merchantApi, token, cryptoHelper, new a_2<StationListResponse>() {
      @Override
      public void a(StationListResponse data) {
        callback.a(data);
      }

      @Override
      public void a(Throwable throwable) {
        callback.a(throwable);
      }
    });
  }

}
