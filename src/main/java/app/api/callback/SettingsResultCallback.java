package app.api.callback;

import app.profile.UserProfile;
import c.g.c.v.a_2;

public class SettingsResultCallback implements ApiRequests.DecryptCallback {
    public final UserProfileHolder parent;

    public SettingsResultCallback(UserProfileHolder userProfileHolder) {
        this.parent = userProfileHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((UserProfile) ApiRequests.createGson().a(md5, new a_2<UserProfile>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
