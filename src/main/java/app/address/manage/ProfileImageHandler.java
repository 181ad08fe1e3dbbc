/*
 * Handles a profile image download by decoding the response body into a bitmap on the fragment's
 * view model. It shows that bitmap, or a default user icon when decoding gives null, and makes the
 * image clickable with the fragment as listener. It also stores the bitmap as the profile picture.
 * On failure it logs, still enables the click, and shows whatever bitmap the view model already
 * held.
 */
package app.address.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import aw.setar.pay.R;
import io.reactivex.observers.DisposableSingleObserver;

import app.navigation.PreferenceStore;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;

import okhttp3.ResponseBody;

import java.io.InputStream;

public class ProfileImageHandler extends DisposableSingleObserver {
    public final ManageAddressFragment fragment;

    public ProfileImageHandler(ManageAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        ResponseBody responseBody = (ResponseBody) result;

        // A null body skips decoding and storing, but the success event below is still logged.
        if (responseBody != null) {
            InputStream inputStream = responseBody.byteStream();
            fragment.profileViewModel.profileBitmap = BitmapFactory.decodeStream(inputStream);
            Bitmap bitmap = fragment.profileViewModel.profileBitmap;
            if (bitmap != null) {
                fragment.userProfileImage.setImageBitmap(bitmap);
            } else {
                fragment.userProfileImage.setImageResource(R.drawable.ic_user);
            }
            fragment.userProfileImage.setOnClickListener(fragment);

            // The decoded value is stored even when decoding returned null.
            PreferenceStore.getInstance(fragment.activity).setProfilePic(fragment.profileViewModel.profileBitmap);
        }
        FirebaseAnalyticsLogger.logEvent("UserProfileImage", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileImage", "Action");

    }

    @Override
    public void onError(final Throwable error) {
        FirebaseAnalyticsLogger.logEvent("GetUserProfilrImageFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("GetUserProfilrImageFailed", "Action");

        fragment.userProfileImage.setOnClickListener(fragment);
        // Uses the bitmap kept from an earlier successful load, so a failed refresh does not blank
        // an image already shown.
        Bitmap bitmap = fragment.profileViewModel.profileBitmap;
        if (bitmap != null) {
            fragment.userProfileImage.setImageBitmap(bitmap);
        } else {
            fragment.userProfileImage.setImageResource(R.drawable.ic_user);
        }

        Context fallbackContext = fragment.activity.getApplicationContext();
        c.a.a.a.a_2.a(72, fragment.activity, fallbackContext, 1);
    }

}
