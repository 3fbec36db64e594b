/*
 * Loads the intent's URL into a WebView with JavaScript and DOM storage on, and fills the title
 * bar from the intent or, when that is empty, from the page's own title. When the page opens a
 * file input, the chooser callback and params are kept and camera permission is requested through
 * H5DetailPermissions. After the grant, onCameraPermissionGranted starts the chooser, and the
 * picked files, or null on denial, go to the stored callback. Back walks the WebView history
 * before leaving the screen.
 */
package com.talbetra.edu.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbetra.edu.R;

import app.config.AppConfig;
import app.ui.base.H5DetailPermissions;
import permissions.dispatcher.PermissionUtils;

/**
 * Web page of a banner or a home icon; a file input of the page may take a photo.
 */
public class H5DetailActivity extends BaseActivity {

    public static final String URL_KEY = "url";
    private static final int REQUEST_FILE = 7;

    protected WebView webView;
    /**
     * Held from onShowFileChooser until a result or a denial; each stored callback is answered
     * once and then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient.FileChooserParams fileChooserParams;

    /**
     * A null or empty title leaves the title bar to be filled by onReceivedTitle.
     */
    public static void skip(String url, String title, Context ctx) {
        Intent intent = new Intent(ctx, H5DetailActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(AppConfig.TITLE_KEY, title);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5_detail);
        super.onCreate(savedInstanceState);
        TextView titleTv = findViewById(R.id.title_tv);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The intent title is set before loadUrl, so a page title only fills the bar when
                // the intent gave none.
                if (TextUtils.isEmpty(titleTv.getText())) {
                    titleTv.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                fileChooserParams = params;
                requestCameraPermission();
                // Returning true tells the WebView that filePathCallback will be answered here.
                return true;
            }
        });
        titleTv.setText(getIntent().getStringExtra(AppConfig.TITLE_KEY));
        String url = getIntent().getStringExtra(URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected void requestCameraPermission() {
        H5DetailPermissions.requestPermissions(this);
    }

    public void onCameraPermissionGranted() {
        if (fileChooserParams != null) {
            // createIntent builds the chooser intent from the file input's accept types.
            startActivityForResult(Intent.createChooser(fileChooserParams.createIntent(), null), REQUEST_FILE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        H5DetailPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
        // verifyPermissions is true only when every permission was granted. On a denial the file
        // input is answered with null so the page is not left waiting.
        if (filePathCallback != null && !PermissionUtils.verifyPermissions(grantResults)) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE && filePathCallback != null) {
            // parseResult turns the result code and data into the chosen uris, or null when the
            // user cancelled.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down the screen and unbinds its
        // views.
        webView.destroy();
        super.onDestroy();
    }
}
