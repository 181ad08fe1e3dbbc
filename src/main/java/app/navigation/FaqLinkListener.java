package app.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.callback.BundleListener;

public class FaqLinkListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final BundleListener callback;
    public final b.b.k.m dialog;

    public FaqLinkListener(FragmentActivity activity, BundleListener callback, b.b.k.m dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallet.example/faqs/"));
        activity.startActivity(browserIntent);
        if (callback != null)
            callback.onBundleReceived(null);
        dialog.dismiss();
    }
}
