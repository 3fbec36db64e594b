/*
 * Decides where the app goes after launch and refreshes the splash image settings in the
 * background. onCreate records a launch event and registers with EventBus. If the user is logged
 * in, it fetches the user's details, and every outcome of that fetch ends in navigateAfterSplash;
 * otherwise it routes at once. navigateAfterSplash chooses the guide, exam-type, countdown splash
 * or main screen from the stored guide preferences, a flag set by the user fetch, and whether the
 * stored image URL is cached. A background request compares a version sent by the server with the
 * stored one; when they differ, it saves the new color and puts a width-matched image URL under
 * the "img_url" preference, which the countdown screen reads later.
 */
package com.talbetra.edu.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.listener.IRespListener;
import com.google.gson.Gson;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.DownloadSplashBgEntity;
import com.talbetra.edu.model.SplashBgEntity;
import com.talbetra.edu.model.UserInfo;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.GuideActivity;
import com.talbetra.edu.ui.activities.MainActivity;

import com.google.gson.JsonSyntaxException;
import app.model.TrackEvent;
import app.image.AppInfoUtils;
import app.image.DateUtil;
import app.image.EventTracker;
import app.image.ImageCache;
import app.image.PrefUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseActivity {

    public static final String NETWORK_ERROR = "neterror";
    /**
     * Values placed on the DownloadSplashBgEntity that is posted when the background request fails
     * (NETWORK_FAILURE) or returns text that is not JSON (PARSE_ERROR); NETWORK_ERROR above is
     * placed on it when the request reports an error.
     */
    public static final long NETWORK_FAILURE = 0x00;
    public static final int PARSE_ERROR = 0x00;
    /**
     * Last URL chosen by loadSplashImage; it stays null until then, or when no URL matches the
     * width band.
     */
    public String splashImageUrl = null;
    /**
     * Set to this in onCreate before any routing runs, because navigateAfterSplash passes it as
     * the context for the cache check.
     */
    private SplashActivity activity;

    /**
     * Runs reqAdsBackground on a new thread that is started at once; each call creates its own
     * thread, and both onCreate and the uncached navigation branch call this.
     */
    private void startAdsThread() {
        final Thread entryThread = new Thread(() -> runAdsRequest());
        entryThread.start();
    }

    /**
     * Fetches the logged-in user's details by guid; success, error and failure all end in
     * goToNextScreen, so routing happens once the request settles, whatever its result.
     */
    private void requestUserInfo() {
        Request.Builder.create("userinfo/v1/details")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("guid", EduApp.sUserId)
                .setActivity(this)
                .respStrListener(new IRespListener<String>() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            Gson gson = new Gson();
                            UserInfo userInfo = gson.fromJson(content, UserInfo.class);
                            // Only code 0 replaces EduApp.sUser; any other code keeps the earlier
                            // user and still navigates below.
                            if (userInfo.code == 0) {
                                EduApp.sUser = userInfo.data;
                                // An empty recruitType sets the flag that makes
                                // navigateAfterSplash open ExamTypeActivity.
                                if (TextUtils.isEmpty(EduApp.sUser.recruitType)) {
                                    EduApp.sIsChooseExam = 1;
                                }
                                EventTracker.updateUser(getApplicationContext());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        goToNextScreen(SplashActivity.this);
                    }

                    @Override
                    public void onError(Exception e, String content) {
                        goToNextScreen(SplashActivity.this);
                    }

                    @Override
                    public void onFailure(final int status, final String failMsg) {
                        goToNextScreen(SplashActivity.this);
                    }
                }).get();
    }

    private void runAdsRequest() {
        reqAdsBackground();
    }

    /**
     * Chooses one density variant from the URL list by screen width and stores it under
     * "img_url"; every width falls in one band.
     */
    private void loadSplashImage(List<String> urls) {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Example: a screen 1080 pixels wide falls in the 1080–1439 band and asks for the
        // "_xxh.png" variant; a width of 720 gives "_xh.png".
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
        // selectImageUrl has just written the chosen URL to "img_url", so this reads that same
        // value back.
        ImageCache.loadImage(SPStaticUtils.getString("img_url", ""), getApplicationContext());
        // When the URL is cached, the request uses its local file path; otherwise it uses the
        // remote URL with Glide's ALL disk cache strategy, which keeps both the original and the
        // transformed data.
        if (ImageCache.isCached(getApplicationContext(), SPStaticUtils.getString("img_url", ""))) {
            Glide.with(getApplicationContext())
                    .load(ImageCache.getCachedPath(getApplicationContext(), splashImageUrl));
        } else {
            Glide.with(getApplicationContext())
                    .load(splashImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    /**
     * Scans every URL and keeps the last one whose suffix matches the density key; no URL can end
     * with two of these suffixes, so the order of the checks does not matter. An empty list or no
     * match gives null. Example: key "xhdpi" with [a_m.png, a_xh.png] returns a_xh.png.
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
        // Stored under "img_url" even when null, replacing any earlier value; loadSplashImage,
        // navigateAfterSplash and the countdown screen read it from there.
        SPStaticUtils.put("img_url", imgUrl);
        return imgUrl;
    }

    /**
     * Routing runs when the stored guide version equals the current version code and the guide
     * flag is nonzero; otherwise the guide is shown. Each branch finishes this activity, and a
     * later call on a finishing activity starts nothing more.
     */
    private void navigateAfterSplash() {
        if (isFinishing()) {
            return;
        }
        int curVersionCode = AppInfoUtils.getVersionCode(this, this.getPackageName());
        // The (Integer) casts depend on these keys holding integers; a missing key reads as 0.
        int prefVersionCode = (Integer) PrefUtils.get(this, "pref_version_guide", 0);
        if (prefVersionCode == curVersionCode) {
            int prefFlag = (Integer) PrefUtils.get(this, "pref_guide_flag", 0);
            if (prefFlag == 0) {
                gotoGuideActivity();
            } else {
                // Set by requestUserInfo when the fetched user has no recruitType.
                if (EduApp.sIsChooseExam == 1) {
                    startActivity(new Intent(this, ExamTypeActivity.class));
                    finish();
                } else {
                    // With a cached splash image, the countdown screen can show it at once;
                    // without one, a fresh background request is started for the settings and the
                    // app goes straight to MainActivity.
                    if (ImageCache.isCached(activity, SPStaticUtils.getString("img_url", ""))) {
                        startActivity(new Intent(this, SplashCountDownActivity.class));
                        finish();
                    } else {
                        startAdsThread();
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                }
            }
        } else {
            gotoGuideActivity();
        }
    }

    private void gotoGuideActivity() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        // Initialised before the launch event below is tracked; that event carries DateUtil.now()
        // as its one property.
        EventTracker.init(getApplicationContext());
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("启动时间", DateUtil.now());
        EventTracker.track(TrackEvent.QD_APP, properties);

        // Registered here and unregistered in onDestroy; events posted by reqAdsBackground reach
        // onGetImg only between those two calls.
        EventBus.getDefault().register(this);
        activity = this;

        // Logged-in users are routed after the details request completes; everyone else is routed
        // now.
        if (EduApp.isLogin()) {
            requestUserInfo();
        } else {
            EventTracker.updateUser(getApplicationContext());
            navigateAfterSplash();
        }
        // Runs in both branches, so the settings request starts alongside routing.
        startAdsThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetImg(DownloadSplashBgEntity event) {
    }

    /**
     * Fetches the splash settings. The data's name is parsed as an integer version and compared
     * with "version_code"; that key defaults to -1, so the first response that parses always
     * counts as new.
     */
    public void reqAdsBackground() {
        Request.Builder.create("xtjTemp/questionParsing?id=23")
                .client(RConcise.inst().rClient("talbetra"))
                .respStrListener(new IRespListener<String>() {
                    @Override
                    public void onSuccess(final String content) {
                        if (JSON.isValid(content)) {
                            SplashBgEntity entity = JSON.parseObject(content, SplashBgEntity.class);
                            if (entity.getData() != null) {
                                // Whitespace is trimmed before parsing, so " 12 " becomes 12.
                                final int versionCode = Integer.parseInt(entity.getData().getName().toString().trim());
                                if (versionCode != (Integer) PrefUtils.get(getApplicationContext(), "version_code", -1)) {
                                    PrefUtils.put(getApplicationContext(), "version_code", versionCode);
                                    PrefUtils.put(getApplicationContext(), "SPLASH_BG_COLOR", entity.getData().getColor());
                                    // Only a changed version stores the new color and picks the
                                    // image URL again; an unchanged version builds a Glide request
                                    // from the cached path of the stored URL.
                                    applySplashImages(SplashActivity.this, entity.getData().getUrl());
                                } else {
                                    Glide.with(getApplicationContext())
                                            .load(ImageCache.getCachedPath(getApplicationContext(), SPStaticUtils.getString("img_url", "")))
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                                }
                            } else {
                                // A body without data routes onward instead, which can be a second
                                // routing call on this activity.
                                goToNextScreen(SplashActivity.this);
                            }
                        } else {
                            // Text that is not JSON is reported as an event instead of leading to
                            // routing.
                            DownloadSplashBgEntity event = new DownloadSplashBgEntity();
                            event.setJsonParseError(PARSE_ERROR);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onFailure(final int status, final String failMsg) {
                        DownloadSplashBgEntity event = new DownloadSplashBgEntity();
                        event.setNetworkFailure(NETWORK_FAILURE);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(final Exception e, String content) {
                        DownloadSplashBgEntity event = new DownloadSplashBgEntity();
                        event.setNetworkError(NETWORK_ERROR);
                        EventBus.getDefault().post(event);
                    }
                })
                .get();
    }

    /**
     * Static entry that the listener callbacks call with SplashActivity.this.
     */
    public static void goToNextScreen(SplashActivity activity) {
        activity.navigateAfterSplash();
    }

    /**
     * Static entry that passes the server's URL list to loadSplashImage.
     */
    public static void applySplashImages(SplashActivity activity, List<String> list) {
        activity.loadSplashImage(list);
    }
}
