/*
 * Click handler that opens the FAQ page in a browser through an ACTION_VIEW intent, notifies the
 * optional callback with a null bundle and then dismisses the given dialog.
 */
package app.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ui.callback.BundleListener;

public class FaqLinkListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final BundleListener callback;
    public final AlertDialog dialog;

    public FaqLinkListener(FragmentActivity activity, BundleListener callback, AlertDialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallet.example/faqs/"));
        // If no app handles the intent, startActivity throws, and then neither the callback nor
        // the dismissal runs.
        activity.startActivity(browserIntent);
        if (callback != null)
            callback.onBundleReceived(null);
        dialog.dismiss();
    }
}
