/*
 * Shows the user's gasoline order history in a RecyclerView, fetched through the activity-scoped
 * OrderViewModel. onActivityCreated binds the views and calls loadHistory. loadHistory shows a
 * loading dialog and hands a Single observer to fetchOrders. That observer either fills the list
 * and info card, or swaps in the error layout set up for no data, server error or no internet.
 * Retry taps on the error layout and pull-to-refresh both call loadHistory again. Each outcome
 * dismisses the progress dialog inside its isAdded check.
 */
package app.fuel.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;
import io.reactivex.observers.DisposableSingleObserver;

import app.history.adapter.TransactionHistoryAdapter;
import app.mobile.pay.client.api.ApiClient;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ViewBinder;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import app.gas.order.viewmodel.OrderViewModel;

import java.util.List;

/**
 * Uses inherited members not declared here, namely rootView, activity, callback, findView,
 * recyclerView, swipeRefresh and pullToRefreshView, and overrides the inherited onRefresh hook.
 */
public class GasolineHistoryFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Obtained from the activity's ViewModelProvider, so the stored orders list belongs to the
   * activity and outlives this fragment's view.
   */
  public OrderViewModel viewModel;
  /**
   * Shown in place of the list when the fetch fails or returns no orders; b.v.b0.a fills it
   * according to an ErrorKind.
   */
  public View errorLayout;
  /**
   * Visible only while the list holds at least one order.
   */
  public CardView infoCard;
  /**
   * Recreated on every successful non-empty fetch rather than updated in place.
   */
  public TransactionHistoryAdapter historyAdapter;

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Kept in the inherited rootView before returning; the findView lookups in onActivityCreated
    // run after this view exists.
    rootView = inflater.inflate(R.layout.gasoline_history_fragment, container, false);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Scoped to this.activity, which must already be set when onActivityCreated runs.
    viewModel = androidx.lifecycle.ViewModelProviders.of(this.activity)
        .get(OrderViewModel.class);
    errorLayout = findView(R.id.errorLayout);
    infoCard = (CardView) findView(R.id.info_carView);
    TextView infoSection = (TextView) findView(R.id.infoSection_tv);
    initViews();
    setupLinearList();
    loadHistory();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reports this screen with a tag string from b.v.b0.a on every start, so coming back to the
    // fragment repeats the call.
    this.callback.bindViewWithTag(Screen.GASOLINE_HISTORY, b.v.b0.a(62, this.activity));
  }

  public final void loadHistory() {
    // Each load first resets to the list state: the error layout is hidden and the swipe-refresh
    // container shown. A retry from the error screen therefore starts from the same layout as the
    // first load.
    AppUtils.showLoadingDialog(this.activity);
    errorLayout.setVisibility(View.GONE);
    swipeRefresh.setVisibility(View.VISIBLE);
    // fetchOrders receives the renderer from callback, the stored authorization and the
    // CryptoHelper instance, and reports back to the anonymous observer below.
    viewModel.fetchOrders(this.callback.getRenderer()
            , PreferenceStore.getInstance(this.activity).getAuthorization()
            , CryptoHelper.getInstance(this.activity)
            , new DisposableSingleObserver() {
              @Override
              public void onSuccess(Object aObject) {
                List<OrderHistoryItem> orders = (List<OrderHistoryItem>) aObject;
                // The result can arrive after the fragment has been detached; the isAdded check
                // keeps the callback from touching views then.
                if (GasolineHistoryFragment.this.isAdded()) {
                  /// request was successful
                    viewModel.orders = orders;
                    // A null or empty list counts as no data. For example, a response of [] hides
                    // the card, list and refresh views and shows the error layout in its NO_DATA
                    // form, with a null click listener and so no retry action.
                    if (viewModel.orders != null && viewModel.orders.size() > 0) {
                      infoCard.setVisibility(View.VISIBLE);
                      pullToRefreshView.setVisibility(View.GONE);
                      recyclerView.setVisibility(View.VISIBLE);
                      errorLayout.setVisibility(View.GONE);
                      historyAdapter = new TransactionHistoryAdapter(viewModel.orders);
                      recyclerView.setAdapter(historyAdapter);
                    } else {
                      infoCard.setVisibility(View.GONE);
                      recyclerView.setVisibility(View.GONE);
                      pullToRefreshView.setVisibility(View.GONE);
                      swipeRefresh.setVisibility(View.GONE);
                      errorLayout.setVisibility(View.VISIBLE);
                      b.v.b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);
                    }
                    ApiClient.ProgressHelper.dismiss();
                }
              }

              @Override
              public void onError(Throwable error) {
                if (GasolineHistoryFragment.this.isAdded()) {
                  // Every content view is hidden before handleError runs, so the error layout is
                  // the only visible part whichever listener method is called.
                  recyclerView.setVisibility(View.GONE);
                  pullToRefreshView.setVisibility(View.GONE);
                  swipeRefresh.setVisibility(View.GONE);
                  infoCard.setVisibility(View.GONE);
                  errorLayout.setVisibility(View.VISIBLE);
                  // ApiClient.handleError calls back one of these listener methods for the error.
                  // onResume shows the NO_INTERNET layout and onPause opens the
                  // invalid-access-token screen. Every other method shows the SERVER_ERROR layout.
                  // Each layout variant gets a click listener that calls reload, so a tap retries
                  // the whole fetch.
                  ApiClient.handleError(error, GasolineHistoryFragment.this.activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                              b.v.b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  reload(GasolineHistoryFragment.this);
                                }
                              });
                            }

                            @Override
                            public void onResume() {
                              b.v.b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  reload(GasolineHistoryFragment.this);
                                }
                              });
                            }

                            @Override
                            public void onPause() {
                              getEventBus(GasolineHistoryFragment.this).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                            }

                            @Override
                            public void onStartWithState(Bundle state) {
                              b.v.b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  reload(GasolineHistoryFragment.this);
                                }
                              });
                            }

                            @Override
                            public void onResumeWithState(Bundle state) {
                              b.v.b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  reload(GasolineHistoryFragment.this);
                                }
                              });
                            }

                            @Override
                            public void onPauseWithState(Bundle state) {
                              b.v.b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  reload(GasolineHistoryFragment.this);
                                }
                              });
                            }

                            @Override
                            public void onSaveState(Bundle state) {
                              b.v.b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  reload(GasolineHistoryFragment.this);
                                }
                              });
                            }

                            @Override
                            public void onRestoreState(Bundle state) {
                              b.v.b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  reload(GasolineHistoryFragment.this);
                                }
                              });
                            }
                          }
                  );
                  ApiClient.ProgressHelper.dismiss();
                }
              }
            }
    );
  }

  /**
   * Static forwarder the anonymous click listeners use to re-run loadHistory on the given
   * fragment.
   */
  public static void reload(GasolineHistoryFragment fragment) {
    fragment.loadHistory();
  }

  public static RecyclerView getRecyclerView(GasolineHistoryFragment fragment) {
    return fragment.recyclerView;
  }

  /**
   * Returns the fragment's callback, which onPause above uses to open the invalid-access-token
   * screen.
   */
  public static ViewBinder getEventBus(GasolineHistoryFragment fragment) {
    return fragment.callback;
  }

  @Override
  public void onClick(View v) {

  }

  /**
   * Pull-to-refresh restarts the full load, including the loading dialog and the reset of the
   * error layout.
   */
  @Override
  public void onRefresh(int statusCode) {
    loadHistory();
    // This runs right after the fetch is started, not when it finishes, because loadHistory only
    // starts the asynchronous request.
    swipeRefresh.setRefreshing(false);
  }

}
