/*
 * Holds registration state that survives configuration changes: a list of two language choices,
 * where the methods here keep at most one marked through its expanded flag. Four submit methods
 * pass a request body to an ApiClient call and relay the outcome to the caller's observer.
 * loadLanguages must run before the selection methods return anything but their defaults.
 */
package app.ui.payment.model;

import androidx.lifecycle.ViewModel;

import app.account.model.RegistrationRequest;
import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.common.model.DateTimeSelector;
import app.help.model.HelpTopic;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.util.ArrayList;

import retrofit2.Response;

public class RegisterViewModel extends ViewModel {

    public DateTimeSelector chooser = new DateTimeSelector();
    public RegistrationRequest registrationRequest;

    /**
     * Starts empty, so before loadLanguages, getSelectedId returns -1 and getSelectedLanguage
     * returns "en".
     */
    public ArrayList<HelpTopic> languages = new ArrayList<>();

    // Selecting an already selected entry clears it; all others are cleared.
    public void setSelected(int i) {
        // i is an index into languages, not a HelpTopic position. After loadLanguages("es"),
        // setSelected(1) clears Spanish and leaves nothing selected, while setSelected(0) selects
        // English, whose position is 1.
        for (int x = 0; x < languages.size(); x++)
        {
            if (i == x)
            {
                if (!languages.get(x).expanded)
                {
                    languages.get(x).expanded = true;
                }
                else
                {
                    languages.get(x).expanded = false;
                }
            }
            else
            {
                languages.get(x).expanded = false;
            }
        }
    }

    /**
     * Returns the position field of the first expanded entry: 1 for English or 2 for Spanish as
     * loaded, or -1 when none is expanded.
     */
    public int getSelectedId()
    {
        for (int i = 0; i<languages.size(); i++)
        {
            if (languages.get(i).expanded)
            {
                return languages.get(i).position;
            }
        }
        return -1;
    }

    /**
     * Falls back to "en" when nothing is expanded, so a cleared selection reads the same as
     * English here, while getSelectedId reports -1 for it.
     */
    public String getSelectedLanguage()
    {
        for (int i = 0; i<languages.size(); i++)
        {
            if (languages.get(i).expanded)
            {
                return languages.get(i).content;
            }
        }

        return "en";
    }


    /**
     * Replaces the list instead of updating it, so a reference taken earlier from getLanguages no
     * longer sees changes. language must be non-null; matching ignores case, so "ES" expands
     * Spanish, and any other code leaves both entries unexpanded.
     */
    public void loadLanguages(String language)
    {

        languages = new ArrayList<>();

        if(language.equalsIgnoreCase("en")) {

            languages.add(new HelpTopic("English", "en", 1,true));
        }else
        {

            languages.add(new HelpTopic("English", "en", 1,false));

        }

        if(language.equalsIgnoreCase("es")) {

            languages.add(new HelpTopic("Español", "es", 2,true));
        }else
        {

            languages.add(new HelpTopic("Español", "es", 2,false));

        }


    }

    public ArrayList<HelpTopic> getLanguages() {
        return languages;
    }

    /**
     * Each submit method wraps the caller's observer in a new one that forwards onSuccess and
     * onError unchanged; this one calls ApiClient.verifyPin.
     */
    public void submitRegistration(MerchantApi apiType, RequestBody merchantNumber, DisposableSingleObserver<Response<Void>> callback){

        ApiClient.verifyPin(apiType, merchantNumber, new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable x) {
                callback.onError(x);
            }
        });

    } public void submitWithCode(MerchantApi apiType, RequestBody merchantNumber, String token, DisposableSingleObserver<Response<Void>> callback)
    {
        // Forwards to ApiClient.changePin together with the token.
        ApiClient.changePin(apiType, merchantNumber, token, new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });

    }

    public void submitPin (MerchantApi api, RequestBody merchId, String token, DisposableSingleObserver<Response<Void>> callback){
        // Forwards to ApiClient.subscribeRegister together with the token.
        ApiClient.subscribeRegister(api, merchId, token, new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable x) {
                callback.onError(x);
            }
        });

    }
    public void updateProfile(MerchantApi api, RequestBody profile, String token, DisposableSingleObserver<Response<Void>> callback){
        // Forwards to ApiClient.confirmPin, passing profile along as the request body.
        ApiClient.confirmPin(api, profile, token, new DisposableSingleObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable x) {
                callback.onError(x);
            }
        });
    }






}
