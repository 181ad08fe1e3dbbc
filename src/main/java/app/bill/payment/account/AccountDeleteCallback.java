/*
 * Receives the server's reply to an account deletion started from BillerAccountFragment and
 * updates that fragment's shared state. A reply with status 200 removes the entry at the stored
 * index from viewModel.options, lets the view model resync its selection, redraws the adapter and
 * shows a close dialog. Any other status shows a generic message dialog. A thrown error goes to
 * ApiClient.handleError with a listener whose methods route to the warning or invalid-token
 * screens.
 */
package app.bill.payment.account;

import android.os.Bundle;

import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.util.ResourceUtils;

import core.network.callback.ResultCallback;

import java.net.HttpURLConnection;

import retrofit2.Response;

/**
 * Handle account delete api call
 */
public class AccountDeleteCallback extends ResultCallback<Response<Void>> {

    public final BillerAccountFragment fragment;
    /**
     * Index into viewModel.options taken when the deletion was confirmed; it is applied to
     * whatever list is there when the reply arrives, so it must still name the same account.
     */
    public final int position;

    public AccountDeleteCallback(BillerAccountFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Response result) {
        BillerAccountFragment fragment = this.fragment;

        // Only status 200 counts as deleted; for example, a 204 reply takes the else branch and
        // shows the failure message.
        if (result.code() == HttpURLConnection.HTTP_OK) {
            int i = this.position;
            // An int argument selects List.remove(int index), so later entries shift down:
            // removing index 1 from [A, B, C] leaves [A, C].
            fragment.viewModel.options
                    .remove(i);
            fragment.viewModel.syncSelection();
            // A full redraw is used because every row after the removed one now has a new
            // position.
            fragment.accountAdapter.notifyDataSetChanged();
            AppUtils.showCloseDialog(fragment.activity, ResourceUtils.getString(700092, fragment.activity), null);
        } else {
            AppUtils.showMessageDialog(fragment.activity, ResourceUtils.getString(13,
                    fragment.activity), (BundleListener) null);
        }
    }

    @Override
    public void onError(Throwable t) {
        // ApiClient.handleError decides which listener method runs; onStart and onResume build
        // their own warning text, while the state variants forward the bundle they are given.
        ApiClient.handleError(t, fragment.activity, new LifecycleListener() {
            @Override
            public void onStart() {
                Bundle extras = new Bundle();
                extras.putString("warningMessage", ResourceUtils.getString(319, fragment.activity));

                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, extras);
            }

            @Override
            public void onResume() {
                Bundle extras = new Bundle();
                extras.putString("warningMessage", ResourceUtils.getString(121, fragment.activity));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, extras);
            }

            @Override
            public void onStartWithState(Bundle savedInstanceState) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onResumeWithState(Bundle savedInstanceState) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onPause() {
                fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onPauseWithState(Bundle savedInstanceState) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onSaveState(Bundle savedInstanceState) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onRestoreState(Bundle savedInstanceState) {
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);

            }

        });
    }
}
