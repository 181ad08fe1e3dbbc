package com.lannora.setar.aw.googleMaps;

import android.os.Bundle;

import aw.setar.pay.R;

import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.location.map.CurrentLocationMapFragment;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.payment.dialog.WarningDialogFragment;
import app.ui.base.BaseActivity;
import app.ui.callback.ViewBinder;

/**
 * The map of nearby merchants (the map icon of the vendors tab): shows CurrentLocationMapFragment, which
 * centres on the user's location and marks the merchants around it. Started for GOOGLE_MAP_GET_CURRENT_LOCATION /
 * GOOGLE_MAP_GET_DIRECTIONS; the extras are handed to the map as its arguments.
 */
public class AWGoogleMapActivity extends BaseActivity implements ViewBinder {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);
        setupToolbar();
        readScreenNameExtra();

        CurrentLocationMapFragment fragment = new CurrentLocationMapFragment();
        fragment.setArguments(getIntent().getExtras());
        pushFragmentWithoutBackStack(fragment);
    }

    @Override
    public void bindView(Screen screen) {
    }

    @Override
    public void bindViewWithState(Screen screen, Bundle bundle) {
        switch (screen) {
            case WARNING_MESSAGE:
                showDialog(WarningDialogFragment.newInstance(bundle));
                break;

            case INVALID_ACCESS_TOKEN:
                AppUtils.logout(this);
                break;
        }
    }

    @Override
    public void bindViewWithTag(Screen screen, String tag) {
        setActionBarTitle(tag);
    }

    @Override
    public MerchantApi getRenderer() {
        return sessionHelper;
    }

    // The map asks for the location permission through the activity: hand the answer on to it.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (findCurrentFragment() != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
