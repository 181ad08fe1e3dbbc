/*
 * Shows the user's notifications in a list, opens a detail screen on tap, and lets the user select
 * items to mark or delete them. Setup in onActivityCreated finds the views, prepares the list and
 * calls reloadList. Its success path stores the items in the activity-scoped view model and lets
 * refreshView build a fresh adapter or show an empty or error layout. Selection lives on each
 * item's enabled flag; the mark and delete actions rebuild selectedIds from those flags and join
 * them into a comma-separated id string for the request. Network callbacks touch views only while
 * the fragment is attached, and failures go to ApiClient.handleError with a listener that maps
 * each outcome to an error layout offering a retry.
 */
package app.notification;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.notifications.NotificationAdapter;
import app.notifications.viewmodel.NotificationViewModel;
import app.ui.badge.CryptoHelper;
import app.ui.base.BaseActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemSelectListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import app.util.StringResolver;

import aw.setar.pay.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts both as the row listener for the adapter, through ItemSelectListener, and as the click
 * listener for the three bottom buttons, so onClick switches on the view id.
 */
public class NotificationListFragment extends BaseFragment implements ItemSelectListener, View.OnClickListener {
    /**
     * Shown instead of the list for request failures, an empty result and a null result;
     * showErrorLayout fills it with the matching message.
     */
    public View errorLayout;
    /**
     * Replaced by a new NotificationAdapter over the view model's list on each non-empty load in
     * refreshView.
     */
    public NotificationAdapter adapter;
    /**
     * Hidden on pull-to-refresh and after a successful multi-item delete.
     */
    public View bottomLayout;
    public Paint paint = new Paint();
    public TextView deleteButton,markButton, selectButton;
    /**
     * Static, so the value is shared by every instance and outlives this fragment. This class only
     * ever writes "marked" to it, on creation and after a multi-item delete.
     */
    public static String markState = "NotificationFragment";
    /**
     * Holds the ids of items whose enabled flag is set. The delete and mark buttons rebuild it
     * from scratch right before use, and it is cleared by resetSelection, by a deselect, and by a
     * successful multi-item delete.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    /**
     * Scoped to the activity, so the loaded list outlives this fragment and is shared with any
     * other fragment of the same activity that asks for NotificationViewModel.
     */
    public NotificationViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, telling the host which screen is showing and passing it a resolved
        // string.
        callback.bindViewWithTag(Screen.DASHBOARD_NOTIFICATION, StringResolver.resolve(157, activity));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched first because reloadList, called near the end of this method, reads and writes
        // viewModel.notifications.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(NotificationViewModel.class);
        errorLayout = findView(R.id.errorLayout);
        bottomLayout = findView(R.id.bottomLayout);
        markButton = (TextView) findView(R.id.btn_mark);
        deleteButton = (TextView) findView(R.id.btn_delete);
        selectButton = (TextView) findView(R.id.btn_select_deselect);

        // The three buttons are looked up before this point and get their listeners right after.
        // setupLinearList runs before reloadList so the list exists when the success path installs
        // the adapter.
        initViews();
        setPullToRefreshVisible(true);

        deleteButton.setOnClickListener(this);
        markButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);

        setupLinearList();

        reloadList();

        // Set on every creation, so the static value is "marked" whenever this screen has been
        // built.
        markState = "marked";

        // swipe directions: left | right
        NotificationSwipeCallback mAdapter = new NotificationSwipeCallback(this, 0, 12);
        // The 0 argument disables dragging; the swipe callback receives this fragment itself.
        ItemTouchHelper mIth = new ItemTouchHelper(mAdapter);
        mIth.attachToRecyclerView(recyclerView);
    }

    public final void reloadList() {
        // Opens the loading dialog, hides the error layout and shows the swipe container, so a
        // retry from the error screen starts from a visible list area.
        AppUtils.showLoadingDialog(activity);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        // The authorization value and crypto helper come from the PreferenceStore and CryptoHelper
        // instances for the activity; the result arrives in the anonymous observer below.
        viewModel.loadNotifications(callback.getRenderer(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new DisposableSingleObserver() {
                    @Override
                    public void onError(Throwable throwable) {
                        FirebaseAnalyticsLogger.logEvent("NotificationModuleNotificationListFailed","Action");
                        CleverTapLogger.pushCleverTapEvent("NotificationModuleNotificationListFailed","Action");
                        // Nothing on screen changes once the fragment is detached. Otherwise the
                        // list widgets are hidden and the error layout shown before handleError
                        // picks a reaction.
                        if (isAdded()) {
                            recyclerView.setVisibility(View.GONE);
                            pullToRefreshView.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            // Of the listener's outcomes, onResume shows the no-internet message,
                            // onPause jumps to the invalid-token screen, and every other one shows
                            // the server-error message. Each error layout's retry runs reloadList
                            // again.
                            ApiClient.handleError(throwable, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onStartWithState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onResume() {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.NO_INTERNET, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onResumeWithState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onPause() {
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }

                                @Override
                                public void onPauseWithState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));

                                }

                                @Override
                                public void onSaveState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onRestoreState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }
                            });
                            ApiClient.disposables.clear();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        List list = (List) result;
                        // Stored before the attachment check, so the loaded list is kept in the
                        // view model even if the fragment has left; only the view update and the
                        // disposables clear wait for isAdded.
                        viewModel.notifications = list;
                        if (isAdded()) {
                            refreshView(NotificationListFragment.this);
                            ApiClient.disposables.clear();
                        }
                        FirebaseAnalyticsLogger.logEvent("NotificationModuleNotificationList","Action");
                        CleverTapLogger.pushCleverTapEvent("NotificationModuleNotificationList","Action");
                    }
                });
    }

    // leaving or entering edit mode: nothing selected, the button offers "select all" again
    public void resetSelection(int from) {
        selectButton.setText(StringResolver.resolve(2276, getActivity()));
        if (viewModel.notifications != null) {
            // Only items from index from onward are unset, while selectedIds is emptied
            // completely. With five items and from = 2, items 2, 3 and 4 lose their flag but 0 and
            // 1 keep it. A null list skips the loop.
            for (int z = from; z < viewModel.notifications.size(); z++) {
                viewModel.notifications.get(z).setEnabled(false);
            }
        }
        selectedIds.clear();
    }

    @Override
    public void onRefresh(int position) {
        // The position argument is unused. The spinner stops at once because reloadList shows its
        // own loading dialog, and invalidateOptionsMenu makes the activity rebuild its menu.
        reloadList();
        bottomLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onItemSelected(View v, int pos) {
        // Status 0 marks an unread item; markRead runs alongside the navigation and sets the
        // status to 1 when its request succeeds.
        if (viewModel.notifications.get(pos).getStatus() == 0)
            markRead(pos);
        // The detail screen receives the row position and the notification id as arguments.
        Fragment fragment = new NotificationDetailFragment();
        Bundle notify_info = new Bundle();
        notify_info.putInt("position", pos);
        notify_info.putInt("id", viewModel.notifications.get(pos).getId());
        FirebaseAnalyticsLogger.logEvent("NotificationDetailPage","Action");
        CleverTapLogger.pushCleverTapEvent("NotificationDetailPage","Action");
        fragment.setArguments(notify_info);
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) getContext();
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        // The detail screen is added, not replaced, over the host frame under a fixed tag and put
        // on the back stack, so Back removes it and shows this list again.
        transaction.add(R.id.baseActivityFrameLayout, fragment, "NOTIFICATION_DETAIL_FRAGMENT");
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * Sends a request through loadNotificationsCount for the item at pos, passing its id and the
     * stored authorization. Failures show the same error layouts and retry as reloadList.
     */
    public final void markRead(int pos) {
        AppUtils.showLoadingDialog(activity);
        viewModel.loadNotificationsCount(callback.getRenderer(),
                viewModel.notifications.get(pos).getId(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                new DisposableSingleObserver() {
                    @Override
                    public void onError(Throwable throwable) {
                        FirebaseAnalyticsLogger.logEvent("MarkReadNotificationFailed","Action");
                        CleverTapLogger.pushCleverTapEvent("MarkReadNotificationFailed","Action");
                        if (isAdded()) {
                            recyclerView.setVisibility(View.GONE);
                            pullToRefreshView.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            ApiClient.handleError(throwable, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onStartWithState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onResume() {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.NO_INTERNET, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onResumeWithState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onPause() {
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }

                                @Override
                                public void onPauseWithState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));

                                }

                                @Override
                                public void onSaveState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }

                                @Override
                                public void onRestoreState(Bundle bundle) {
                                    StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The status change is kept in the view model even when the fragment is
                        // detached; only the row refresh needs isAdded.
                        viewModel.notifications.get(pos).setStatus(1);
                        // The stored count is a string and is decreased by one only while above
                        // zero, so "3" becomes "2" and "0" stays "0". A non-numeric value makes
                        // Integer.parseInt throw NumberFormatException.
                        if(Integer.parseInt(PreferenceStore.getInstance(activity).getNotificationCount())>0) {
                            int count = Integer.parseInt(PreferenceStore.getInstance(activity).getNotificationCount());
                            PreferenceStore.getInstance(activity).setNotificationCount(Integer.toString(count - 1));
                        }
                        if (isAdded())
                            adapter.notifyItemChanged(pos);
                        FirebaseAnalyticsLogger.logEvent("MarkReadNotification","Action");
                        CleverTapLogger.pushCleverTapEvent("MarkReadNotification","Action");
                    }
                });
    }

    /**
     * Static entry point used by the error layouts' retry lambdas; it reruns reloadList.
     */
    public static void retryLoad(final NotificationListFragment fragment) {
        fragment.reloadList();
    }

    /**
     * Has three outcomes. A non-empty list shows the list with a new adapter and returns early; an
     * empty list shows the no-data layout; a null list shows the server-error layout. Neither
     * error layout gets a retry action, since the listener passed is null.
     */
    public static void refreshView(final NotificationListFragment fragment) {
        if (fragment.viewModel.notifications != null) {
            if (fragment.viewModel.notifications.size() > 0) {
                fragment.pullToRefreshView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.adapter = new NotificationAdapter(fragment.viewModel.notifications, fragment);
                fragment.recyclerView.setAdapter(fragment.adapter);
                return;
            } else {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.pullToRefreshView.setVisibility(View.GONE);
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                StringResolver.showErrorLayout(fragment.errorLayout, ErrorKind.NO_DATA, fragment.activity, null);
            }
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.pullToRefreshView.setVisibility(View.GONE);
            fragment.swipeRefresh.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            StringResolver.showErrorLayout(fragment.errorLayout, ErrorKind.SERVER_ERROR, fragment.activity, null);
        }

        // Reached only in the empty and null cases, because the non-empty branch returns first, so
        // the clear-notifications icon is hidden only when there is nothing to show.
        fragment.callback.bindView(Screen.HIDE_CLEAR_NOTIFICATIONS_ICON);

    }

    /**
     * Marks every notification as read in one request, after opening the loading dialog;
     * ClearNotificationCallback handles the result with this fragment.
     */
    public static void fetchData(final NotificationListFragment fragment) {
        AppUtils.showLoadingDialog(fragment.activity);
        fragment.viewModel.markAllRead(fragment.callback.getRenderer(),
                PreferenceStore.getInstance(fragment.activity).getAuthorization(),
                new ClearNotificationCallback(fragment));

    }

    @Override
    public void onItemSelectedChanged(View v, int position, boolean isChecked) {
        // The checkbox state is written straight onto the item, which is where the delete, mark
        // and select-all logic later read the selection from.
        viewModel.notifications.get(position).setEnabled(isChecked);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                // The selection is rebuilt from the items' flags on each press. One id leads to
                // one confirmation text and RefreshCallback, two or more lead to another text and
                // RetryCallback, and none shows a toast.
                selectedIds.clear();
                for (int i = 0; i < viewModel.notifications.size(); i++) {
                    if (viewModel.notifications.get(i).getEnabled()) {
                        selectedIds.add(viewModel.notifications.get(i).getId());
                    }
                }
                if (!selectedIds.isEmpty()) {
                    if (selectedIds.size() == 1) {
                        AppUtils.showConfirmDialog(StringResolver.resolve(7777, activity), activity, new RefreshCallback(this));
                    } else {
                        AppUtils.showConfirmDialog(StringResolver.resolve(777, activity), activity, new RetryCallback(this));
                    }
                } else {
                    Toast.makeText(getActivity(), "Select any one", Toast.LENGTH_LONG).show();
                }
                break;


            case R.id.btn_select_deselect:
                if (selectButton.getText().toString().equalsIgnoreCase("Select All")) {
                    selectButton.setText(StringResolver.resolve(2277, getActivity()));
                    // Item 0 is read directly, so this branch needs a non-empty list. Select-all
                    // pins that item and deselect unpins it.
                    viewModel.notifications.get(0).setPinned(true);
                    for (int z = 0; z < viewModel.notifications.size(); z++) {
                        // Selecting only sets the flags; selectedIds is filled later, when delete
                        // or mark is pressed.
                        viewModel.notifications.get(z).setEnabled(true);
                    }
                }
                else if(selectButton.getText().toString().equalsIgnoreCase("Seleccionar todo")){
                    selectButton.setText(StringResolver.resolve(2277, getActivity()));
                    viewModel.notifications.get(0).setPinned(true);
                    for (int z = 0; z < viewModel.notifications.size(); z++) {
                        viewModel.notifications.get(z).setEnabled(true);
                    }
                }
                else if(selectButton.getText().toString().equalsIgnoreCase("deseleccionar todo")){
                    selectButton.setText(StringResolver.resolve(2276, getActivity()));
                    viewModel.notifications.get(0).setPinned(false);
                    for (int z = 0; z < viewModel.notifications.size(); z++) {
                        viewModel.notifications.get(z).setEnabled(false);
                    }
                    if (!selectedIds.isEmpty()) {
                        selectedIds.clear();
                    }
                }
                else {
                    selectButton.setText(StringResolver.resolve(2276, getActivity()));
                    viewModel.notifications.get(0).setPinned(false);
                    for (int z = 0; z < viewModel.notifications.size(); z++) {
                        viewModel.notifications.get(z).setEnabled(false);
                    }
                    if (!selectedIds.isEmpty()) {
                        selectedIds.clear();
                    }
                }
                // Rebinds every row so the checkboxes match the new flags.
                adapter.notifyDataSetChanged();
                break;

            case R.id.btn_mark:
                selectedIds.clear();
                // Rebuilds selectedIds the same way as delete, but marking proceeds without a
                // confirmation dialog.
                for (int i = 0; i < viewModel.notifications.size(); i++) {
                    if (viewModel.notifications.get(i).getEnabled()) {
                        selectedIds.add(viewModel.notifications.get(i).getId());
                    }
                }
                if (!selectedIds.isEmpty()) {
                    AppUtils.showLoadingDialog(activity);
                    Log.v("selected ID", selectedIds.toString());
                    // Ids are joined with commas and the trailing comma is cut off: [4, 9, 12]
                    // gives "4,9,12". The list is non-empty here, so there is always a trailing
                    // comma to cut.
                    StringBuilder channelCodes = new StringBuilder("");
                    for (Integer code : selectedIds) {
                        channelCodes.append(code);
                        channelCodes.append(",");
                    }
                    String selectedCodes = channelCodes.toString();
                    if (selectedCodes.length() > 0) {
                        selectedCodes = selectedCodes.substring(0, (selectedCodes.length() - 1));
                    }
                    // Gson encodes the string as a JSON string literal, so the log shows the ids
                    // in quotes.
                    Log.v("Comma seprated", new Gson().toJson(selectedCodes));
                    AppUtils.showLoadingDialog(activity);
                    // dismissNotification carries the joined ids; MarkReadCallback, given this
                    // fragment, handles the result.
                    viewModel.dismissNotification(callback.getRenderer(),
                            selectedCodes,
                            PreferenceStore.getInstance(activity).getAuthorization(),
                            new MarkReadCallback(this));
                } else {
                    Toast.makeText(getActivity(), "Select any one", Toast.LENGTH_LONG).show();
                }
                break;


        }
    }

    public void deleteItem(final int position) {
        // Uses selectedIds as it stands, without rebuilding it from the item flags, so its content
        // decides between a multi-item delete and removing the single row at position.
        AppUtils.showLoadingDialog(activity);
        Log.v("selected ID", selectedIds.toString());
        StringBuilder channelCodes = new StringBuilder("");
        for (Integer code : selectedIds) {
            channelCodes.append(code);
            channelCodes.append(",");
        }
        String selectedCodes = channelCodes.toString();
        // With an empty selectedIds the builder stays empty and this check skips the trim, since
        // substring(0, -1) would throw; the request then carries an empty id string.
        if (selectedCodes.length() > 0) {
            selectedCodes = selectedCodes.substring(0, (selectedCodes.length() - 1));
        }
        Log.v("Comma seprated", new Gson().toJson(selectedCodes));
        // Only exceptions thrown while making the call reach the catch below; a failed request is
        // reported to onError instead.
        try {
            viewModel.deleteNotification(callback.getRenderer(),
                    selectedCodes,
                    PreferenceStore.getInstance(activity).getAuthorization(),
                    new DisposableSingleObserver() {
                        @Override
                        public void onError(Throwable throwable) {
                            FirebaseAnalyticsLogger.logEvent("DeleteNotificationItemFailed","Action");
                            CleverTapLogger.pushCleverTapEvent("DeleteNotificationItemFailed","Action");
                            if (isAdded()) {
                                recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                ApiClient.handleError(throwable, activity, new LifecycleListener() {
                                    @Override
                                    public void onStart() {
                                        StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                    }

                                    @Override
                                    public void onStartWithState(Bundle bundle) {
                                        StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                    }

                                    @Override
                                    public void onResume() {
                                        StringResolver.showErrorLayout(errorLayout, ErrorKind.NO_INTERNET, activity, view -> retryLoad(NotificationListFragment.this));
                                    }

                                    @Override
                                    public void onResumeWithState(Bundle bundle) {
                                        StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                    }

                                    @Override
                                    public void onPause() {
                                        callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                    }

                                    @Override
                                    public void onPauseWithState(Bundle bundle) {
                                        StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));

                                    }

                                    @Override
                                    public void onSaveState(Bundle bundle) {
                                        StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                    }

                                    @Override
                                    public void onRestoreState(Bundle bundle) {
                                        StringResolver.showErrorLayout(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryLoad(NotificationListFragment.this));
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {
                            int status_code = ((Response) response).code();
                            // Only a 2xx Retrofit response changes the list. Any other code falls
                            // through to the row refresh and is still logged as a success event.
                            if (status_code >= 200 && status_code < 300) {

                                // With ids selected, the whole list is reloaded and the bottom bar
                                // hidden; with none, only the row at position is removed from the
                                // adapter.
                                if (selectedIds.size() > 0) {
                                    selectedIds.clear();
                                    adapter.notifyDataSetChanged();
                                    reloadList();
                                    bottomLayout.setVisibility(View.GONE);
                                    markState = "marked";
                                } else {
                                    adapter.removeItem(position);
                                    adapter.notifyItemChanged(position);
                                }

                            }
                            // Runs for every response, after either branch above, as long as the
                            // fragment is attached.
                            if (isAdded()) {
                                adapter.notifyItemChanged(position);
                            }
                            FirebaseAnalyticsLogger.logEvent("DeleteNotificationItem","Action");
                            CleverTapLogger.pushCleverTapEvent("DeleteNotificationItem","Action");
                        }
                    });
        } catch (Exception ex) {
            // Closes the loading dialog opened at the start of this method and shows a message
            // dialog in its place.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.resolve(13, activity), null);
        }
    }


    /** The accessors the list's callbacks use. */
    public static RecyclerView getListRecyclerView(NotificationListFragment fragment) {
        return fragment.recyclerView;
    }

    /**
     * Returns the same recyclerView as getListRecyclerView; likewise, getListPresenter and
     * getPresenter both return the same callback.
     */
    public static RecyclerView getAllRecyclerView(NotificationListFragment fragment) {
        return fragment.recyclerView;
    }

    public static ViewBinder getListPresenter(NotificationListFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPresenter(NotificationListFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getHostActivity(NotificationListFragment fragment) {
        return fragment.activity;
    }

    /**
     * Delegates to markRead, so it also opens the loading dialog and sends the request for that
     * position's id.
     */
    public static void markItemRead(NotificationListFragment fragment, int position) {
        fragment.markRead(position);
    }
}
