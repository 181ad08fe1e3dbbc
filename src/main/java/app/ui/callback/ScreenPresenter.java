package app.ui.callback;

import android.os.Bundle;

import app.navigation.Screen;

/** The host activity (a {@link ViewBinder}) as OutletTimingsDialog.getPresenter hands it out. */
public interface ScreenPresenter {

    void bindViewWithState(Screen screen, Bundle bundle);
}
