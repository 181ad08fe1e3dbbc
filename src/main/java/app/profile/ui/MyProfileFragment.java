/*
 * Profile home screen showing the user's name, number and picture above a two-column grid of five
 * settings tiles. onActivityCreated builds the tiles in a fixed order, and onPageSelected turns an
 * index into a screen through the host callback, so tile order and its cases go together. onStart
 * fills the header from PreferenceStore each time the fragment becomes visible. The picture comes
 * from the stored copy when there is one; otherwise it is fetched through ApiRequests and handed
 * to ProfileImageLoader, which fills the same views and makes the picture clickable, opening the
 * full image screen.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;
import app.api.callback.ApiRequests;
import app.navigation.Marker;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.profile.model.UserProfileViewModel;
import app.ui.adapters.ProfileAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.main.BaseFragment;
import aw.setar.pay.R;
import b.v.b0;

import java.util.ArrayList;

public class MyProfileFragment extends BaseFragment implements ItemClickListener, View.OnClickListener, Marker {

    public TextView nameText, phoneText;
    public ImageView profileImage;
    public RecyclerView settingsRecycler;
    /**
     * Obtained with the activity as owner, so profileBitmap is shared by any fragment of the same
     * activity that requests UserProfileViewModel; ProfileImageLoader writes into it.
     */
    public UserProfileViewModel profileViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        profileViewModel = ViewModelProviders.of(this.activity)
                .get(UserProfileViewModel.class);
        settingsRecycler = (RecyclerView) findView(R.id.myProfileRecyclerView);
        profileImage = (ImageView) findView(R.id.userProfileImageView);
        nameText = (TextView) findView(R.id.userProfileName);
        phoneText = (TextView) findView(R.id.userProfilePhoneNumber);
        ProfileAdapter adapter = new ProfileAdapter(this);
        // Tiles are added in the order that onPageSelected numbers its cases: 0 PIN, 1 biometric,
        // 2 quarovik transaction, 3 language, 4 unsubscribe. Reordering one means changing that
        // switch too.
        adapter.items = new ArrayList<>();
        adapter.items.add(adapter.new Item(b0.a(68, activity), R.drawable.ic_setting_closed_lock));
        adapter.items.add(adapter.new Item(b0.a(700019, activity), R.drawable.ic_setting_fingerprint_recognition));
        adapter.items.add(adapter.new Item(b0.a(70000, activity), R.drawable.ic_setting_group_4355));
        adapter.items.add(adapter.new Item(b0.a(71, activity), R.drawable.ic_language__1_));
        adapter.items.add(adapter.new Item(b0.a(268, activity), R.drawable.ic_user_new));
        // Two columns, so the five tiles form three rows with the last tile alone.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this.activity, 2);
        settingsRecycler.setLayoutManager(mLayoutManager);
        c.a.a.a.a_2.a(settingsRecycler);
        settingsRecycler.setNestedScrollingEnabled(true);
        settingsRecycler.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this screen with the host on every start, before the header is filled.
        callback.bindViewWithTag(Screen.MY_PROFILE, b0.a(700054, activity));

        nameText.setText(PreferenceStore.getInstance(activity).getUserName());
        // getMsisdn returns an int, so the number shows without leading zeros or a plus sign.
        phoneText.setText(Integer.toString(PreferenceStore.getInstance(activity).getMsisdn()));

        // No stored picture: the image is not clickable until ProfileImageLoader gets a result,
        // and a request is made on each start until a picture is stored.
        if (PreferenceStore.getInstance(activity).getProfilePicture() == null) {
            profileImage.setOnClickListener(null);
            ApiRequests.getUserProfileImage(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), new ProfileImageLoader(this));
        } else {
            // A stored picture means no request is started, so dismiss is called here directly.
            ApiRequests.ProgressHelper.dismiss();
            profileViewModel.profileBitmap = PreferenceStore.getInstance(activity).getProfilePicture();
            if (null == profileViewModel.profileBitmap) {
                profileImage.setImageResource(R.drawable.ic_userdefault_avatar);
            } else {
                profileImage.setImageBitmap(profileViewModel.profileBitmap);
            }
            profileImage.setOnClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.my_profile_fragment, container, false);
    }

    @Override
    public void onPageSelected(View view, int index) {
        // Only cases 0, 3 and 4 log analytics events; an index outside 0 to 4 does nothing.
        switch (index) {
            case 0:
                FirebaseAnalyticsLogger.logEvent("UserProfileChangePin", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileChangePin", "Action");
                callback.bindView(Screen.USER_PROFILE_PIN_CONFIRMATION);
                break;
            case 1:
                callback.bindView(Screen.USER_PROFILE_BIOMETRIC);
                break;
            case 2:
                callback.bindView(Screen.USER_PROFILE_QUAROVIK_TRANSACTION);
                break;
            case 3:
                FirebaseAnalyticsLogger.logEvent("UserProfileChangeLanguage", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileChangeLanguage", "Action");
                callback.bindView(Screen.CHOOSE_LANGUAGE);
                break;
            case 4:
                FirebaseAnalyticsLogger.logEvent("UserProfileUnsubscribe", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileUnsubscribe", "Action");
                callback.bindView(Screen.USER_PROFILE_UNSUBSCRIBE);
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // Only the profile picture is given this listener, either in onStart or by
        // ProfileImageLoader, so other ids fall through.
        switch (view.getId()) {
            case R.id.userProfileImageView:
                FirebaseAnalyticsLogger.logEvent("UserProfileImage", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileImage","Action");
                // Opens the full image screen with no state bundle.
                callback.bindViewWithState(Screen.MY_PROFILE_IMAGE, null);
                break;
        }
    }
}
