/*
 * Reuses the web page screen for customer service. After the parent's setup it retitles the bar
 * and loads AppConfig.FRONT_URL into the inherited webView. The camera permission request and its
 * result both go through ServerPermissions.
 */
package com.talbetra.edu.ui.activities.personal;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.H5DetailActivity;

import app.config.AppConfig;
import app.ui.permission.personal.ServerPermissions;

/**
 * Online customer service: the service page of the front-end site, which may take a photo.
 */
public class ServerActivity extends H5DetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's setup runs first; the title view and webView used below are reached only
        // after it.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.online_service);
        webView.loadUrl(AppConfig.FRONT_URL);
    }

    @Override
    protected void requestCameraPermission() {
        ServerPermissions.requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ServerPermissions gets the result after the parent has handled it, together with this
        // activity and the request code.
        ServerPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
