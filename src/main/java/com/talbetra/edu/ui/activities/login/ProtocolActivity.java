/*
 * Shows the terms or the privacy page in a WebView under the shared title bar. skip passes a type
 * extra: type 1, also the default, loads the protocol URL and title, and any other value loads the
 * privacy ones. The WebView is created in code, added to container and torn down in onDestroy.
 */
package com.talbetra.edu.ui.activities.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppConfig;
import butterknife.BindView;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.BaseActivity;

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.num_tv)
    public TextView numTv;
    @BindView(R.id.title_tv)
    public TextView titleTv;

    private WebView webView;

    public static final String TYPE = "type";

    public static void skip(Context context, int type) {
        Intent to = new Intent(context, ProtocolActivity.class);
        to.putExtra(TYPE, type);
        context.startActivity(to);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_protocol);
        super.onCreate(savedInstanceState);

        // The shared title bar's search, filter and count views are hidden on this screen.
        searchIv.setVisibility(View.GONE);
        filterIv.setVisibility(View.GONE);
        numTv.setVisibility(View.GONE);

        // Above API 22 the activity itself is used; on 22 and below the WebView gets a context
        // made from an empty Configuration.
        Context c = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ?
                this : this.createConfigurationContext(new Configuration());

        webView = new WebView(c);
        //layout 参数
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin keeps the page below the title bar.
        fl.topMargin = getResources().getDimensionPixelSize(R.dimen.common_title_height);
        webView.setLayoutParams(fl);

        container.addView(webView);

        int type = getIntent().getIntExtra(TYPE, 1);
        titleTv.setText(type == 1 ? R.string.protocol_title : R.string.protocol_title_privacy);
        webView.loadUrl(type == 1 ? AppConfig.PROTOCOL_URL : AppConfig.PRIVACY_URL);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clients are removed, the page is replaced with empty HTML and history is cleared before
        // destroy. The field is nulled so a second pass does nothing.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            webView.destroy();
            webView = null;
        }

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
