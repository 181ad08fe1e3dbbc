/*
 * Shows the deep_link_activity layout on creation and adds nothing else beyond BaseActivity's
 * behavior.
 */
package com.lannora.setar.aw.deepLink;

import android.os.Bundle;

import aw.setar.pay.R;

import app.ui.base.BaseActivity;

public class DeepLinkActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deep_link_activity);
    }
}
