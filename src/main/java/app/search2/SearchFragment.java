/*
 * Screen that loads a list of search items once, filters it as the user types and opens a screen
 * for a tapped item. onActivityCreated binds the views, resets the clear control and starts
 * loadSearchList, which stores the result in the activity-scoped view model and builds the
 * adapter. afterTextChanged reads the edit text, toggles the clear control by trimmed length and
 * filters the adapter against the full list kept in the view model. onPageSelected maps the tapped
 * item's id to a Screen, logs an analytics event for most ids, and asks the host callback to show
 * that screen.
 */
package app.search2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.news.viewmodel.NewsViewModel;
import app.search.SearchAdapter;
import app.search3.SearchItem;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class SearchFragment extends BaseFragment implements ItemClickListener, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    public Button clearButton;
    public ImageView clearImageView;
    public Button backButton;
    public View errorLayout;
    /**
     * Stays null until a load succeeds, so the callbacks that use it check for null first.
     */
    public SearchAdapter adapter;
    /**
     * Holds the full loaded list in items, which is the source that every filter pass starts from.
     */
    public NewsViewModel viewModel;

    public SearchFragment() {

    }

    public EditText searchEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the base class's rootView so the findView calls in onActivityCreated can reach
        // this layout.
        rootView = inflater.inflate(R.layout.search_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so any component that asks the same activity for a NewsViewModel
        // gets this instance and its items.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(NewsViewModel.class);

        errorLayout = findView(R.id.errorLayout);
        recyclerView = (RecyclerView) findView(R.id.moreRecyclerView);
        searchEditText = (EditText) findView(R.id.serachEditTextButton);
        clearImageView = (ImageView) findView(R.id.serachClearImageView);
        clearButton = (Button) findView(R.id.serachClearButton);
        backButton = (Button) findView(R.id.serachBackButton);

        searchEditText.setHint(b0.a(154, activity));

        // This listener is detached again a few lines down by setClearState(0), so the clear
        // button only responds once text has been typed.
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        backButton.setOnClickListener(this);

        searchEditText.setOnEditorActionListener(this);
        searchEditText.setFocusable(true);

        // Starts with empty text, a hidden clear icon and no clear click handler.
        setClearState(0);

        // Runs on every activity creation, so the list is fetched again each time the view is
        // rebuilt.
        loadSearchList();

    }

    /**
     * Takes the trimmed text length from afterTextChanged, so only 0 and 1 match a case; for "ab"
     * the length 2 matches nothing and the state set when the length was 1 stays.
     */
    public final void setClearState(int stateValue) {
        switch (stateValue) {
            // Clearing the text here also triggers this fragment's TextWatcher.
            case 0://invisible and no click event
                searchEditText.getText().clear();
                clearImageView.setVisibility(View.INVISIBLE);
                clearButton.setOnClickListener(null);
                break;

            case 1://visible and click event
                clearImageView.setVisibility(View.VISIBLE);
                clearButton.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume so the host is told again that the search screen is showing.
        callback.bindViewWithTag(Screen.DASHBOARD_SEARCH, b0.a(154, activity));

    }

    @Override
    public void onPageSelected(View view, int position) {

        // Taps can arrive before the first successful load has created the adapter.
        if (adapter == null) {
            return;
        }

        List<SearchItem> items = adapter.items;
        // Reads the adapter's current items, so the position refers to the filtered list shown,
        // not the full list in the view model.
        SearchItem searchItem = items != null && position >= 0 && position < items.size() ? adapter.items.get(position) : null;

        if (searchItem == null) {
            return;
        }
        int eventId = searchItem.getId();

        Screen screenId;
        String eventName = null;
        // Ids 12, 16 and 18 choose a screen but leave eventName null, so they log no analytics
        // event.
        switch (eventId) {
            case 18: {
                screenId = Screen.TROUBLE_LOGIN;
                break;
            }
            case 1: {
                eventName = "PayModuleHomePage";
                screenId = Screen.PAY_MONEY_SELECT_DESTINATION_USER;
                break;
            }
            case 2: {
                eventName = "BankSettingsPage";
                screenId = Screen.BANK_REGISTER_ACCOUNT_LISTING;
                break;
            }
            case 3: {
                eventName = "BankToWalletPage";
                screenId = Screen.BANK_IN;
                break;
            }
            case 4: {
                eventName = "WalletToBankPage";
                screenId = Screen.BANK_OUT;
                break;
            }
            case 5: {
                eventName = "TransactionModulePaymentHomePage";
                screenId = Screen.TRANSACTION_HISTORY;
                break;
            }
            case 6: {
                eventName = "TransactionModuleOrderHomePage";
                // Ids 5 and 6 both open TRANSACTION_HISTORY; this stored flag is the only
                // difference, and it is written before navigation so the opened screen can already
                // read it.
                PreferenceStore.getInstance(activity).preferences.edit().putBoolean("OrderTabSearch", true).apply();
                screenId = Screen.TRANSACTION_HISTORY;
                break;
            }
            case 7: {
                eventName = "UserProfileQrCode";
                screenId = Screen.DASHBOARD_QR_CODE;
                break;
            }
            case 8: {
                eventName = "NotificationHomePage";
                screenId = Screen.DASHBOARD_NOTIFICATION;
                break;
            }
            case 9: {
                eventName = "FoodModuleRestaurantsList";
                screenId = Screen.DASHBOARD_OPTION_FOOD;
                break;
            }
            case 10: {
                eventName = "FoodModuleCategoryRestaurants";
                screenId = Screen.CATEGORY_RESTAURANTS;
                break;
            }
            case 11: {
                eventName = "ShopModuleHomePage";
                screenId = Screen.DASHBOARD_OPTION_SHOP;
                break;
            }
            case 12: {
                screenId = Screen.DASHBOARD_OPTION_SHOP_CATEGORY;
                break;
            }
            case 13: {
                eventName = "rechargemoduleopen";
                screenId = Screen.DASHBOARD_OPTION_RECHARGE;
                break;
            }
            case 14: {
                eventName = "BillPaymentsHomePage";
                screenId = Screen.DASHBOARD_OPTION_BILL_PAYMENTS;
                break;
            }
            case 15: {
                eventName = "DonationHomePage";
                screenId = Screen.DASHBOARD_OPTION_DONATIONS;
                break;
            }
            case 16: {
                screenId = Screen.DASHBOARD_OPTION_SETAR_SERVICES;
                break;
            }
            case 17: {
                eventName = "VendorsHomePage";
                screenId = Screen.E_MERCHANT_CATEGORY;
                break;
            }
            case 19: {
                eventName = "UserProfileHomePage";
                screenId = Screen.MY_PROFILE;
                break;
            }
            case 20: {
                eventName = "UserProfileChangePin";
                screenId = Screen.USER_PROFILE_PIN_CONFIRMATION;
                break;
            }
            case 21: {
                eventName = "UserProfileChangeLanguage";
                screenId = Screen.CHOOSE_LANGUAGE;
                break;
            }
            case 22: {
                eventName = "UserProfileChangeEmail";
                screenId = Screen.USER_PROFILE_CHANGE_EMAIL;
                break;
            }
            // Any id without a case, such as 0 or 23, opens COMING_SOON without logging.
            default: {
                screenId = Screen.COMING_SOON;
            }

        }

        // Both analytics loggers receive the same event name with the category "Action".
        if (eventName != null) {
            FirebaseAnalyticsLogger.logEvent(eventName, "Action");
            CleverTapLogger.pushCleverTapEvent(eventName, "Action");
        }


        // Navigation happens for every item that got past the null checks, whether or not an event
        // was logged.
        callback.bindView(screenId);
    }

    /**
     * Can be called again from the retry click handlers in onError, and each call shows the
     * loading dialog and hides the error layout first.
     */
    public final void loadSearchList() {
        AppUtils.showLoadingDialog(activity);
        errorLayout.setVisibility(View.GONE);
        // Passes the renderer, the stored authorization and the CryptoHelper instance; the result
        // arrives in one of the two observer methods below.
        viewModel.loadNews(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        // Stored before the isAdded check, so the view model keeps the list even
                        // if this fragment is no longer attached.
                        viewModel.items = (List<SearchItem>) data;
                        // View and adapter work is done only while the fragment is attached,
                        // because the views and activity may be gone otherwise.
                        if (isAdded()) {
                            setupLinearList();
                            adapter = new SearchAdapter(viewModel.items, SearchFragment.this);
                            recyclerView.setAdapter(adapter);

                            // An empty result still gets an adapter, and the error layout is shown
                            // with the NO_DATA kind on top of it.
                            if (viewModel.items.size() <= 0) {
                                errorLayout.setVisibility(View.VISIBLE);
                                Context ctx = activity.getApplicationContext();
                                c.a.a.a.a_2.a(33, activity, ctx, 1);
                                b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);

                            } else {
                                errorLayout.setVisibility(View.GONE);
                            }

                            ApiRequests.loadingDialog.dismiss();

                        }
                        // Logged whether or not the fragment is still attached.
                        FirebaseAnalyticsLogger.logEvent("SearchModuleHomeSearchList", "Action");
                        CleverTapLogger.pushCleverTapEvent("SearchModuleHomeSearchList", "Action");
                    }

                    @Override
                    public void onError(Throwable error) {
                        FirebaseAnalyticsLogger.logEvent("SearchModuleHomeSearchListFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("SearchModuleHomeSearchListFailed", "Action");
                        // The failure event is logged first, but error handling and dismissing the
                        // dialog need an attached fragment.
                        if (isAdded()) {
                            // handleError picks which of these listener methods runs; every one of
                            // them except onPause shows an error kind in errorLayout with a retry
                            // click that calls loadSearchList again.
                            ApiRequests.handleError(error, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                            activity, v -> loadSearchList());
                                }

                                @Override
                                public void onStartWithState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                            activity, v -> loadSearchList());
                                }


                                @Override
                                public void onResume() {
                                    b0.a(errorLayout, ErrorKind.NO_INTERNET,
                                            activity, v -> loadSearchList());
                                }

                                @Override
                                public void onResumeWithState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR,
                                            activity, v -> loadSearchList());
                                }


                                @Override
                                public void onSaveState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                            activity, v -> loadSearchList());
                                }

                                @Override
                                public void onPauseWithState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR,
                                            activity, v -> loadSearchList());
                                }

                                @Override
                                public void onPause() {
                                    // Unlike the other methods, this one leaves the screen and
                                    // passes no state.
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }


                                @Override
                                public void onRestoreState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                            activity, v -> loadSearchList());
                                }
                            });

                            // Dismissed after handleError has run, on the attached path only.
                            ApiRequests.loadingDialog.dismiss();
                        }
                    }
                });

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means text made only of spaces counts as length 0, which clears it and hides
        // the icon.
        setClearState(searchEditText.getText().toString().trim().length());
        // The untrimmed text and the full view model list are passed, so each pass filters from
        // the whole list rather than from the previous result.
        if (adapter != null) adapter.filter(searchEditText.getText().toString(), viewModel.items);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id because this one listener is shared by the clear and back buttons.
        switch (v.getId()) {
            case R.id.serachClearButton:
                setClearState(0);
                break;
            case R.id.serachBackButton:
                activity.onBackPressed();
                break;

        }
    }


    /**
     * Returning true marks every editor action, including the keyboard's search or done key, as
     * handled, so no default action follows.
     */
    @Override
    public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
        return true;
    }
}
