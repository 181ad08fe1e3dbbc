/*
 * Shows the news centre list. It loads items through NotificationViewModel into
 * viewModel.categories, binds them with a NewsAdapter and lets the user tick rows, then mark or
 * delete the ticked ones. viewModel.categories is the shared state: the adapter binds the same
 * list, and checkbox changes set each item's enabled flag. The mark and delete buttons rebuild
 * selectedIds from those flags and send them as one comma-separated string. Failed requests swap
 * the list for the error layout, whose retry reruns loadNotifications. Tapping an unread row
 * archives its single id and flags it read locally.
 */
package app.newscenter.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;

import aw.setar.pay.R;

import app.api.callback.ApiRequests;
import core.network.callback.ResultCallback;
import app.news.model.NewsItem;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.notifications.viewmodel.NotificationViewModel;
import app.resources.StringResolver;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemSelectListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.VisibilityListener;
import app.ui.main.BaseFragment;

import com.lannora.setar.aw.activity.DashBordActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NewsCentreFragment extends BaseFragment implements ItemSelectListener, View.OnClickListener {

    /**
     * Static, so it is shared by all instances; a successful delete reassigns it to "marked".
     */
    public static String tag = "NewsCentreFragment";
    public View bottomLayout, errorLayout;
    public NotificationViewModel viewModel;
    public Paint paint = new Paint();
    /**
     * Rebuilt from the enabled items each time mark or delete is pressed. deleteItems later joins
     * these ids, and a successful delete clears them.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    public TextView markButton, selectButton, deleteButton;
    /**
     * Replaced by a fresh NewsAdapter on every non-empty load, and null until the first such load.
     */
    public NewsAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the host activity, so categories outlive this fragment's view as long as the
        // activity's view model store keeps it.
        viewModel = ViewModelProviders.of(activity).get(NotificationViewModel.class);
        errorLayout = findView(R.id.errorLayout);
        bottomLayout = findView(R.id.bottomLayout);
        markButton = (TextView) findView(R.id.btn_mark);
        deleteButton = (TextView) findView(R.id.btn_delete);
        selectButton = (TextView) findView(R.id.btn_select_deselect);
        initViews();
        setPullToRefreshVisible(true);
        deleteButton.setOnClickListener(this);
        markButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        setupLinearList();
        // Runs after the views are looked up and the buttons wired, because its callbacks change
        // errorLayout, swipeRefresh and the list visibility straight away.
        loadNotifications();

        // swipe directions: left | right
        NotificationSwipeCallback simpleItemTouchCallback = new NotificationSwipeCallback(this, 0, 12);
        // The callback gets 0 drag directions and swipe directions 12, which is
        // ItemTouchHelper.LEFT 4 plus RIGHT 8; attaching it lets rows be swiped either way.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The cast requires the host to be a DashBordActivity, or it throws ClassCastException.
        DashBordActivity dashboardActivity = (DashBordActivity) getActivity();
        dashboardActivity.applyThemeColor(R.color.colorPrimary);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mark:
                // Cleared first so ids from an earlier press are not sent again.
                selectedIds.clear();

                for (int i = 0; i < viewModel.categories.size(); i++) {

                    // Only items whose checkbox left them enabled are collected.
                    if (viewModel.categories.get(i).getEnabled()) {
                        selectedIds.add(viewModel.categories.get(i).getId());
                    }
                }

                if (!selectedIds.isEmpty()) {
                    AppUtils.showLoadingDialog(activity);
                    Log.v("selected ID", selectedIds.toString());

                    // Each id is followed by a comma and the last comma is then cut: ids 4, 7 and
                    // 9 become "4,7,9," and then "4,7,9".
                    StringBuilder commaSeparated = new StringBuilder("");
                    for (Integer id : selectedIds) {
                        commaSeparated.append(id);
                        commaSeparated.append(",");
                    }

                    String str = commaSeparated.toString();

                    // Always true here, since selectedIds holds at least one id in this branch.
                    if (str.length() > 0) {
                        str = str.substring(0, str.length() - 1);
                    }

                    Log.v("Comma seprated", new Gson().toJson(str));

                    AppUtils.showLoadingDialog(activity);

                    // The joined ids go to archiveNotification, and MarkReadNotificationsCallback
                    // handles the result for this fragment.
                    viewModel.archiveNotification(callback.getRenderer(), str, PreferenceStore.getInstance(activity).getAuthorization(), new MarkReadNotificationsCallback(NewsCentreFragment.this));

                } else {
                    Toast.makeText(getActivity(), "Select any one", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.btn_select_deselect:
                if (selectButton.getText().toString().equalsIgnoreCase("Select All")) {
                    selectButton.setText(StringResolver.getString(2277, getActivity()));
                    // Sets the pinned flag on the first item only; this reads item 0, so the list
                    // must not be empty.
                    viewModel.categories.get(0).setPinned(true);
                    for (int i = 0; i < viewModel.categories.size(); i++) {
                        viewModel.categories.get(i).setEnabled(true);
                    }
                } else if (selectButton.getText().toString().equalsIgnoreCase("Seleccionar todo")) {
                    selectButton.setText(StringResolver.getString(2277, getActivity()));
                    viewModel.categories.get(0).setPinned(true);
                    for (int i = 0; i < viewModel.categories.size(); i++) {
                        viewModel.categories.get(i).setEnabled(true);
                    }
                } else if (selectButton.getText().toString().equalsIgnoreCase("deseleccionar todo")) {
                    selectButton.setText(StringResolver.getString(2276, getActivity()));
                    viewModel.categories.get(0).setPinned(false);
                    for (int i = 0; i < viewModel.categories.size(); i++) {
                        viewModel.categories.get(i).setEnabled(false);
                    }
                    if (!selectedIds.isEmpty()) {
                        selectedIds.clear();
                    }
                } else {
                    selectButton.setText(StringResolver.getString(2276, getActivity()));
                    viewModel.categories.get(0).setPinned(false);
                    for (int i = 0; i < viewModel.categories.size(); i++) {
                        viewModel.categories.get(i).setEnabled(false);
                    }
                    if (!selectedIds.isEmpty()) {
                        selectedIds.clear();
                    }
                }
                // Rebinds every row so each checkbox shows the new enabled flags.
                adapter.notifyDataSetChanged();
                break;

            case R.id.btn_delete:
                // Collected the same way as for marking: cleared, then filled with the enabled
                // ids.
                selectedIds.clear();

                for (int i = 0; i < viewModel.categories.size(); i++) {

                    if (viewModel.categories.get(i).getEnabled()) {
                        selectedIds.add(viewModel.categories.get(i).getId());
                    }
                }

                if (!selectedIds.isEmpty()) {
                    VisibilityListener mListener;
                    String title;
                    FragmentActivity activity;

                    // Both branches use the same title string 700067 and differ only in listener
                    // class; both listeners call deleteItems(0).
                    if (selectedIds.size() == 1) {
                        title = StringResolver.getString(700067, this.activity);
                        activity = this.activity;
                        mListener = new DeleteSingleListener(this);
                    } else {
                        title = StringResolver.getString(700067, this.activity);
                        activity = this.activity;
                        mListener = new DeleteMultipleListener(this);
                    }

                    // The delete happens only through the listener given to this dialog, not here.
                    AppUtils.showConfirmDialog(title, activity, mListener);

                } else {
                    Toast.makeText(getActivity(), "Select any one", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tags the host screen as the news centre and passes string 700055 as its text each time
        // the fragment resumes.
        callback.bindViewWithTag(Screen.NEWS_CENTER, StringResolver.getString(700055, activity));
    }


    public final void loadNotifications() {
        // Shows the loading dialog, hides any earlier error and shows swipeRefresh before the
        // request, so a retry starts from the list state.
        AppUtils.showLoadingDialog(activity);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);


        viewModel.loadCategories(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization()
                , CryptoHelper.getInstance(activity), new ResultCallback<List<NewsItem>>() {
                    @Override
                    public void onSuccess(List<NewsItem> items) {
                        // Stored before the isAdded check, so the view model keeps the result even
                        // if the fragment has been detached.
                        viewModel.categories = items;
                        if (isAdded()) {
                            // Three outcomes: a non-empty list is shown, an empty list shows the
                            // NO_DATA error, and a null list shows SERVER_ERROR. Both error cases
                            // also tell the host to hide the clear notifications icon.
                            if (viewModel.categories != null) {
                                if (viewModel.categories.size() > 0) {
                                    pullToRefreshView.setVisibility(View.GONE);
                                    NewsCentreFragment.this.recyclerView.setVisibility(View.VISIBLE);
                                    errorLayout.setVisibility(View.GONE);
                                    // The new adapter binds the same list object as
                                    // viewModel.categories, so its checkbox writes and the
                                    // fragment's reads see the same items.
                                    adapter = new NewsAdapter(viewModel.categories, NewsCentreFragment.this);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    NewsCentreFragment.this.recyclerView.setVisibility(View.GONE);
                                    pullToRefreshView.setVisibility(View.GONE);
                                    swipeRefresh.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    StringResolver.showErrorView(errorLayout, ErrorKind.NO_DATA, activity, null);
                                    callback.bindView(Screen.HIDE_CLEAR_NOTIFICATIONS_ICON);
                                }

                            } else {
                                NewsCentreFragment.this.recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, null);
                                callback.bindView(Screen.HIDE_CLEAR_NOTIFICATIONS_ICON);
                            }
                            // The loading view is hidden only while the fragment is added;
                            // analytics below are logged either way.
                            ApiRequests.loadingView.hide();
                        }

                        FirebaseAnalyticsLogger.logEvent("NotificationModuleNotificationList", "Action");
                        CleverTapLogger.pushCleverTapEvent("NotificationModuleNotificationList", "Action");

                    }

                    @Override
                    public void onError(Throwable error) {

                        // Failure analytics are logged before the isAdded check, so they are
                        // recorded even after detaching.
                        FirebaseAnalyticsLogger.logEvent("NotificationModuleNotificationListFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("NotificationModuleNotificationListFailed", "Action");

                        if (!isAdded()) {
                            return;
                        }
                        NewsCentreFragment.this.recyclerView.setVisibility(View.GONE);
                        pullToRefreshView.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        // ApiRequests.handleError decides which listener method runs. Here
                        // onResume shows NO_INTERNET, onPause reports INVALID_ACCESS_TOKEN to the
                        // host, and every other method shows SERVER_ERROR. Each error view's retry
                        // reruns loadNotifications.
                        ApiRequests.handleError(error, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadNotifications();
                                    }
                                });
                            }

                            @Override
                            public void onResume() {
                                StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadNotifications();
                                    }
                                });
                            }

                            @Override
                            public void onPause() {
                                // No error view or retry here; the host handles the invalid token
                                // state.
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                            }

                            @Override
                            public void onStartWithState(Bundle state) {
                                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadNotifications();
                                    }
                                });
                            }

                            @Override
                            public void onResumeWithState(Bundle state) {
                                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadNotifications();
                                    }
                                });
                            }

                            @Override
                            public void onPauseWithState(Bundle state) {
                                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadNotifications();
                                    }
                                });
                            }

                            @Override
                            public void onSaveState(Bundle state) {
                                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadNotifications();
                                    }
                                });
                            }

                            @Override
                            public void onRestoreState(Bundle state) {
                                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadNotifications();
                                    }
                                });
                            }
                        });
                        // Reached only while the fragment is added, because of the early return
                        // above.
                        ApiRequests.loadingView.hide();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);
        return rootView;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Only unread items send an archive request; read items skip the network call.
        if (!viewModel.categories.get(position).isRead())
            markItemRead(position);

        // The bundle is built from the tapped item's position and id.
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("id", viewModel.categories.get(position).getId());
    }

    @Override
    public void onItemSelectedChanged(View view, int position, boolean isChecked) {
        // Sets the same flag the adapter already wrote; the mark and delete buttons read this flag
        // when collecting ids.
        viewModel.categories.get(position).setEnabled(isChecked);
    }

    @Override
    public void onRefresh(int i) {
        // The spinner is stopped right after starting the load, without waiting for its result;
        // loadNotifications shows its own loading dialog instead.
        loadNotifications();

        bottomLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // Invalidating the options menu makes the activity rebuild its menu after the refresh.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Sends every id in selectedIds; position is used only to notify a single row. Both delete
     * listeners pass 0.
     */
    public void deleteItems(final int position) {
        StringBuilder commaSeparated = new StringBuilder("");
        AppUtils.showLoadingDialog(activity);

        Log.v("selected ID", selectedIds.toString());

        // Joined the same way as for marking, so ids 4 and 7 are sent as "4,7".
        for (Integer id : selectedIds) {
            commaSeparated.append(id);
            commaSeparated.append(",");
        }

        String str = commaSeparated.toString();

        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }

        Log.v("Comma seprated", new Gson().toJson(str));

        try {

            // The joined ids are sent through markNotificationRead.
            viewModel.markNotificationRead(callback.getRenderer(), str, PreferenceStore.getInstance(activity).getAuthorization(), new ResultCallback<Response<Void>>() {

                @Override
                public void onSuccess(Response<Void> result) {
                    Log.d("Delete Newscenter", "deleted");

                    AppUtils.dismissLoadingDialog();
                    int statusCode = result.code();

                    // Only 2xx codes count as success; other codes show message string 13 if the
                    // fragment is still added.
                    if (statusCode >= 200 && statusCode < 300) {

                        // With ids present, the selection is cleared, the list is reloaded from
                        // the server and the bottom bar is hidden.
                        if (selectedIds.size() > 0) {

                            selectedIds.clear();
                            adapter.notifyDataSetChanged();
                            loadNotifications();

                            bottomLayout.setVisibility(View.GONE);
                            tag = "marked";
                        } else {
                            // With no ids, only the row at position is notified.
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemChanged(position);
                        }
                    } else if (isAdded()) {
                        AppUtils.showMessageDialog(activity, StringResolver.getString(13, activity), null);
                    }

                    // The row at position is notified again after either outcome, as long as the
                    // fragment is still added.
                    if (isAdded()) {
                        adapter.notifyItemChanged(position);
                    }

                    FirebaseAnalyticsLogger.logEvent("DeleteNotificationItem", "Action");
                    CleverTapLogger.pushCleverTapEvent("DeleteNotificationItem", "Action");
                }

                @Override
                public void onError(Throwable error) {

                    // The loading dialog is dismissed before the isAdded check, so it never stays
                    // up after a failed delete.
                    FirebaseAnalyticsLogger.logEvent("DeleteNotificationItemFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("DeleteNotificationItemFailed", "Action");
                    AppUtils.dismissLoadingDialog();

                    if (!isAdded()) {
                        return;
                    }
                    NewsCentreFragment.this.recyclerView.setVisibility(View.GONE);
                    pullToRefreshView.setVisibility(View.GONE);
                    swipeRefresh.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    // Same mapping as in loadNotifications: NO_INTERNET on onResume, the invalid
                    // token on onPause, and SERVER_ERROR with retry for the rest.
                    ApiRequests.handleError(error, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry reloads the list; it does not repeat the delete.
                                    loadNotifications();
                                }
                            });
                        }

                        @Override
                        public void onResume() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadNotifications();
                                }
                            });
                        }

                        @Override
                        public void onPause() {
                            // The host gets the invalid token state; this fragment shows no error
                            // view for it.
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onStartWithState(Bundle state) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadNotifications();
                                }
                            });
                        }

                        @Override
                        public void onResumeWithState(Bundle state) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadNotifications();
                                }
                            });
                        }

                        @Override
                        public void onPauseWithState(Bundle state) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadNotifications();
                                }
                            });
                        }

                        @Override
                        public void onSaveState(Bundle state) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadNotifications();
                                }
                            });
                        }

                        @Override
                        public void onRestoreState(Bundle state) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadNotifications();
                                }
                            });
                        }
                    });
                }
            });

        } catch (Exception ex) {
            // Catches exceptions thrown while starting the request, closing the dialog and showing
            // message string 13, the same one as a non-2xx reply.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.getString(13, activity), null);

        }
    }

    /**
     * Archives the single item at position, sending its id alone, such as "12".
     */
    public final void markItemRead(int position) {
        AppUtils.showLoadingDialog(activity);
        String str = String.valueOf(viewModel.categories.get(position).getId());

        Log.v("Comma seprated", new Gson().toJson(str));

        viewModel.archiveNotification(callback.getRenderer(), str, PreferenceStore.getInstance(activity).getAuthorization(), new ResultCallback<Response<Void>>() {

            @Override
            public void onSuccess(Response<Void> result) {
                AppUtils.dismissLoadingDialog();
                // The read flag is set on the shared list even if the fragment is detached; the
                // row is refreshed only while it is added, which drops its badge and uses the
                // medium title style.
                NewsCentreFragment.this.viewModel.categories.get(position).setRead(true);
                if (NewsCentreFragment.this.isAdded()) {
                    NewsCentreFragment.this.adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(Throwable error) {
                AppUtils.dismissLoadingDialog();
                // The loading dialog is closed first, so a detached fragment leaves no dialog
                // behind.
                if (!NewsCentreFragment.this.isAdded()) {
                    return;
                }

                NewsCentreFragment.this.recyclerView.setVisibility(View.GONE);
                pullToRefreshView.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                // Same error mapping as the load and delete failures; every retry reloads the
                // whole list rather than repeating the archive.
                ApiRequests.handleError(error, activity, new LifecycleListener() {
                    @Override
                    public void onStart() {
                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadNotifications();
                            }
                        });
                    }

                    @Override
                    public void onResume() {
                        StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadNotifications();
                            }
                        });
                    }

                    @Override
                    public void onPause() {
                        // The invalid token is reported to the host with no retry view.
                        callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                    }

                    @Override
                    public void onStartWithState(Bundle state) {
                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadNotifications();
                            }
                        });
                    }

                    @Override
                    public void onResumeWithState(Bundle state) {
                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadNotifications();
                            }
                        });
                    }

                    @Override
                    public void onPauseWithState(Bundle state) {
                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadNotifications();
                            }
                        });
                    }

                    @Override
                    public void onSaveState(Bundle state) {
                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadNotifications();
                            }
                        });
                    }

                    @Override
                    public void onRestoreState(Bundle state) {
                        // As in the other methods of this listener, a SERVER_ERROR view is shown
                        // whose retry reruns loadNotifications.
                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadNotifications();
                            }
                        });
                    }
                });
            }
        });
    }


}
