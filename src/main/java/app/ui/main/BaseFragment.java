/*
 * Base fragment that the app's screens extend. onAttach stores the host activity, which must
 * implement ViewBinder, and onCreate settles the layout and screen values before onCreateView
 * inflates the layout into rootView. onActivityCreated and onResume then call the empty initViews,
 * navigateBack and trackCartView hooks that subclasses override. The other methods give subclasses
 * shared helpers: reading arguments, pull-to-refresh and RecyclerView setup, sharing a layout
 * snapshot, cart badge updates, map markers, navigation and dial intents, and saving a QR code
 * image.
 */
package app.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.v.b0;

import app.util.StringUtils;

import app.navigation.AppUtils;
import app.navigation.NotificationHelper;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.ShareTarget;
import app.ui.callback.BundleListener;
import app.ui.callback.ViewBinder;

import aw.setar.pay.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; most helpers below use it for dialogs, toasts and preferences, so they need
     * the fragment to be attached.
     */
    public FragmentActivity activity;
    /**
     * Zero means no layout, and onCreateView then returns null; onCreate fills it from layoutId
     * when it is still zero.
     */
    public int layoutResId;
    /**
     * Only set when onCreateView inflates a layout; findView and initViews() depend on it.
     */
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView pullToRefreshView;
    public RecyclerView recyclerView;
    public ViewBinder callback;
    public Screen cart;
    public GoogleMap googleMap;
    public SupportMapFragment mapFragment;
    // The layout and the screen as some callers set them; onCreate hands them to layoutResId and cart.
    public int layoutId;
    public Screen screen;
    // The activity and the ViewBinder under the names some callers use (set with activity and callback).
    public FragmentActivity hostActivity;
    public ViewBinder navigator;


    /**
     * Returns the selected item index passed in the arguments, or -1 after showing a message.
     * */
    public int getSelectedItemIndex() {
        // Returns -1 as a sentinel when the key is missing, so callers must check for it before
        // using the value as a list index.
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("selectedItemIndex")) {
            return arguments.getInt("selectedItemIndex");
        } else {
            StringUtils.a(305, activity, getContext(),1);
            return -1;
        }
    }

    /**
     * Returns the selected item name passed in the arguments, or an empty string after showing a message.
     * */
    public String getSelectedItemName() {
        // When the key is present, getString returns whatever was stored, which can itself be
        // null.
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("selectedItemName")) {
            return arguments.getString("selectedItemName");
        } else {
            StringUtils.a(305, activity, getContext(),1);
            return "";
        }
    }

    /**
     * Get the view by ID.
     * */
    public <T extends View> T findView(int viewId) {
        // Throws NullPointerException if called before onCreateView or when layoutResId was zero,
        // because rootView is then null.
        return rootView.findViewById(viewId);
    }

    /**
     * Inflates the layout set in layoutResId, if any.
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (layoutResId != 0) {
            // Inflates with attachToRoot false so the fragment manager can add the view to the
            // container itself.
            view = rootView = inflater.inflate(layoutResId, container, false);
        }
        return view;
    }


    public void shareLayoutAsImage(ConstraintLayout layoutContainer) {
        // Create bitmap screen capture
        final Bitmap bitmap;
        // The bitmap uses the container's current measured size, so the container must already be
        // laid out; Bitmap.createBitmap rejects a zero width or height.
        bitmap = Bitmap.createBitmap(layoutContainer.getWidth(), layoutContainer.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        // Lays the container out at the origin so it draws at the bitmap's top-left corner.
        layoutContainer.layout(0, 0, layoutContainer.getWidth(), layoutContainer.getHeight());
        layoutContainer.draw(canvas);

        AppUtils.shareBitmapImage(activity,bitmap, ShareTarget.EMAIL);

    }


    /**
     * Turns the count into text, so 3 becomes "3" under the key "shopMenuCartValue", and passes it
     * with the given screen to the host's ViewBinder; callback is null until onAttach runs.
     */
    public void updateCartMenu(int count, Screen screen){
        Log.d("Casey"," ===== onSuccess : updateCartMenu ======= ");
        Bundle cartCountBundle = new Bundle();
        cartCountBundle.putString("shopMenuCartValue", Integer.toString(count));
        callback.bindViewWithState(screen, cartCountBundle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement ViewBinder and extend FragmentActivity, or these casts throw
        // ClassCastException when the fragment is attached.
        this.callback = (ViewBinder) context;
        activity = (FragmentActivity)context;
        // Mirrors the same objects into the second pair of names, so both stay in step.
        hostActivity = activity;
        navigator = callback;

    }

    public void shareText(@NonNull String text) {
        // Only shows the text in a message dialog with no listener; nothing is sent to another
        // app.
        AppUtils.showMessageDialog(activity,text,(BundleListener) null);
    }

    public void setupGridList(int columns) {
        // Both list setups need recyclerView, which initViews() assigns, so they throw
        // NullPointerException if they run first.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columns);
        recyclerView.setLayoutManager(gridLayoutManager);
        StringUtils.a(recyclerView);
        recyclerView.setNestedScrollingEnabled(true);
    }

    public void setupLinearList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        StringUtils.a(recyclerView);
        recyclerView.setNestedScrollingEnabled(true);
    }

    /**
     * The swipe listener set in initViews() always passes 0; subclasses override this to reload
     * their data.
     */
    public void onRefresh(int api) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so a screen that only sets layoutId still gets inflated; a
        // non-zero layoutResId or a non-null cart is never replaced.
        if (layoutResId == 0) {
            layoutResId = layoutId;
        }
        if (cart == null) {
            cart = screen;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so the hooks must be safe to repeat.
        navigateBack();
        trackCartView();
    }

    /**
     * Set-up the screens do once their activity is created (called from onActivityCreated).
     * */
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * Steps the screens take each time they are shown again, e.g. setting the title (called from onResume).
     * */
    public void navigateBack() {
    }

    public void trackCartView() {
    }

    public void setPullToRefreshVisible(Boolean visible) {
        if (visible) {
            pullToRefreshView.setVisibility(View.GONE);
        } else {
            pullToRefreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the shared pull-to-refresh views by id. If a layout lacks any of them, the
     * NullPointerException is swallowed and the steps after that point are skipped.
     */
    public void initViews() {
        try {
            recyclerView = findView(R.id.moreRecyclerView);
            pullToRefreshView = findView(R.id.pullToReferesh);
            swipeRefresh = findView(R.id.swipeContainer);
            setPullToRefreshVisible(true);
            // Each swipe calls onRefresh(0), so subclasses decide what to reload.
            swipeRefresh.setOnRefreshListener(() -> {
                onRefresh(0);
            });
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            pullToRefreshView.setText(b0.a(33 ,activity));
        } catch (NullPointerException e) {
        }
    }


    public void navigateTo( Double destinationLatitude, Double destinationLongitude) {

        // Builds a navigation URI, e.g. 12.5 and -70.0 give "google.navigation:q=12.5,-70.0"; a
        // null coordinate throws NullPointerException when it is unboxed.
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+ Double.toString(destinationLatitude) +"," + Double.toString(destinationLongitude));
        android.util.Log.d("Casey",gmmIntentUri.toString());

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // If no activity handles the intent, a second attempt is made and then a message is shown
        // through StringUtils.a.
        try {
            startActivity(mapIntent, null);
        } catch (ActivityNotFoundException e) {

            try {
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                startActivity(unrestrictedIntent,null);
            } catch (ActivityNotFoundException innerEx) {
                StringUtils.a(307,activity,getContext(),1);
            }

        }


    }

    public void dialPhone(String phone) {
        if (phone != null) {
            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in instead of
            // placing the call; a null phone shows a message instead.
            Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
            startActivity(callIntent, null);
        }else {
            StringUtils.a(306,activity,getContext(),1);
        }
    }


    public void addMarker(@NonNull LatLng latLng, String name, int serviceId){
        int getImg= R.drawable.map_current_location;
        // Service ids 1 to 8 choose a category icon; any other id keeps the current-location icon.
        switch (serviceId){
            case 1:
                getImg= R.drawable.map_food;
                break;
            case 2:
                getImg= R.drawable.map_shop;
                break;
            case 3:
                getImg= R.drawable.map_recharge;
                break;
            case 4:
                getImg= R.drawable.map_bill_payments;
                break;
            case 5:
                getImg= R.drawable.map_setar_services;
                break;
            case 6:
                getImg= R.drawable.map_donations;
                break;
            case 7:
                getImg= R.drawable.map_events;
                break;
            case 8:
                getImg= R.drawable.map_parking;
                break;
        }
        // googleMap must already be set by the subclass, or this throws NullPointerException.
        this.googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(getImg))
                .title(name));
    }


    /**
     * Saves the QR code bitmap as a JPEG in the downloads folder and shows a notification for it.
     */
    public void saveQrCode(Bitmap bitmap) {

        // The timestamp passes through StringUtils.b to name a subfolder under the public
        // Downloads directory, so each save gets its own folder.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFolder = new File(Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS) + File.separator+"/Wallet.example", StringUtils.b("Downloads", timeStamp));

        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below fails and the FileNotFoundException branch only logs the error.
        mediaFolder.mkdirs();
        mediaFolder.setReadable(true);

        // The file name is the trimmed user name followed by "QRcode.jpg".
        File mediaFile = new File(mediaFolder, PreferenceStore.getInstance(activity).getUserName().trim()+"QRcode.jpg");

        try {
            OutputStream stream = new FileOutputStream(mediaFile);
            // JPEG at quality 100, the highest setting compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Toast.makeText(activity.getApplicationContext(), b0.a(293,mediaFolder.getPath(),activity), Toast.LENGTH_LONG).show();
            stream.flush();
            stream.close();

            // The notification is only posted after the stream is closed without an error, so a
            // failed save shows none.
            NotificationHelper.showImageNotification(PreferenceStore.getInstance(activity).getUserName()+" "+b0.a(309 ,activity) , b0.a(308 ,activity), bitmap, mediaFile,activity);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
