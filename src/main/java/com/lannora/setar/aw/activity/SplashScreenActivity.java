package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.os.Bundle;

import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.BaseActivity;
import app.ui.base.SplashDynamicLinkFailureListener;
import app.ui.base.SplashDynamicLinkSuccessListener;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

/*launcher: reads the dynamic link, then opens the dashboard while signed in, the language choice on first run, else the login screen*/
public class SplashScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new SplashDynamicLinkSuccessListener(this))
                .addOnFailureListener(this, new SplashDynamicLinkFailureListener(this))
                .addOnCompleteListener(this, task -> openLogin());
    }

    public void openLogin() {
        if (PreferenceStore.getInstance(this).getAwAutoLogin()) {
            // signed in: the session key LoginFragment stored, as it installs it; the dashboard routes the link or payment alert
            CryptoHelper.getInstance(this).loadKeys(this);
            startActivityNewTaskAndFinish(new Intent(this, DashBordActivity.class), this);
            return;
        }
        Intent intent = new Intent(this, LoginRegisterActivity.class);
        if (PreferenceStore.getInstance(this).getChooseLanguage()) {
            intent.putExtra("ScreenName", Screen.CHOOSE_LANGUAGE_SUCCESS);
        } else {
            intent.putExtra("ScreenName", Screen.CHOOSE_LANGUAGE);
        }
        startActivityNewTaskAndFinish(intent, this);
    }
}
