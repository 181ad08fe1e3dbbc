/*
 * Handles the result of the profile-image request. A successful body is decoded into a bitmap and
 * saved through PreferenceStore, and it is shown circle-cropped in the owning QrCodeDialogFragment
 * only while that fragment is still added. A failure is passed to ApiRequests.handleError, whose
 * lifecycle listener navigates to the invalid-token screen from onPause. Success and failure are
 * each logged to two analytics loggers.
 */
package app.payment.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.ResponseBody;

/**
 * Callback associated with the Get Profile Image API.
 */
public class ProfileImageCallback extends DisposableSingleObserver {
    public final QrCodeDialogFragment fragment;

    public ProfileImageCallback(QrCodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable t) {
        FirebaseAnalyticsLogger.logEvent("UserProfileImageFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileImageFailed", "Action");
        // Errors are only routed while the fragment is added, because the handler uses its host
        // activity and navigation host. The failure event is logged either way.
        if (fragment.isAdded()) {
            ApiRequests.handleError(t, fragment.hostActivity, new LifecycleListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStartWithState(@NonNull Bundle savedState) {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onResumeWithState(@NonNull Bundle savedState) {
                }

                @Override
                public void onPause() {
                    // Of all the lifecycle hooks passed to handleError, only onPause has any
                    // effect: it sends the user to the invalid-access-token screen with no
                    // arguments.
                    fragment.host.navigate(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                }

                @Override
                public void onPauseWithState(@NonNull Bundle savedState) {
                }

                @Override
                public void onSaveState(@NonNull Bundle outState) {
                }

                @Override
                public void onRestoreState(@Nullable Bundle savedState) {
                }
            });
        }
    }

    @Override
    public void onSuccess(Object o) {
        ResponseBody bodyObject = (ResponseBody) o;
        // A null body skips decoding and display, but the success events below are still logged.
        if (bodyObject != null) {
            final Bitmap bmp = BitmapFactory.decodeStream(bodyObject.byteStream());
            // The bitmap is saved even when the fragment is no longer added; only the display step
            // depends on isAdded.
            PreferenceStore.getInstance(fragment.hostActivity).setProfilePic(bmp);
            if (fragment.isAdded()) {
                Bitmap mask = AppUtils.toCircleBitmap(bmp);
                fragment.userImage.setImageBitmap(mask);
            }
        }
        FirebaseAnalyticsLogger.logEvent("UserProfileImage", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileImage", "Action");
    }
}
