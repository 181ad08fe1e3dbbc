/*
 * Turns the error callbacks that ApiRequests.handleError makes for a failed ProceedToPayObserver
 * request into UI on the cart fragment. Every method but onPause shows an error kind in the
 * fragment's errorLayout, with a retry that reloads the cart using the observer's original reload
 * flag. onStart, onStartWithState, onSaveState and onRestoreState use SERVER_ERROR,
 * onResumeWithState and onPauseWithState use UN_KNOW_ERROR, and onResume uses NO_INTERNET.
 * Incoming bundles are ignored.
 */
package app.shop.foodlist;

import android.os.Bundle;

import app.navigation.ErrorKind;
import app.navigation.Screen;
import app.ui.callback.LifecycleListener;

import base.util.StringResolver;

public class ProceedToPayErrorCallback implements LifecycleListener {
    public final ProceedToPayObserver observer;

    public ProceedToPayErrorCallback(ProceedToPayObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onStartWithState(Bundle savedInstanceState) {
        // Passing observer.reload to reloadCart keeps the retry on the same path as the request
        // that failed.
        StringResolver.showError(observer.fragment.errorLayout, ErrorKind.SERVER_ERROR, observer.fragment.activity, v -> FoodCartFragment.reloadCart(observer.fragment, observer.reload));
    }

    @Override
    public void onResumeWithState(Bundle savedInstanceState) {
        StringResolver.showError(observer.fragment.errorLayout, ErrorKind.UN_KNOW_ERROR, observer.fragment.activity, v -> FoodCartFragment.reloadCart(observer.fragment, observer.reload));
    }

    @Override
    public void onPauseWithState(Bundle outState) {
        StringResolver.showError(observer.fragment.errorLayout, ErrorKind.UN_KNOW_ERROR, observer.fragment.activity, v -> FoodCartFragment.reloadCart(observer.fragment, observer.reload));
    }

    @Override
    public void onSaveState(Bundle outState) {
        StringResolver.showError(observer.fragment.errorLayout, ErrorKind.SERVER_ERROR, observer.fragment.activity, v -> FoodCartFragment.reloadCart(observer.fragment, observer.reload));
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        StringResolver.showError(observer.fragment.errorLayout, ErrorKind.SERVER_ERROR, observer.fragment.activity, v -> FoodCartFragment.reloadCart(observer.fragment, observer.reload));
    }

    @Override
    public void onStart() {
        StringResolver.showError(observer.fragment.errorLayout, ErrorKind.SERVER_ERROR, observer.fragment.activity, v -> FoodCartFragment.reloadCart(observer.fragment, observer.reload));
    }

    @Override
    public void onResume() {
        StringResolver.showError(observer.fragment.errorLayout, ErrorKind.NO_INTERNET, observer.fragment.activity, v -> FoodCartFragment.reloadCart(observer.fragment, observer.reload));
    }

    @Override
    public void onPause() {
        // Shows no error layout; it navigates to the invalid access token screen with no bundle.
        FoodCartFragment.navigatorOf(observer.fragment).navigate(Screen.INVALID_ACCESS_TOKEN, null);
    }
}
