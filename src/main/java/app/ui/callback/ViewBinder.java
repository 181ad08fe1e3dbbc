package app.ui.callback;

import android.os.Bundle;

import app.api.callback.MerchantApi;
import app.listener.RequestHandler;
import app.navigation.Screen;

/**
 * The host activity as its fragments and dialogs see it (BaseFragment.callback, BaseDialogFragment.host): opens the
 * screens the fragments ask for and hands out the API service. Every host activity implements the four abstract methods;
 * the other names the fragments call are the same four under other names and hand on to them.
 */
public interface ViewBinder extends ScreenPresenter, RequestHandler {

    /** Opens (or acts on) the screen. */
    void bindView(Screen screen);

    /** Opens the screen with its arguments (a WARNING_MESSAGE bundle carries "warningMessage"). */
    @Override
    void bindViewWithState(Screen screen, Bundle bundle);

    /** Opens the screen under the given title / fragment tag. */
    void bindViewWithTag(Screen screen, String tag);

    /** The Retrofit service of the wallet platform. */
    MerchantApi getRenderer();

    default void bindView(Screen screen, Bundle bundle) {
        bindViewWithState(screen, bundle);
    }

    /** Called with a title instead of a bundle. */
    default void bindViewWithState(Screen screen, Object tag) {
        bindViewWithTag(screen, (String) tag);
    }

    default void navigateTo(Screen screen) {
        bindView(screen);
    }

    default void navigateTo(Screen screen, Bundle bundle) {
        bindViewWithState(screen, bundle);
    }

    default void navigate(Screen screen) {
        bindView(screen);
    }

    /** Called with a bundle (or null) and with a title. */
    default void navigate(Screen screen, Object arg) {
        if (arg instanceof String) {
            bindViewWithTag(screen, (String) arg);
        } else {
            bindViewWithState(screen, (Bundle) arg);
        }
    }

    default void dispatch(Screen screen) {
        bindView(screen);
    }

    default void dispatch(Screen screen, Bundle bundle) {
        bindViewWithState(screen, bundle);
    }

    default void openScreen(Screen screen, Bundle bundle) {
        bindViewWithState(screen, bundle);
    }

    default void handleEvent(Screen screen, Bundle bundle) {
        bindViewWithState(screen, bundle);
    }

    default void a(Screen screen) {
        bindView(screen);
    }

    default void a(Screen screen, Bundle bundle) {
        bindViewWithState(screen, bundle);
    }

    default void a(Screen screen, String tag) {
        bindViewWithTag(screen, tag);
    }

    default void onScreenEvent(Screen screen) {
        bindView(screen);
    }

    default void onFragmentEvent(Screen screen) {
        bindView(screen);
    }

    default void onFragmentEvent(Screen screen, Bundle bundle) {
        bindViewWithState(screen, bundle);
    }

    default void onFragmentEvent(Screen screen, String tag) {
        bindViewWithTag(screen, tag);
    }

    default void updateScreenTitle(Screen screen, String title) {
        bindViewWithTag(screen, title);
    }

    default void onScreenChanged(Screen screen, String title) {
        bindViewWithTag(screen, title);
    }

    default void setScreen(Screen screen, String title) {
        bindViewWithTag(screen, title);
    }

    default void bindViewWithTitle(Screen screen, String title) {
        bindViewWithTag(screen, title);
    }

    default MerchantApi getApi() {
        return getRenderer();
    }

    default MerchantApi getApiService() {
        return getRenderer();
    }

    default MerchantApi getMerchantApi() {
        return getRenderer();
    }

    default MerchantApi getDisposables() {
        return getRenderer();
    }
}
