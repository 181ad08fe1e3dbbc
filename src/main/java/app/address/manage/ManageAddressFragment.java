/*
 * A fragment that shows the user's profile details (name, phone, date of birth, email, picture)
 * next to a list of delivery addresses. onActivityCreated finds the views, picks up view models
 * and sets this fragment as the click listener, then starts the profile-picture and address loads.
 * loadAddresses replaces addressListViewModel.options and rebinds a fresh AddressAdapter;
 * confirmDeleteAddress, openEditAddress and DeleteAddressConfirmListener all index that same list
 * by position. Deletion runs confirmDeleteAddress, then DeleteAddressConfirmListener, then
 * DeleteAddressCallback, then onAddressDeleted, which reloads the list. Most clicks navigate
 * through callback.bindViewWithState with a Bundle of arguments.
 */
package app.address.manage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProviders;

import app.address.form.AddressMapFragment;
import app.address.list.DashboardViewModel;
import app.address.model.DeliveryAddress;
import app.api.callback.ApiRequests;
import app.profile.UserProfile;
import app.profile.addresses.AddressAdapter;
import app.profile.model.UserProfileViewModel;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;
import app.ui.main.CardListViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import aw.setar.pay.R;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public class ManageAddressFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Fragment-scoped view model used here only for the fetchHome call in onActivityCreated.
     */
    public CardListViewModel addressViewModel;
    /**
     * Holds options, the current address list that the adapter, deletion and editing read by
     * position; it is replaced wholesale on every load.
     */
    public DashboardViewModel addressListViewModel;
    public Button addNewAddressButton,currentLocationButton;
    public TextView addressCountText;
    public UserProfileViewModel profileViewModel;
    public ImageView userProfileImage,manageAddressImage;
    public Button callButton,emailButton;
    public Button phoneButton;
    public TextView phoneText,nameText,dobText;
    public ConstraintLayout contentLayout;
    public ImageView fab;
    public ConstraintLayout bottomLayout;
    public TextView emailText,infoText,emailLabel;
    /**
     * Set to true by the current-location button and not reset anywhere in this class, so later
     * bundles built from it still carry true.
     */
    public boolean locationSelected = false;
    public ImageView nameImage;
    public ImageView emailImage;
    public ImageView dobImage;
    public TextView phoneLabel;
    public UserProfile profileStore;
    public TextView nameLabel;
    public TextView dobLabel;
    private static final String NAME = "name";
    private static final String STRING_VALUE = "";
    private static final String NAME_PAGE = "namePage";
    private static final String STR_VALUE = "";
    /**
     * Starts as the empty string; the name click cases send it as "name" and lastName as
     * "lastname".
     */
    public String firstName = STR_VALUE;
    public String lastName = STRING_VALUE;
    private static final String EMAIL_PAGE = "EmailPage";
    private static final String DOB_PAGE = "DatePage";
    private static final String PHONE = "phone";
    private static final String Date = "date";
    public String email = "";
    /**
     * Always true within this class; it is forwarded as "UserProfileModule" to the add-address and
     * edit-address screens.
     */
    public boolean userProfileModule = true;
    public TextView manageAddressText;
    /**
     * Key under which the add-address cases store Screen.MANAGE_ADD_NEW_ADDRESS as a Serializable.
     */
    private static final String ModelKey = "modelKey";


    /**
     * Public no-argument constructor, which Android needs to recreate the fragment; use
     * newInstance to also set the layout and arguments.
     */
    public ManageAddressFragment() {
    }

    /**
     * The bundle becomes the fragment's arguments, which onCreateView reads; layoutResId is set to
     * the same layout that onCreateView inflates.
     */
    public static ManageAddressFragment newInstance(Bundle bundle) {
        ManageAddressFragment fragment = new ManageAddressFragment();
        fragment.layoutResId = R.layout.manage_address_fragment;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static so the anonymous observers in loadAddresses can call it. It builds a new adapter over
     * the current options list, with an AddressItemListener tied to this fragment.
     */
    public static void bindAddressAdapter(ManageAddressFragment fragment) {
        AddressAdapter userRegisterListAdapter = new AddressAdapter(
                fragment.addressListViewModel.options, new AddressItemListener(fragment));
        fragment.recyclerView.setAdapter(userRegisterListAdapter);
    }

    /**
     * Starts a reload, then immediately replaces options with an empty list and binds an adapter
     * to it; the load's onSuccess later replaces the list and rebinds.
     */
    public void refreshUI() {
        loadAddresses();
        Log.d("userRegisterListAdapter", "userRegisterListAdapter");

        addressListViewModel.options = new ArrayList<>();
        Log.d("Robin", "refreshUI");
        AddressAdapter userRegisterListAdapter = new AddressAdapter(addressListViewModel.options, new AddressItemListener(this));
        recyclerView.setAdapter(userRegisterListAdapter);
    }

    /**
     * One listener serves every clickable view; the view id picks the branch, and ids not listed
     * below do nothing.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View view) {
        Bundle args;
        Intent intent;

        switch (view.getId()) {

            // The name image builds the same bundle as the name label case: NAME, PHONE and Date
            // hold "name", "phone" and "date", the literal keys used there.
            case R.id.imageView55 : {
                args = new Bundle();
                args.putBoolean(NAME_PAGE, true);
                args.putString(NAME, firstName);
                args.putString("lastname", lastName);
                args.putString(PHONE, phoneText.getText().toString());
                args.putLong(Date, PreferenceStore.getInstance(activity).getDateOfBirth());
                args.putString("email", email);
                callback.bindViewWithState(Screen.USER_PROFILE_CHANGE_EMAIL, args);
            }
            break;

            // The phone views only reveal the fab and the bottom layout; nothing in this class
            // hides them again.
            case R.id.phone_label:
            case R.id.phone_button:
            case R.id.phone: {
                fab.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.call_myprofile: {

                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
                // placing the call.
                intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("tel:555"));
                startActivity(intent, null);
            }
            break;

            case R.id.email_myprofile: {
                // ACTION_SEND with EXTRA_EMAIL as a String array pre-fills the recipient;
                // setPackage limits the intent to that single app package.
                Intent intents = new Intent();
                intents.setAction(Intent.ACTION_SEND);
                intents.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@web.example"});
                intents.setType("text/plain");
                intents.setPackage("com.google.android.gm");
                startActivity(intents, null);
            }
            break;
            case R.id.name_label:
            case R.id.name: {
                args = new Bundle();
                args.putBoolean(NAME_PAGE, true);
                args.putString("name", firstName);
                args.putString("lastname", lastName);
                args.putString("phone", phoneText.getText().toString());
                args.putLong("date", PreferenceStore.getInstance(activity).getDateOfBirth());
                args.putString("email", email);
                callback.bindViewWithState(Screen.USER_PROFILE_CHANGE_EMAIL, args);
            }
            break;
            // The date-of-birth and email cases send the name from nameText and no "lastname", and
            // set the DatePage or EmailPage flag instead of namePage; all four profile cases go to
            // the same USER_PROFILE_CHANGE_EMAIL screen.
            case R.id.imageView:
            case R.id.dob_label:
            case R.id.dob: {
                args = new Bundle();
                args.putBoolean(DOB_PAGE, true);
                args.putString(NAME, String.valueOf(nameText.getText().toString()));
                args.putString(PHONE, phoneText.getText().toString());
                args.putLong(Date, PreferenceStore.getInstance(activity).getDateOfBirth());
                args.putString("email", email);
                callback.bindViewWithState(Screen.USER_PROFILE_CHANGE_EMAIL, args);
            }
                break;

            case R.id.imageView_email:
            case R.id.email_label:
            case R.id.email: {
                args = new Bundle();
                args.putBoolean(EMAIL_PAGE, true);
                args.putString(NAME, String.valueOf(nameText.getText().toString()));
                args.putString(PHONE, phoneText.getText().toString());
                args.putLong(Date, PreferenceStore.getInstance(activity).getDateOfBirth());
                args.putString("email", email);
                callback.bindViewWithState(Screen.USER_PROFILE_CHANGE_EMAIL, args);
            }
            break;
            // This branch is reachable only while userProfileImage has this fragment as its
            // listener, which onActivityCreated sets only when a stored picture exists.
            case R.id.userProfileImageView: {
                FirebaseAnalyticsLogger.logEvent("UserProfileImage", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileImage", "Action");
                callback.bindViewWithState(Screen.MY_PROFILE_IMAGE, null);
            }
            break;
            case R.id.manageAddressImageview:
            // The image and the button both open the add-address screen; the break sits inside the
            // block but ends the switch the same way.
            case R.id.addNewAddress: {
                args = new Bundle();
                args.putSerializable(ModelKey, Screen.MANAGE_ADD_NEW_ADDRESS);
                args.putBoolean("UserProfileModule", userProfileModule);
                FirebaseAnalyticsLogger.logEvent("ManageAddNewAddressPage", "Action");
                CleverTapLogger.pushCleverTapEvent("ManageAddNewAddressPage", "Action");
                callback.bindViewWithState(Screen.MANAGE_ADD_NEW_ADDRESS, args);
                break;

            }

            // Same target screen and model key as add-new-address, plus "current_location" set to
            // true.
            case R.id.current_location: {
                locationSelected = true;
                args = new Bundle();
                args.putBoolean("current_location", locationSelected);
                args.putBoolean("UserProfileModule", userProfileModule);
                args.putSerializable(ModelKey, Screen.MANAGE_ADD_NEW_ADDRESS);
                FirebaseAnalyticsLogger.logEvent("ManageCurrentLocationPage", "Action");
                CleverTapLogger.pushCleverTapEvent("ManageCurrentLocationPage", "Action");
                callback.bindViewWithState(Screen.MANAGE_ADD_NEW_ADDRESS, args);

            }
            break;
        }
    }
    @Override
    public void onResume(){
        // Runs on every resume, so the MANAGE_ADDRESS tag and its text are reapplied each time the
        // fragment comes back.
        super.onResume();
        callback.bindViewWithTag(Screen.MANAGE_ADDRESS, b0.a(53, activity));
    }
    /**
     * Builds the prompt as text + " " + description + "?": a prefix P and a short description
     * "Home" give "P Home?". The position must be a valid index into options, or get throws; the
     * listener looks the address up again by this index when the user confirms.
     */
    public static void confirmDeleteAddress(ManageAddressFragment fragment, int position) {
        AppUtils.showConfirmDialog(b0.a(92, fragment.activity) + " " + fragment.addressListViewModel.options
                .get(position).getShortDescription() + "?", fragment.activity, new DeleteAddressConfirmListener(fragment, position));
    }

    /**
     * Wires every view, then starts the loads. The views must be found before any network call,
     * because the observers write to fields such as addressCountText.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // of(this) scopes the two list models to this fragment; of(activity) shares the profile
        // model with the activity's other fragments.
        addressViewModel = ViewModelProviders.of(this).get(CardListViewModel.class);
        addressListViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        profileViewModel = ViewModelProviders.of(activity).get(UserProfileViewModel.class);
        userProfileImage = (ImageView)findView(R.id.userProfileImageView);
        manageAddressImage = (ImageView)findView(R.id.manageAddressImageview);
        manageAddressImage.setOnClickListener(this);
        phoneButton = findView(R.id.phone_button);
        nameImage = findView(R.id.imageView55);
        emailImage = findView(R.id.imageView_email);
        emailImage.setOnClickListener(this);
        dobImage = findView(R.id.imageView);
        dobImage.setOnClickListener(this);
        nameImage.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        fab = rootView.findViewById(R.id.fab);
        bottomLayout = rootView.findViewById(R.id.bottom);
        contentLayout = findView(R.id.constraint);
        phoneText = findView(R.id.phone);
        callButton = findView(R.id.call_myprofile);
        emailButton = findView(R.id.email_myprofile);
        callButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        callButton.setText(b0.a(700066, activity));
        emailButton.setText(b0.a(700065, activity));
        phoneLabel = findView(R.id.phone_label);
        phoneText.setOnClickListener(this);
        phoneLabel.setOnClickListener(this);
        nameText = findView(R.id.name);
        nameLabel = findView(R.id.name_label);
        nameLabel.setText(b0.a(14, activity));
        nameText.setOnClickListener(this);
        nameLabel.setOnClickListener(this);
        dobText = findView(R.id.dob);
        dobLabel = findView(R.id.dob_label);
        dobText.setOnClickListener(this);
        dobLabel.setOnClickListener(this);
        emailLabel = findView(R.id.email_label);
        emailText = findView(R.id.email);
        emailText.setOnClickListener(this);
        emailLabel.setOnClickListener(this);
        phoneLabel.setText(b0.a(700062, activity));
        infoText = findView(R.id.textView18);
        // Any exception while building the info text is printed and swallowed, leaving infoText
        // with its layout text.
        try {
            SpannableString spanString;
            // Language code 2 selects the Spanish sentence; every other code uses the English one.
            // The span offsets below depend on the exact wording.
            if (PreferenceStore.getInstance(activity).getLanguageCode() == 2) {
                spanString = new SpannableString("Si desea cambiar su número de teléfono, contáctenos al 555 o a contact@web.example.");
                // Offsets count from the sentence start with exclusive ends: 55–58 covers the
                // three-digit phone number and 63–82 the 19-character email address, both drawn in
                // black.
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 55, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 63, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanString = new SpannableString("If you want to change your phone number,contact us at 555 or contact@web.example.");
                // In the English text, which has no space after the comma, the number sits at
                // 54–57 and the email at 61–80. Changing a character before them shifts both
                // ranges.
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 54, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 61, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            infoText.setText(spanString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        dobLabel.setText(b0.a(336, activity));
        emailLabel.setText(b0.a(19, activity));

        manageAddressText = findView(R.id.manage_address);
        manageAddressText.setText(b0.a(70,activity));


        // With no stored picture, the image is made unclickable and the picture is requested
        // through ApiRequests with a ProfileImageHandler for this fragment.
        if(PreferenceStore.getInstance(activity).getProfilePicture() == null) {
            userProfileImage.setOnClickListener(null);
            ApiRequests.getUserProfileImage(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), new ProfileImageHandler(this));
        }else {
            // With a stored picture, the progress helper is dismissed and the bitmap is cached in
            // the shared profile model, drawn through AppUtils.toCircleBitmap, and made clickable.
            ApiRequests.ProgressHelper.dismiss();
            profileViewModel.profileBitmap = PreferenceStore.getInstance(activity).getProfilePicture();
            if(profileViewModel.profileBitmap != null) {
                userProfileImage.setImageBitmap(AppUtils.toCircleBitmap(profileViewModel.profileBitmap));
            } else {
                userProfileImage.setImageResource(R.drawable.ic_user);
            }
            userProfileImage.setOnClickListener(this);
        }
        contentLayout.setOnTouchListener(new TouchHideListener(this));
        // addressCountText must be found before loadAddresses runs, because the load's onError
        // writes to it.
        addressCountText = findView(R.id.totalAddressSize);
        addNewAddressButton = findView(R.id.addNewAddress);
        currentLocationButton = findView(R.id.current_location);
        // Shown before fetchHome; loadAddresses shows the loading dialog again when it starts.
        AppUtils.showLoadingDialog(activity);
        addressViewModel.fetchHome(callback.getRenderer(), PreferenceStore
                        .getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new DashboardOptionsHandler(this));
        addNewAddressButton.setOnClickListener(this);
        currentLocationButton.setOnClickListener(this);
        // initViews and setupLinearList run before loadAddresses, whose observers set a new
        // adapter on recyclerView.
        initViews();
        setupLinearList();
        loadAddresses();
        addNewAddressButton.setText(b0.a(93,activity));
        currentLocationButton.setText(b0.a(88,activity));
        CardView cardView = findView(R.id.cardView);
        PreferenceStore.getInstance(activity).getLanguageCode();
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Assumes arguments are present; newInstance supplies them, and openEditAddress writes
        // these two keys in the bundle it passes on.
        String getData = getArguments().getString("BOOLEAN_VALUE");
        int districtId= getArguments().getInt("Districtid");
        rootView = inflater.inflate(
                R.layout.manage_address_fragment,
                container,
                false
        );

        return rootView;
    }

    /**
     * Shows the loading dialog and requests the address list. Success stores it in options and
     * rebinds the adapter; failure stores an empty list, rebinds, and hands the error to
     * ApiRequests.handleError. It is called from onActivityCreated, refreshUI, onRefresh and after
     * a deletion.
     */
    public final void loadAddresses() {

        AppUtils.showLoadingDialog(activity);

        addressListViewModel.getDashboardOptions(
                callback.getRenderer(),
                c.a.a.a.a_2.c(activity),
                PreferenceStore
                        .getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        // The raw observer yields Object; the list is used as received, without a
                        // copy, so the adapter and later position lookups see the same list.
                        final List addresses = (List) result;
                        addressListViewModel.options = addresses;
                        bindAddressAdapter(ManageAddressFragment.this);
                        FirebaseAnalyticsLogger.logEvent("UserAddressRegisterList", "Action");
                        CleverTapLogger.pushCleverTapEvent("UserAddressRegisterList", "Action");
                    }

                    @Override
                    public void onError(Throwable error) {
                        FirebaseAnalyticsLogger.logEvent("UserAddressRegisterListFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("UserAddressRegisterListFailed", "Action");
                        // Only this error path sets the count text, here to the text b0.a returns
                        // for 91.
                        addressCountText.setText(b0.a(91, activity));
                        // An empty list keeps the adapter and position lookups pointing at a valid
                        // list after a failed load.
                        addressListViewModel.options = new ArrayList<>();
                        bindAddressAdapter(ManageAddressFragment.this);
                        // Mirrors the handler in DeleteAddressCallback: onStart and onResume send
                        // a warning with text 319 or 121, onPause opens the invalid-token screen,
                        // and the other callbacks forward their bundle.
                        ApiRequests.handleError(
                                error,
                                activity,
                                new LifecycleListener() {
                                    @Override
                                    public void onStart() {
                                        Bundle args = new Bundle();
                                        args.putString(
                                                "warningMessage",
                                                b0.a(319, activity)
                                        );
                                        callback.bindViewWithState(
                                                Screen.WARNING_MESSAGE,
                                                args
                                        );
                                    }

                                    @Override
                                    public void onResume() {
                                        Bundle args = new Bundle();
                                        args.putString(
                                                "warningMessage",
                                                b0.a(121, activity)
                                        );
                                        callback.bindViewWithState(
                                                Screen.WARNING_MESSAGE,
                                                args
                                        );
                                    }

                                    @Override
                                    public void onStartWithState(Bundle savedInstanceState) {
                                        callback.bindViewWithState(
                                                Screen.WARNING_MESSAGE,
                                                savedInstanceState
                                        );
                                    }

                                    @Override
                                    public void onResumeWithState(Bundle savedInstanceState) {
                                        callback.bindViewWithState(
                                                Screen.WARNING_MESSAGE,
                                                savedInstanceState
                                        );
                                    }

                                    @Override
                                    public void onPause() {
                                        callback.bindViewWithState(
                                                Screen.INVALID_ACCESS_TOKEN,
                                                null
                                        );
                                    }

                                    @Override
                                    public void onPauseWithState(Bundle savedInstanceState) {
                                        callback.bindViewWithState(
                                                Screen.WARNING_MESSAGE,
                                                savedInstanceState
                                        );
                                    }

                                    @Override
                                    public void onSaveState(Bundle savedInstanceState) {
                                        callback.bindViewWithState(
                                                Screen.WARNING_MESSAGE,
                                                savedInstanceState
                                        );
                                    }

                                    @Override
                                    public void onRestoreState(Bundle savedInstanceState) {
                                        callback.bindViewWithState(
                                                Screen.WARNING_MESSAGE,
                                                savedInstanceState
                                        );
                                    }
                                }
                        );
                    }
                }
        );
    }

    /**
     * DeleteAddressCallback.onSuccess logs the same two events after calling this, so a delete
     * with a non-null result records DeleteAddress from both places.
     */
    public final void onAddressDeleted(DeliveryAddress result) {
        FirebaseAnalyticsLogger.logEvent("DeleteAddress", "Action");
        CleverTapLogger.pushCleverTapEvent("DeleteAddress", "Action");
        // The dialog shows the address's getResult() text; its listener reloads the list when the
        // dialog reports back, which drops the deleted entry from options.
        AppUtils.showCloseDialog(
                activity,
                result.getResult(),
                new BundleListener() {
                    @Override
                    public void onBundleReceived(Bundle result) {
                        loadAddresses();
                    }
                }
        );
    }

    @Override
    public void onRefresh(int position) {
        loadAddresses();
        swipeRefresh.setRefreshing(false);
    }

    /** openEditAddress under the name AddressAdapter calls. */
    public static void openEditAddressAt(ManageAddressFragment fragment, int position) {
        fragment.openEditAddress(position);
    }

    /**
     * Passes the address at position both as a Parcelable and as separate strings for the edit
     * screen, then navigates to MANAGE_ADDRESS_MODIFICATION. The position must be within options.
     */
    public final void openEditAddress(int position) {
        Bundle args = new Bundle();
        args.putParcelable(
                AddressMapFragment.USER_ADDRESS_INFO_KEY,
                this.addressListViewModel.options.get(position)
        );
        // IS_ADDRESS_KEY false together with "manageAddress" true are the flags sent for an edit
        // opened from this screen.
        args.putBoolean(
                AddressMapFragment.IS_ADDRESS_KEY, false);
        args.putBoolean("manageAddress",true);
        args.putString("districtStreetName",this.addressListViewModel.options.get(position).getStreetName());
        args.putString("districtShortDescription",this.addressListViewModel.options.get(position).getShortDescription());
        args.putString("districtLandMark",this.addressListViewModel.options.get(position).getLandmark());
        // getContactNo() is an int, so it is turned into its decimal text: 5821234 becomes
        // "5821234".
        args.putString("contactNumber",Integer.toString(this.addressListViewModel.options.get(position).getContactNo()));
        args.putString("latitude", this.addressListViewModel.options.get(position).getLatitude());
        args.putString("longitude",this.addressListViewModel.options.get(position).getLongitude());
        // The district name goes under "BOOLEAN_VALUE" and its id under "Districtid", the same
        // keys onCreateView reads from its arguments.
        args.putString("BOOLEAN_VALUE",this.addressListViewModel.options.get(position).getDistrict());
        args.putInt("Districtid",this.addressListViewModel.options.get(position).getDistrictId());
        args.putBoolean("UserProfileModule", userProfileModule);
        FirebaseAnalyticsLogger.logEvent("EditAddressPage", "Action");
        CleverTapLogger.pushCleverTapEvent("EditAddressPage", "Action");
        callback.bindViewWithState(
                Screen.MANAGE_ADDRESS_MODIFICATION,
                args
        );
    }

}
