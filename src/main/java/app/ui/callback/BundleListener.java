package app.ui.callback;

import android.os.Bundle;

/** Told when a message dialog (AppUtils.showMessageDialog, showWarningDialog ...) is closed; the bundle may be null. */
public interface BundleListener {

    void onBundleReceived(Bundle bundle);
}
