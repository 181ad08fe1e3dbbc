/*
 * Handles the result of the profile photo upload that UserProfileImageFragment starts, and updates
 * that fragment. A 2xx response records the picture preference, shows a confirmation and leaves
 * the screen. A non-2xx response or an error restores the view model's previous bitmap and reports
 * the problem. UI work runs only while the fragment is added, but analytics events are sent in
 * every case.
 */
package app.profile.upload;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.api.callback.ApiRequests;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.util.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class ProfileImageUploadCallback extends DisposableSingleObserver {
  public final UserProfileImageFragment fragment;

  public ProfileImageUploadCallback(final UserProfileImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(Throwable t) {
    FirebaseAnalyticsLogger.logEvent("UserProfileUploadImageFailed", "Action");
    CleverTapLogger.pushCleverTapEvent("UserProfileUploadImageFailed", "Action");
    // A detached fragment has no usable views or activity, so the error path stops after logging.
    if (this.fragment.isAdded()) {
      if (this.fragment.viewModel.profileBitmap != null) {

        fragment.profileImage.setImageBitmap(fragment.viewModel.profileBitmap);

      }
      // Of the listener's callbacks, only onPause acts, sending the user to the
      // invalid-access-token screen. The others are empty.
      ApiRequests.handleError(t, fragment.activity, new LifecycleListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStartWithState(@NonNull Bundle bundle) {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onResumeWithState(@NonNull Bundle bundle) {

        }

        @Override
        public void onPause() {
          UserProfileImageFragment.errorHandlerOf(ProfileImageUploadCallback.this.fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
        }

        @Override
        public void onPauseWithState(@NonNull Bundle bundle) {

        }

        @Override
        public void onSaveState(@NonNull Bundle bundle) {

        }

        @Override
        public void onRestoreState(@NonNull Bundle bundle) {

        }
      });
    }
  }

  @Override
  public void onSuccess(Object data) {
    // The class uses the raw observer type, so the value arrives as Object and is cast to the
    // Response the upload returns.
    Response<Void> apiResponse = (Response<Void>) data;
    if (this.fragment.isAdded()) {
      final int responseCode = apiResponse.code();
      // For example, a 204 takes this branch, while a 401 or 500 falls to the else branch below.
      if (responseCode >= 200 && responseCode < 300) {
        String uri = "";
        StringUtils.saveString(PreferenceStore.getInstance(UserProfileImageFragment.activityOf(fragment)).prefs, "userProfilePic", uri);
        Context context = fragment.activity.getApplicationContext();
        StringUtils.showMessage(260, fragment.activity, context, 1);
        // Returns to the previous screen after the success message is shown.
        fragment.activity.onBackPressed();

      } else {
        if (fragment.viewModel.profileBitmap != null) {
          UserProfileImageFragment.profileImageOf(fragment).setImageBitmap(fragment.viewModel.profileBitmap);
        }
        Context context = fragment.activity.getApplicationContext();
        StringUtils.showMessage(261, fragment.activity, context, 1);
      }
    }
    // Logged as the upload event whatever the status code, and even when the fragment is detached.
    FirebaseAnalyticsLogger.logEvent("UserProfileUploadImage", "Action");
    CleverTapLogger.pushCleverTapEvent("UserProfileUploadImage", "Action");
  }

}
