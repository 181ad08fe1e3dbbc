/*
 * Fetches the donation merchant list through ApiClient and hands the result straight to the
 * caller's observer, forwarding success and error unchanged. fetchDonations never writes the
 * donations field, so a caller that wants the list kept must store it itself.
 */
package app.donation.viewmodel;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.model.merchant.Merchant;
import app.ui.badge.CryptoHelper;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public class DonationViewModel extends ViewModel {
  public List<Merchant> donations = new ArrayList<>();

  public void fetchDonations(MerchantApi merchantApi, String token, CryptoHelper factory, DisposableSingleObserver<List<Merchant>> callback) {
    ApiClient.getDonationCategories(merchantApi, token, factory, new DisposableSingleObserver<List<Merchant>>() {
      @Override
      public void onSuccess(List<Merchant> data) {
        callback.onSuccess(data);
      }
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
      }
    });
  }
}
