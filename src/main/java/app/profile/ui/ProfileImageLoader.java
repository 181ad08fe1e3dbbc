/*
 * Handles the result of the profile picture download started by MyProfileFragment.onStart and
 * writes it straight into that fragment's views and view model. On success the response body is
 * decoded into profileBitmap, shown (or replaced by the default avatar when decoding yields null),
 * made clickable and saved to PreferenceStore. On error the bitmap already in the view model is
 * shown if there is one, and a_2.a is called with the activity.
 */
package app.profile.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import app.navigation.PreferenceStore;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import aw.setar.pay.R;
import io.reactivex.observers.DisposableSingleObserver;
import okhttp3.ResponseBody;

public class ProfileImageLoader extends DisposableSingleObserver {

    /**
     * Fragment whose image view and profileViewModel both callbacks update.
     */
    public final MyProfileFragment fragment;

    @Override
    public void onSuccess(Object object) {
        ResponseBody response = (ResponseBody) object;
        // A null body skips the image work, but the success events are still logged.
        if (response != null) {
            fragment.profileViewModel.profileBitmap = BitmapFactory.decodeStream(response.byteStream());
            if (null == fragment.profileViewModel.profileBitmap) {
                fragment.profileImage.setImageResource(R.drawable.ic_userdefault_avatar);
            } else {
                fragment.profileImage.setImageBitmap(fragment.profileViewModel.profileBitmap);
            }
           fragment.profileImage.setOnClickListener(fragment);
            // Stored even when decoding returned null.
            PreferenceStore.getInstance(fragment.activity).setProfilePic(fragment.profileViewModel.profileBitmap);
        }

        FirebaseAnalyticsLogger.logEvent("UserProfileImage", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileImage", "Action");
    }

    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("GetUserProfilrImageFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("GetUserProfilrImageFailed", "Action");
        // The picture becomes clickable on failure too, so the full image screen stays reachable.
        this.fragment.profileImage.setOnClickListener(this.fragment);

        if (fragment.profileViewModel.profileBitmap != null) {
            fragment.profileImage.setImageBitmap(fragment.profileViewModel.profileBitmap);
        } else {
            fragment.profileImage.setImageResource(R.drawable.ic_userdefault_avatar);
        }
        Context context = this.fragment.activity.getApplicationContext();
        c.a.a.a.a_2.a(72, this.fragment.activity, context, Toast.LENGTH_LONG);
    }

    public ProfileImageLoader(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

}
