/*
 * Parses the decrypted JSON string into a UserProfile and passes it to the UserProfileHolder's
 * callback.
 */
package app.api.callback;

import app.profile.UserProfile;
import com.google.gson.reflect.TypeToken;

public class SettingsResultCallback implements ApiRequests.DecryptCallback {
    public final UserProfileHolder parent;

    public SettingsResultCallback(UserProfileHolder userProfileHolder) {
        this.parent = userProfileHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((UserProfile) ApiRequests.createGson().fromJson(md5, new TypeToken<UserProfile>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure the callback is given null in place of a profile.
        this.parent.callback.onSuccess(null);
    }
}
