package com.talbetra.edu;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.download.RDownloadManager;
import com.talbetra.edu.api.Params;
import com.talbetra.edu.db.ChapterDao;
import com.talbetra.edu.db.CourseDbDao;
import com.talbetra.edu.db.LessonDao;
import com.talbetra.edu.db.MaterialDao;
import com.talbetra.edu.db.PaperDao;
import com.talbetra.edu.db.TestQuestionDao;
import com.talbetra.edu.model.Category;
import com.talbetra.edu.model.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import app.config.AppConfig;
import app.db.DaoMaster;
import app.db.DaoSession;
import app.db.MigrationOpenHelper;
import app.image.PrefUtils;

/**
 * The application: the logged-in user, the HTTP clients, the local database, the WeChat API and the
 * push registration.
 */
public class EduApp extends Application {

    /**
     * System property that points every server URL of the app at one address, e.g.
     * http://127.0.0.1:8080; without it the URLs of {@link AppConfig} stay.
     */
    public static final String SERVER_PROPERTY = "talbetra.server";

    /**
     * Set first thing in onCreate, so code that runs later can reach the application without a
     * Context.
     */
    public static EduApp sInst;
    /**
     * The header suppliers registered in onCreate read this field each time they are called, not
     * at registration, so a new login needs no re-registration.
     */
    public static String sToken;
    public static String sUserId;
    public static UserInfo.DataBean sUser;
    public static int sIsChooseExam;
    /**
     * Stays null until push registration succeeds, and stays null if it never does.
     */
    public static String sDevToken;

    public DaoSession daoSession;
    public CourseDbDao courseDbDao;
    public ChapterDao chapterDao;
    public LessonDao lessonDao;
    public MaterialDao materialDao;
    public PaperDao paperDao;
    public TestQuestionDao questionDao;
    public ArrayList<Category> categories;
    public IWXAPI mWxApi;
    /**
     * The one-key login SDK is not part of this build, so login always opens the login screen.
     */
    public boolean sdkAvailable;

    /**
     * Logged in only when both token and user id are non-empty; either one alone counts as logged
     * out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(sToken) && !TextUtils.isEmpty(sUserId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInst = this;
        Utils.init(this);

        // The override must come before the clients are registered below, because register
        // receives the URL strings as they are at that moment.
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            AppConfig.API_URL = server + "/v1/";
            AppConfig.LOGIN_REJOINER_GRAPHQL_URL = server + "/graphql/";
            AppConfig.ANALYSIS_WORD_GRAPHQL_URL = server + "/analysis_word/graphql/";
            AppConfig.WSS_CHAT_URL = server + "/chat";
            AppConfig.FRONT_URL = server;
            AppConfig.STATIC_URL = server;
            AppConfig.VIDEO_STATISTICS_URL = server + "/stats/c";
            AppConfig.PROTOCOL_URL = server + "/files/protocol.html";
            AppConfig.PRIVACY_URL = server + "/files/privacy.html";
        }
        // Registering before the token is loaded works because the header lambda reads sToken only
        // when it is called.
        RConcise.inst().register(AppConfig.PREF_NAME, AppConfig.API_URL, AppConfig.TIMEOUT_MS)
                .header(Params.AUTHORIZATION, () -> sToken);
        RConcise.inst().register(AppConfig.GRAPHQL_PREF_NAME, AppConfig.LOGIN_REJOINER_GRAPHQL_URL, AppConfig.TIMEOUT_MS)
                .header(Params.AUTHORIZATION, () -> sToken);
        RDownloadManager.inst().init(this);

        // Token and user id survive restarts in preferences; the login presenters write both.
        sToken = (String) PrefUtils.get(this, "pref_token", "");
        sUserId = (String) PrefUtils.get(this, "pref_user_id", "");

        // Opens talbetra.db on the main thread during startup; every DAO field comes from this one
        // session.
        daoSession = new DaoMaster(new MigrationOpenHelper(this, "talbetra.db").getWritableDb()).newSession();
        // The question bank reads its DAOs from here; the course download screen sets its own.
        paperDao = daoSession.getPaperDao();
        questionDao = daoSession.getTestQuestionDao();
        materialDao = daoSession.getMaterialDao();

        // true asks the SDK to check this app's signature.
        mWxApi = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID, true);
        mWxApi.registerApp(AppConfig.WECHAT_APP_ID);

        // The push service hands out this device's token; the Mine tab sends it to the server on login.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Written only on success; a failed registration leaves the previous value, null
                // at start.
                sDevToken = deviceToken;
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });
    }

    /**
     * Would ask the one-key login SDK for a token; without the SDK there is nothing to ask.
     */
    public void getLoginToken(int timeoutMs) {
    }
}
