/*
 * Handles the profile image download for DashboardFragment. The response body is decoded into a
 * Bitmap and stored through PreferenceStore, then shown on the fragment if it is still attached.
 * Success and failure each log an analytics event to both services, and failure changes nothing
 * else.
 */
package app.dashboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.navigation.PreferenceStore;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.ResponseBody;

public class ProfileImageCallback extends DisposableSingleObserver<ResponseBody> {

  public final DashboardFragment statusFragment;

  public ProfileImageCallback(DashboardFragment statusFragment) {
    this.statusFragment = statusFragment;
  }

  @Override
  public void onSuccess(ResponseBody data) {
    if (data != null) {
      // decodeStream returns null for bytes it cannot decode, and that null is passed on to
      // setProfilePic.
      Bitmap bitmap = BitmapFactory.decodeStream(data.byteStream());
      PreferenceStore.getInstance(DashboardFragment.getActivityForExtras(statusFragment)).setProfilePic(bitmap);
      // The picture is stored even when the fragment is no longer added; only the avatar refresh
      // is skipped.
      if (statusFragment.isAdded()) {
        statusFragment.showUserAvatar();
      }
    }
    FirebaseAnalyticsLogger.logEvent("DashBoardGetUserProfileImage", "Action");
    CleverTapLogger.pushCleverTapEvent("DashBoardGetUserProfileImage", "Action");
  }

  @Override
  public void onError(Throwable throwable) {
    FirebaseAnalyticsLogger.logEvent("DashBoardGetUserProfileImageFailed", "Action");
    CleverTapLogger.pushCleverTapEvent("DashBoardGetUserProfileImageFailed", "Action");
  }
}
