/*
 * Builds the dashboard card lists from a UserProfile loaded from the server. fetchHome replaces
 * homeData on success, and buildCards or buildMoreCards then sort its classifications by priority
 * and rebuild cards, so a build run before a successful fetch only sees the empty default profile.
 * fetchHistory passes the wallet balance to its caller without storing it. The two load methods
 * delegate to these fetches, and getFullName and hasData read the stored profile.
 */
package app.ui.main;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.model.wallet.AccountBalance;
import app.navigation.Session;
import app.profile.ProfileHolder;
import app.profile.UserProfile;
import app.ui.badge.CryptoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardListViewModel extends ViewModel {

    /**
     * Replaced with a new list by each build method, so adapters must be given the new reference
     * after a rebuild.
     */
    public List<ProfileHolder> cards;
    /**
     * Starts as an empty profile, so hasData reports false until fetchHome succeeds.
     */
    public UserProfile homeData = new UserProfile();

    public CardListViewModel() {
        this.cards = new ArrayList<>();
    }

    public void buildCards(Context context) {
        this.cards = new ArrayList<>();
        List<UserProfile.Classification> adaptermerchantModels = new ArrayList<>();
        sortItems();

        // With more than 12 classifications, the card keeps the first 11 and adds a twelfth entry
        // labelled with the b0.a(35) text that carries item 11's id and priority; e.g. 15 items
        // give 11 real entries plus that one, and 12 or fewer are all shown.
        if (homeData.getClassifications().size() > 12) {
            for (int i=0;i<11;i++) {
                adaptermerchantModels.add(homeData.getClassifications().get(i));
            }
            UserProfile.Classification data = homeData.getClassifications().get(11);
            UserProfile.Classification classification = new UserProfile.Classification(b0.a(35 ,context), "", data.getId(), data.getPriority());
            adaptermerchantModels.add(classification);

            cards.add(new ProfileHolder(Session.HORIZONTAL, adaptermerchantModels,b0.a(35 ,context) + "..."));
        }else {

            adaptermerchantModels.addAll(homeData.getClassifications());

            cards.add(new ProfileHolder(Session.HORIZONTAL, adaptermerchantModels,b0.a(35 ,context) + "..."));
        }
        // The promo card always follows the classification card.
        cards.add(new ProfileHolder(homeData.getPromoImageList(), Session.PROMO_CARDS));
    }

    public void fetchHome(MerchantApi merchantApi,String token, CryptoHelper cryptoHelper, DisposableSingleObserver<UserProfile> callback) {
        ApiRequests.getDashboardOptions(merchantApi,token, cryptoHelper,new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object data) {
                // The raw observer hands over an Object; a result that is not a UserProfile throws
                // ClassCastException here. The stored profile is the same object the caller
                // receives.
                homeData = (UserProfile)data;
                callback.onSuccess(homeData);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public void buildMoreCards(Context context) {
        this.cards = new ArrayList<>();
        List<UserProfile.Classification> adaptermerchantModels = new ArrayList<>();
        sortItems();

        // Splits the sorted list at index 11. The first card holds items 11 onward, and the second
        // holds the first 11, or all of them if there are fewer; e.g. 15 items give cards of 4 and
        // 11.
        if (homeData.getClassifications().size() > 11) {
            for (int i=11;i<homeData.getClassifications().size();i++) {
                adaptermerchantModels.add(homeData.getClassifications().get(i));
            }
            cards.add(new ProfileHolder(Session.HORIZONTAL, adaptermerchantModels,b0.a(35 ,context) + "..."));
        }else {
            for (int i=11;i<homeData.getClassifications().size();i++) {
                adaptermerchantModels.add(homeData.getClassifications().get(i));
            }
            cards.add(new ProfileHolder(Session.HORIZONTAL, adaptermerchantModels,b0.a(35 ,context) + "..."));
        }

        List<UserProfile.Classification> adaptermerchantModels2 = new ArrayList<>();
        if (homeData.getClassifications().size() > 11) {
            for (int i=0;i<11;i++) {
                adaptermerchantModels2.add(homeData.getClassifications().get(i));
            }
            cards.add(new ProfileHolder(Session.HORIZONTAL, adaptermerchantModels2,b0.a(262 ,context) + "..."));
        }else {
            for (int i=0;i<homeData.getClassifications().size();i++) {
                adaptermerchantModels2.add(homeData.getClassifications().get(i));
            }
            cards.add(new ProfileHolder(Session.HORIZONTAL, adaptermerchantModels2,b0.a(262 ,context) + "..."));
        }

        cards.add(new ProfileHolder(homeData.getPromoImageList(), Session.PROMO_CARDS));
    }

    public void fetchHistory(MerchantApi merchantApi,String token, CryptoHelper cryptoHelper, DisposableSingleObserver<AccountBalance> callback) {
        ApiRequests.getWalletAmount(merchantApi,token, cryptoHelper,new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object data) {
                // The balance only goes to the caller and is not stored in the view model.
                AccountBalance accountBalance = (AccountBalance)data;
                callback.onSuccess(accountBalance);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    // The dashboard calls these names for fetchHome and fetchHistory.
    public void loadDashboardOptions(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, DisposableSingleObserver<UserProfile> callback) {
        fetchHome(merchantApi, token, cryptoHelper, callback);
    }

    public void loadWalletAmount(MerchantApi merchantApi, String token, CryptoHelper cryptoHelper, DisposableSingleObserver<AccountBalance> callback) {
        fetchHistory(merchantApi, token, cryptoHelper, callback);
    }

    public String getFullName() {
        if (homeData.getFirstName() != null) {
            // Joins first and last name with one space; it returns "" when no profile has loaded
            // yet.
            return homeData.getFirstName() + " " + homeData.getLastName();
        }
        return "";
    }

    public Boolean hasData() {
        return homeData.getFirstName() != null;
    }

    public final void sortItems() {
        if (homeData.getClassifications() != null) {
            for (int i=0;i<homeData.getClassifications().size(); i++){
                // Collections.sort is stable, so classifications with equal priority keep their
                // server order while the list is ordered by ascending priority.
                Collections.sort(homeData.getClassifications(), (o1, o2) -> Integer.compare(o1.getPriority(), o2.getPriority()));

            }
        }
    }


}
