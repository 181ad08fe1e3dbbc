/*
 * Handles the single result of the delete-address request that DeleteAddressConfirmListener starts
 * for a ManageAddressFragment. A non-null DeliveryAddress goes to the fragment's onAddressDeleted,
 * which shows the result and reloads the list. A null result shows a message dialog instead. On
 * failure, ApiRequests.handleError receives a LifecycleListener whose callbacks each navigate
 * through fragment.callback to a warning screen, or to the invalid-token screen from onPause.
 */
package app.address.manage;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.address.model.DeliveryAddress;
import app.api.callback.ApiRequests;

/**
 * Implements success and failure callbacks for a {@link ManageAddressFragment}.
 */
public class DeleteAddressCallback extends DisposableSingleObserver {

    /**
     * The fragment whose activity, callback and address list this observer works with; it is also
     * the target of onAddressDeleted.
     */
    public final ManageAddressFragment fragment;

    public DeleteAddressCallback(ManageAddressFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(Object result) {
        // The observer is raw, so the result arrives as Object and is cast here; a result of any
        // other type throws ClassCastException before any dialog or logging.
        DeliveryAddress deliveryAddress = (DeliveryAddress) result;
        if( deliveryAddress != null ) {
            fragment.onAddressDeleted(deliveryAddress);
        } else {
            // Runs only for a null address: it shows the text b0.a returns for 13 and no further
            // action, and the address list is not reloaded.
            AppUtils.showMessageDialog(
                    fragment.activity,
                    b0.a(13, fragment.activity),
                    null
            );
        }
        // Runs after either branch, so a null result is logged as DeleteAddress too.
        FirebaseAnalyticsLogger.logEvent("DeleteAddress", "Action");
        CleverTapLogger.pushCleverTapEvent("DeleteAddress", "Action");
    }


    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("DeleteAddressFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("DeleteAddressFailed", "Action");
        // ApiRequests.handleError chooses which listener callback runs for this error; each
        // callback below only selects the screen and its arguments.
        ApiRequests.handleError(
                error,
                fragment.activity,
                new LifecycleListener() {
                    // onStart and onResume build the same single-key bundle under "warningMessage"
                    // and differ only in the text id passed to b0.a (319 here, 121 below).
                    @Override
                    public void onStart() {
                        Bundle args = new Bundle();
                        args.putString(
                                "warningMessage",
                                b0.a(319, fragment.activity)
                        );
                        fragment.callback.bindViewWithState(
                                Screen.WARNING_MESSAGE,
                                args
                        );
                    }

                    @Override
                    public void onResume() {
                        Bundle args = new Bundle();
                        args.putString(
                                "warningMessage",
                                b0.a(121, fragment.activity)
                        );
                        fragment.callback.bindViewWithState(
                                Screen.WARNING_MESSAGE,
                                args
                        );
                    }

                    // The WithState variants forward the bundle they are given unchanged, so the
                    // warning screen gets whatever keys the caller put there.
                    @Override
                    public void onStartWithState(Bundle savedInstanceState) {
                        fragment.callback.bindViewWithState(
                                Screen.WARNING_MESSAGE,
                                savedInstanceState
                        );
                    }

                    @Override
                    public void onResumeWithState(Bundle savedInstanceState) {
                        fragment.callback.bindViewWithState(
                                Screen.WARNING_MESSAGE,
                                savedInstanceState
                        );
                    }

                    // This is the only callback that opens Screen.INVALID_ACCESS_TOKEN, and it
                    // passes no arguments.
                    @Override
                    public void onPause() {
                        fragment.callback.bindViewWithState(
                                Screen.INVALID_ACCESS_TOKEN,
                                null
                        );
                    }

                    @Override
                    public void onPauseWithState(Bundle savedInstanceState) {
                        fragment.callback.bindViewWithState(
                                Screen.WARNING_MESSAGE,
                                savedInstanceState
                        );
                    }

                    @Override
                    public void onSaveState(Bundle savedInstanceState) {
                        fragment.callback.bindViewWithState(
                                Screen.WARNING_MESSAGE,
                                savedInstanceState
                        );
                    }

                    @Override
                    public void onRestoreState(Bundle savedInstanceState) {
                        fragment.callback.bindViewWithState(
                                Screen.WARNING_MESSAGE,
                                savedInstanceState
                        );
                    }
                }
        );
    }
}
