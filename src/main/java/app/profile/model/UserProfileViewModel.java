/*
 * Holds profile-screen state that the fragment and its upload callback share, and wraps two
 * ApiRequests calls. Each method hands ApiRequests a private observer, then passes its success or
 * error unchanged to the observer the caller supplied.
 */
package app.profile.model;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class UserProfileViewModel extends ViewModel {
  /**
   * Last profile picture shown. The fragment displays it when it is created, and the upload
   * callback puts it back into the view when an upload does not succeed.
   */
  public Bitmap profileBitmap;
  public int requestCode = 935;

  public void uploadProfileImage(final MerchantApi merchantApi,
                                 final RequestBody requestBody,
                                 final String authorization,
                                 final DisposableSingleObserver<Response<Void>> callback) {
    ApiRequests.changePin(merchantApi, requestBody, authorization, new DisposableSingleObserver<Response<Void>>() {
      @Override
      public void onSuccess(Response<Void> data) {
        callback.onSuccess(data);
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
      }
    });
  }

  /**
   * Same pass-through as above, with the response body handed on as received.
   */
  public void fetchProfileImage(final MerchantApi merchantApi,
                                final RequestBody requestBody,
                                final String authorization,
                                final DisposableSingleObserver<ResponseBody> callback) {
    ApiRequests.getQrCodeImage(merchantApi, requestBody, authorization, new DisposableSingleObserver<ResponseBody>() {
      @Override
      public void onSuccess(ResponseBody data) {
        callback.onSuccess(data);
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
      }
    });
  }
}
