/*
 * Keeps a list of delivery addresses and a selected entry, and wraps three ApiRequests calls:
 * fetch delivery info, delete an address and fetch an address list. Each network method gives
 * ApiRequests an untyped observer. That observer casts the result to the expected type and
 * forwards success or error to the caller's typed observer. The default-address flags on the
 * entries in options are kept in step either by position (updateSelection) or by id against
 * selected (refreshSelection).
 */
package app.address.list;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.data.address.AddressResponse;
import app.data.order.DeliveryAddress;
import app.data.order.DeliveryInfo;
import app.ui.badge.CryptoHelper;
import app.util.StringUtils;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public class DashboardViewModel extends ViewModel {
    /**
     * Entry whose id refreshSelection matches against; while it is null, refreshSelection leaves
     * every flag as it is.
     */
    public DeliveryAddress selected;
    public List<DeliveryAddress> options=new ArrayList<>();

    /**
     * Moves the default flag by position: updateSelection(2, 0) clears entry 2 and sets entry 0. A
     * negative prev such as -1 skips the clear when nothing was marked before. cur must be a valid
     * index, or get throws IndexOutOfBoundsException.
     */
    public void updateSelection(int prev, int cur) {
        if(prev>=0)
            options.get(prev).setDefaultAddress(false);
        options.get(cur).setDefaultAddress(true);
    }
    public  void addAddress(MerchantApi merchantApi, int businessId, int districtUserId, String accessToken, CryptoHelper cryptoHelper, final DisposableSingleObserver<DeliveryInfo> callback){
        ApiRequests.getUserRegisterAddresses(merchantApi,businessId,districtUserId,accessToken, cryptoHelper, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                // The cast holds only if ApiRequests delivers a DeliveryInfo; any other type
                // throws ClassCastException here, before the caller is reached.
                DeliveryInfo deliveryInfo = (DeliveryInfo) result;
                callback.onSuccess(deliveryInfo);
            }
            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });

    }
    public  void  deleteAddress(MerchantApi merchantApi,int addressObjectId,String accessToken,  CryptoHelper cryptoHelper, final DisposableSingleObserver<AddressResponse> callback) {

        ApiRequests.deleteAddress(merchantApi,addressObjectId,accessToken,cryptoHelper, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                AddressResponse response=(AddressResponse)result;
                callback.onSuccess(response);
            }
            @Override
            public void onError(Throwable e){
                // The exception message is logged first, and the failure is still forwarded, so
                // the caller sees every error.
                Log.d("Morgan", StringUtils.newBuilder("Error... At deleteAddress").append(e.getMessage()).toString());
                callback.onError(e);
            }
        });
    }
    public void prependOption(DeliveryAddress option) {
        // options is public and can be reassigned, so a null list is skipped instead of throwing.
        // Index 0 puts the new entry ahead of all existing ones.
        if(options!=null){
            options.add(0, option);
        }
    }
    public void getDashboardOptions( MerchantApi merchantApi,int userId,String accessToken,CryptoHelper cryptoHelper,final DisposableSingleObserver<List<DeliveryAddress>>callback) {

        ApiRequests.getUserAddressList(merchantApi, userId, accessToken, cryptoHelper, new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                List<DeliveryAddress> response = (List<DeliveryAddress>) result;
                // When options holds more than one entry, the one at index 1 is dropped before the
                // fetched list is handed on. This method does not store the fetched list in
                // options.
                if (options.size() > 1) {
                    options.remove(1);
                }
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("Morgan", StringUtils.newBuilder("Error... At getDashboardOptions").append(e.getMessage()).toString());
                callback.onError(e);
            }
        });
    }

    public void setSelected(DeliveryAddress selAddress) {
        this.selected = selAddress;
    }
    /**
     * Sets the flag on each entry whose id equals the selected one and clears it on all others.
     * With ids 4, 7 and 9 and a selected id of 7, only the middle entry ends up as the default.
     */
    public void refreshSelection() {
        if(selected == null)
            return;
        for(int i=0; i< options.size(); i++) {
            if (selected.getId() == options.get(i).getId()) {
                options.get(i).setDefaultAddress(true);
            }
            else {
                options.get(i).setDefaultAddress(false);
            }
        }
    }
}
