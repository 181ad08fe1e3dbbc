package app.events.booking;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import aw.setar.pay.R;

import b.v.b0;

import app.api.callback.ApiClient;
import app.navigation.TransactionType;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import d.b.r.a_2;

import h.h0;

public class EventTicketQRCodeCallback extends a_2 {
    public final EventTicketQRFragment fragment;

    @Override
    public void a(Throwable th) {
        FirebaseAnalyticsLogger.logEvent("EventTicketQRCodeFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("EventTicketQRCodeFailed", "Action");
        if (this.fragment.Q()) {
            ApiClient.handleError(th, EventTicketQRFragment.getContextById(this.fragment), new LifecycleListener() {
                @Override
                public void onRestoreState(Bundle bundle) {
                    EventTicketQRFragment.getHostActivityByTag(EventTicketQRCodeCallback.this.fragment).onFragmentEvent(TransactionType.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    EventTicketQRFragment.getHostActivityByKey(EventTicketQRCodeCallback.this.fragment).onFragmentEvent(TransactionType.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(121, EventTicketQRFragment.getContext(EventTicketQRCodeCallback.this.fragment)));
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(TransactionType.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                    EventTicketQRFragment.getHostActivityByName(EventTicketQRCodeCallback.this.fragment).onFragmentEvent(TransactionType.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPause() {
                    EventTicketQRFragment.getHostActivityById(EventTicketQRCodeCallback.this.fragment).onFragmentEvent(TransactionType.INVALID_ACCESS_TOKEN, (Bundle) null);
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    EventTicketQRFragment.getHostActivity(EventTicketQRCodeCallback.this.fragment).onFragmentEvent(TransactionType.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStart() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(319, EventTicketQRFragment.getContextByKey(EventTicketQRCodeCallback.this.fragment)));
                    EventTicketQRCodeCallback.this.fragment.callback.onFragmentEvent(TransactionType.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    EventTicketQRFragment.getHostActivityByIndex(EventTicketQRCodeCallback.this.fragment).onFragmentEvent(TransactionType.WARNING_MESSAGE, bundle);
                }
            });
        }
    }

    @Override
    public void a(Object obj) {
        h0 body = (h0) obj;
        this.fragment.logoBitmap = BitmapFactory.decodeStream(body.c());
        if (this.fragment.Q()) {
            FirebaseAnalyticsLogger.logEvent("EventTicketQRCode", "Action");
            CleverTapLogger.pushCleverTapEvent("EventTicketQRCode", "Action");
            ((ImageView) this.fragment.rootView.findViewById(R.id.ticketQRCodeImage)).setImageBitmap(this.fragment.logoBitmap);
            ApiClient.ProgressHelper.dismiss();
        }
    }

    public EventTicketQRCodeCallback(EventTicketQRFragment eventTicketQRFragment) {
        this.fragment = eventTicketQRFragment;
    }
}
