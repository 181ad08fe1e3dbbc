// Stand-in for Google Play services maps (under Robolectric the real map never becomes ready): the map fragment
// the layouts hold in a <fragment class="com.google.android.gms.maps.SupportMapFragment"> tag, as
// com.google.android.gms.maps.SupportMapFragment. It is an androidx Fragment with a plain view (an empty frame
// with the "My Location" button); its GoogleMap is ready at once: getMapAsync hands it over on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The real fragment's view holds a MapView that draws the map; this one holds only the My
        // Location button.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        ImageButton myLocationButton = new ImageButton(inflater.getContext());
        myLocationButton.setContentDescription("My Location");
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        frame.addView(myLocationButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        map.attachMyLocationButton(myLocationButton);
        return frame;
    }

    @Override
    public void onDestroyView() {
        map.attachMyLocationButton(null);
        super.onDestroyView();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
