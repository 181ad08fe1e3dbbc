/*
 * View model shared through the activity's ViewModelProvider (FuelingStatusFragment obtains it
 * that way). Its public fields hold the chosen station, the station and order lists, and the order
 * in progress. Each fetch method hands a request to ApiRequests with the given MerchantApi, token
 * and CryptoHelper. It wraps the caller's observer in a new DisposableSingleObserver and forwards
 * the result or error to it unchanged. None of these methods writes the fields; callers keep what
 * they receive.
 */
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
import io.reactivex.observers.DisposableSingleObserver;

import androidx.lifecycle.ViewModel;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class OrderViewModel extends ViewModel {

  public Station selectedStation;
  /**
   * The station lists start empty, while orders stays null until a caller assigns it.
   */
  public List<Station> stations = new ArrayList<>();
  public List<StationInfo> usedStations = new ArrayList<>();
  public List<OrderHistoryItem> orders;

  // Aurogas order (app.rentatro.ui): the customer number looked up, its customer data and the order being placed
  public long gasId;
  public CustomerInfo customer;
  public GasPurchase purchase;

  /**
   * Fetches one station by id through ApiRequests.getFoodCartInfo and returns the Station to
   * callback.
   */
  public void fetchStation(MerchantApi merchantApi, int stationID, String token, CryptoHelper cryptoHelper, DisposableSingleObserver<Station> callback) {
    ApiRequests.getFoodCartInfo(merchantApi, stationID, token, cryptoHelper, new DisposableSingleObserver<Station>() {
      @Override
      public void onSuccess(Station data) {
        callback.onSuccess(data);
      }

      @Override
      public void onError(Throwable throwable) {
          // Errors are passed on as they arrive, without retry or logging.
          callback.onError(throwable);
      }
    });
  }

  /**
   * Sends a body built by the caller through ApiRequests.placeGasolineOrder, and the reply arrives
   * as a TransactionResult.
   */
  public void fetchPayment(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                           DisposableSingleObserver<TransactionResult> callback) {
    ApiRequests.placeGasolineOrder(merchantApi, requestBody, token, cryptoHelper, new DisposableSingleObserver<TransactionResult>() {
      @Override
      public void onSuccess(TransactionResult data) {
        callback.onSuccess(data);
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError(throwable);
      }
    });
  }

  /** Starts fuelling at the chosen pump (GeneralActivity, GASOLINE_AMOUNT_PIN): the same request as fetchPayment. */
  public void startFueling(MerchantApi merchantApi, RequestBody requestBody, String token, CryptoHelper cryptoHelper,
                           DisposableSingleObserver<TransactionResult> callback) {
    fetchPayment(merchantApi, requestBody, token, cryptoHelper, callback);
  }

  /**
   * Loads the fuel transaction history and hands the list over as received, without storing it in
   * orders.
   */
  public void fetchOrders(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, DisposableSingleObserver<List<OrderHistoryItem>> callback) {
    ApiRequests.getFuelTransactionHistory(merchantApi, token, cryptoHelper, new DisposableSingleObserver<List<OrderHistoryItem>>() {
      @Override
      public void onSuccess(List<OrderHistoryItem> data) {
        callback.onSuccess(data);
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError(throwable);
      }
    });
  }

  /**
   * FuelingStatusFragment calls this on each poll tick, so every call makes a new wrapper and a
   * new ApiRequests.getWalletInfo request keyed by orderId.
   */
  public void fetchOrderStatus(MerchantApi merchantApi, String orderId, String token, CryptoHelper cryptoHelper, DisposableSingleObserver<TransactionResponse> callback) {
    ApiRequests.getWalletInfo(merchantApi, orderId, token, cryptoHelper, new DisposableSingleObserver<TransactionResponse>() {
      @Override
      public void onSuccess(TransactionResponse data) {
        callback.onSuccess(data);
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError(throwable);
      }
    });
  }

  /**
   * Loads all stations and used stations in one StationListResponse through
   * ApiRequests.getRestaurantInfo. This method does not fill stations or usedStations.
   */
  public void fetchStationList(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper,
                               DisposableSingleObserver<StationListResponse> callback) {
    ApiRequests.getRestaurantInfo(merchantApi, token, cryptoHelper, new DisposableSingleObserver<StationListResponse>() {
      @Override
      public void onSuccess(StationListResponse data) {
        callback.onSuccess(data);
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError(throwable);
      }
    });
  }

}
