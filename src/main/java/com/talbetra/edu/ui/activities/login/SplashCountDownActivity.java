/*
 * Shows the splash image behind a three-step countdown and then opens MainActivity. When the URL
 * stored under "img_url" is already cached, onCreate paints the stored background color and loads
 * the cached file at once. Otherwise it requests the splash settings and picks a width-matched URL
 * the same way SplashActivity does. Each of these ends the screen by starting MainActivity and
 * finishing: the countdown running out, a tap on the countdown view, or a failed, erroring or
 * non-JSON response. SplashCountDownActivity_ViewBinding fills the bound view fields.
 */
package com.talbetra.edu.ui.activities.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.listener.IRespListener;
import com.talbetra.edu.R;
import com.talbetra.edu.model.SplashBgEntity;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.view.CountdownView;

import app.image.ImageCache;
import app.image.PrefUtils;

import java.util.List;

public class SplashCountDownActivity extends BaseActivity {
    /**
     * Countdown drawn over the image; a click on it goes to onViewClicked.
     */
    @BindView(R.id.tv_countdown_custom_view)
    public CountdownView tvCountDownView;
    /**
     * Set to this in onCreate before any Glide call or request uses it.
     */
    public SplashCountDownActivity activity;
    @BindView(R.id.iv_splash)
    public ImageView iv_splash;
    @BindView(R.id.cl_splash_container)
    public ConstraintLayout cl_splashContainer;

    /**
     * URL picked by showSplashImage; it stays null until then, or when no variant matches.
     */
    public String splashImageUrl = null;

    /**
     * Same width bands as SplashActivity; every width falls in one of them.
     */
    private void showSplashImage(List<String> urls) {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Example: a width of 600 pixels falls in the 540–719 band and asks for the "_h.png"
        // variant.
        int screenWidth = dm.widthPixels;
        // different pixel images
        if (screenWidth >= 0 && screenWidth < 540) {
            splashImageUrl = selectImageUrl(urls, "mdpi");
        } else if (screenWidth >= 540 && screenWidth < 720) {
            splashImageUrl = selectImageUrl(urls, "hdpi");
        } else if (screenWidth >= 720 && screenWidth < 1080) {
            splashImageUrl = selectImageUrl(urls, "xhdpi");
        } else if (screenWidth >= 1080 && screenWidth < 1440) {
            splashImageUrl = selectImageUrl(urls, "xxhdpi");
        } else if (screenWidth >= 1440) {
            splashImageUrl = selectImageUrl(urls, "xxxhdpi");
        }

        // Reads back the URL that selectImageUrl has just stored.
        ImageCache.loadImage(SPStaticUtils.getString("img_url", ""), getApplicationContext());
        // A cached image is loaded from its local file into iv_splash; otherwise the remote URL is
        // loaded with Glide's full disk caching.
        if (ImageCache.isCached(activity, SPStaticUtils.getString("img_url", ""))) {
            Glide.with(activity)
                    .load(ImageCache.getCachedPath(activity, splashImageUrl))
                    .into(iv_splash);
        } else {
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getApplicationContext())
                    .load(splashImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            drawableRequestBuilder
                    .into(iv_splash);
        }
    }

    /**
     * Keeps the last URL whose suffix matches the density key, or null if none matches, and writes
     * the result to "img_url" so a later launch can find it cached.
     */
    private String selectImageUrl(List<String> urls, String key) {
        String imgUrl = null;
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i).endsWith("_m.png") && key.equals("mdpi")) {
                imgUrl = urls.get(i);
            } else if (urls.get(i).endsWith("_h.png") && key.equals("hdpi")) {
                imgUrl = urls.get(i);
            } else if (urls.get(i).endsWith("_xxxh.png") && key.equals("xxxhdpi")) {
                imgUrl = urls.get(i);
            } else if (urls.get(i).endsWith("_xxh.png") && key.equals("xxhdpi")) {
                imgUrl = urls.get(i);
            } else if (urls.get(i).endsWith("_xh.png") && key.equals("xhdpi")) {
                imgUrl = urls.get(i);
            }
        }
        SPStaticUtils.put("img_url", imgUrl);
        return imgUrl;
    }


    /**
     * Requests the splash settings when no cached image exists; the version check against
     * "version_code" (default -1) decides between storing the new color and picking the URL again,
     * or reusing the cached image.
     */
    private void reqAdsBackground() {
        Request.Builder.create("xtjTemp/questionParsing?id=23")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new IRespListener<String>() {
                    @Override
                    public void onSuccess(final String content) {
                        if (JSON.isValid(content)) {
                            SplashBgEntity entity = JSON.parseObject(content, SplashBgEntity.class);
                            // A body without data leaves the image and the countdown as they are.
                            if (entity.getData() == null) {
                                return;
                            }
                            // The name is trimmed before Integer.valueOf, so " 7 " reads as 7;
                            // both sides of the comparison below are unboxed to int.
                            final Integer versionCode = Integer.valueOf(entity.getData().getName().toString().trim());
                            if (versionCode.intValue() != (Integer) PrefUtils.get(getApplicationContext(), "version_code", -1)) {
                                PrefUtils.put(getApplicationContext(), "version_code", versionCode);
                                // The color is only stored here; it is painted on the container
                                // the next time onCreate finds a cached image.
                                PrefUtils.put(getApplicationContext(), "SPLASH_BG_COLOR", entity.getData().getColor());

                                applySplashImages(SplashCountDownActivity.this, entity.getData().getUrl());

                            } else {
                                Glide.with(activity)
                                        .load(ImageCache.getCachedPath(activity, SPStaticUtils.getString("img_url", "")))
                                        .into(iv_splash);
                            }
                        } else {
                            // Non-JSON text, a failure and an error all stop the countdown and go
                            // to MainActivity, which is the same end the finish listener reaches.
                            tvCountDownView.stop();
                            startActivity(new Intent(SplashCountDownActivity.this, MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(final int status, final String failMsg) {
                        tvCountDownView.stop();
                        startActivity(new Intent(SplashCountDownActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(final Exception e, String content) {
                        tvCountDownView.stop();
                        startActivity(new Intent(SplashCountDownActivity.this, MainActivity.class));
                        finish();
                    }
                })
                .get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and the bound views are used only after
        // that call.
        setContentView(R.layout.activity_splash_count_down);
        super.onCreate(savedInstanceState);
        activity = this;
        setStatusBarTextDark(false);
        if (ImageCache.isCached(activity, SPStaticUtils.getString("img_url", ""))) {
            // The stored color defaults to "#342CC7" when none has been saved.
            cl_splashContainer.setBackgroundColor(Color.parseColor((String) PrefUtils.get(getApplicationContext(), "SPLASH_BG_COLOR", "#342CC7")));
            Glide.with(activity)
                    .load(ImageCache.getCachedPath(activity, SPStaticUtils.getString("img_url", "")))
                    .into(iv_splash);

        } else {
            // Only the uncached path makes a network request, and its result can replace the image
            // while the countdown runs.
            reqAdsBackground();
        }
        // The countdown starts in both cases; when it finishes it opens MainActivity and finishes
        // this screen.
        tvCountDownView.setTime(3)
                .setText("跳过")
                .setDrawStyle(CountdownView.DrawStyle.FILL)
                .setColor(getResources().getColor(R.color.color_FF000000))
                .setSize(40)
                .setFinishListener(new CountdownView.FinishListener() {
                    @Override
                    public void onFinish() {
                        startActivity(new Intent(SplashCountDownActivity.this, MainActivity.class));
                        finish();
                    }
                })
                .start();
    }

    /**
     * Skip tap: stops the countdown, then opens MainActivity.
     */
    @OnClick({R.id.tv_countdown_custom_view})
    public void onViewClicked() {
        tvCountDownView.stop();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Static entry that the response listener uses to pass the URL list to showSplashImage.
     */
    public static void applySplashImages(SplashCountDownActivity activity, List<String> list) {
        activity.showSplashImage(list);
    }

}
