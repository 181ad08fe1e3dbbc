package app.listener;

import android.os.Bundle;

import app.navigation.Screen;

/** The host activity (an {@link app.ui.callback.ViewBinder}) as NotificationDetailFragment.getRequestHandler hands it out. */
public interface RequestHandler {

    void bindViewWithState(Screen screen, Bundle bundle);
}
