/*
 * Observes a single download of the profile picture for QrCodeFragment. A non-null body is decoded
 * into a Bitmap and saved in PreferenceStore, and it is drawn as a circle in profileImage only
 * while the fragment is still attached. Success and failure are each logged to both analytics
 * loggers. On failure, and only while the fragment is attached, ApiRequests.handleError picks a
 * LifecycleListener method; only onPause acts, by binding the invalid-access-token screen, and the
 * other methods do nothing.
 */
package app.profile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.ResponseBody;

public class ProfileImageRequest extends DisposableSingleObserver {
    public final QrCodeFragment fragment;

    public ProfileImageRequest(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseBody responseBody = (ResponseBody) o;
        if (responseBody != null) {
            // BitmapFactory.decodeStream returns null when the bytes do not form an image, and
            // that result is still passed to setProfilePic.
            Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
            PreferenceStore.getInstance(QrCodeFragment.activityForImageStore(this.fragment)).setProfilePic(bitmap);
            // The picture is stored even after the fragment detaches, but its views are only
            // touched while isAdded is true.
            if (this.fragment.isAdded()) {
                this.fragment.profileImage.setImageBitmap(AppUtils.toCircleBitmap(bitmap));
            }
        }
        // This success event is logged even when the body was null and nothing was stored.
        FirebaseAnalyticsLogger.logEvent("UserProfileImage", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileImage", "Action");
    }

    @Override
    public void onError(Throwable th) {
        FirebaseAnalyticsLogger.logEvent("UserProfileImageFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileImageFailed", "Action");
        // A detached fragment gets only the failure analytics and no error handling or navigation.
        if (this.fragment.isAdded()) {
            ApiRequests.handleError(th, QrCodeFragment.activityForErrorHandler(this.fragment), new LifecycleListener() {
                @Override
                public void onResume() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onPause() {
                    QrCodeFragment.callbackForPause(ProfileImageRequest.this.fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                }

                @Override
                public void onSaveState(Bundle bundle) {
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                }
            });
        }
    }
}
