package com.talbetra.edu.ui.activities.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.image.AppInfoUtils;
import app.image.NumberUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.num_tv)
    public TextView numTv;
    @BindView(R.id.version_tv)
    public TextView versionTv;
    @BindView(R.id.copyright)
    public TextView copyright;
    @BindView(R.id.protocol_tv)
    public TextView protocolTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the bound view fields below are used as
        // soon as super returns, so they must be filled by then.
        setContentView(R.layout.activity_about);

        super.onCreate(savedInstanceState);

        titleTv.setText(R.string.about);
        searchIv.setVisibility(View.GONE);
        filterIv.setVisibility(View.GONE);
        numTv.setVisibility(View.GONE);

        String currentVersion = AppInfoUtils.getVersionName(this, getPackageName());
        versionTv.setText(String.format(getString(R.string.version), currentVersion));

        String year = "2019-2020";
        copyright.setText(String.format(getString(R.string.copy_right), year));

        CharSequence agreement = NumberUtils.buildProtocolSpan(this, getString(R.string.about_protocol));
        protocolTv.setText(agreement);
        // LinkMovementMethod makes the spans in the protocol text respond to taps, and a
        // transparent highlight hides the tap background.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);

        Beta.checkUpgrade(true, false);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
