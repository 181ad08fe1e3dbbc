/*
 * Handles the result of the ticket QR-code request for EventTicketQrFragment. On success, it
 * decodes the response body into a bitmap stored on the fragment. If the fragment is still added,
 * it logs the event with both loggers, shows the bitmap in ticketQRCodeImage and dismisses the
 * progress helper. On failure, it logs a failed event and, when the fragment is added, passes the
 * error to ApiClient.handleError with a LifecycleListener. Each of that listener's callbacks sends
 * a warning bundle to the host callback, except onPause, which reports an invalid access token.
 */
package app.events.booking;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import aw.setar.pay.R;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiClient;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import okhttp3.ResponseBody;

public class EventTicketQRCodeCallback extends DisposableSingleObserver {
    public final EventTicketQrFragment fragment;

    @Override
    public void onError(Throwable th) {
        FirebaseAnalyticsLogger.logEvent("EventTicketQRCodeFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("EventTicketQRCodeFailed", "Action");
        // The isAdded check keeps a late error from reaching the activity and callback of a
        // fragment that is no longer attached.
        if (this.fragment.isAdded()) {
            ApiClient.handleError(th, this.fragment.activity, new LifecycleListener() {
                // Callbacks that receive a bundle pass it on unchanged as the warning; onResume
                // and onStart build their own bundle from b0.a with keys 121 and 319.
                @Override
                public void onRestoreState(Bundle bundle) {
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResume() {
                    // A new bundle is built here because this callback receives none; the text
                    // goes under "warningMessage".
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(121, EventTicketQRCodeCallback.this.fragment.activity));
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPause() {
                    // This is the only path that sends INVALID_ACCESS_TOKEN, and it sends a null
                    // bundle.
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStart() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(319, EventTicketQRCodeCallback.this.fragment.activity));
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(Screen.WARNING_MESSAGE, bundle);
                }
            });
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ResponseBody body = (ResponseBody) obj;
        // The bitmap is decoded before the isAdded check, so logoBitmap is set even when the
        // fragment is gone; if the bytes are not an image, decodeStream yields null and the image
        // view is cleared.
        this.fragment.logoBitmap = BitmapFactory.decodeStream(body.byteStream());
        if (this.fragment.isAdded()) {
            FirebaseAnalyticsLogger.logEvent("EventTicketQRCode", "Action");
            CleverTapLogger.pushCleverTapEvent("EventTicketQRCode", "Action");
            ((ImageView) this.fragment.rootView.findViewById(R.id.ticketQRCodeImage)).setImageBitmap(this.fragment.logoBitmap);
            ApiClient.ProgressHelper.dismiss();
        }
    }

    public EventTicketQRCodeCallback(EventTicketQrFragment eventTicketQRFragment) {
        this.fragment = eventTicketQRFragment;
    }
}
