/*
 * Static app settings: server URLs chosen at class load by the environment switches at the bottom,
 * plus preference file names and keys, symbols, a timeout and time-server host names. The URL
 * fields are public and non-final, so they are set once when the class initializes but can still
 * be reassigned at runtime. The switch methods return constants, so the branch each URL takes is
 * decided only by editing their bodies.
 */
package app.config;

/**
 * 通用配置
 */
public final class AppConfig {

    /*##########################   服务器环境配置   ##########################*/

    public static String API_URL = !isDevEnv() && isTestEnv() ? "https://apitest.learnapp.example/v1/" : "https://api.learnapp.example/v1/";

    /**
     * Dev is checked before test, so this takes the first address even if both switches are true.
     * API_URL above has no dev address: isDevEnv() true makes its condition false, so it falls to
     * the second address.
     */
    public static String FRONT_URL = isDevEnv() ? "http://tunnel.learnapp.example:12562" : isTestEnv() ? "http://192.168.1.104:9002/front/" : "http://192.168.1.12:8091/front/";

    /**
     * The ternaries nest the other way round here, so the last address is the dev one. With the
     * current switches (dev true, test false) this resolves to it; test alone gives the first
     * address and neither gives the middle one.
     */
    public static String STATIC_URL = !isDevEnv() ? isTestEnv() ? "http://203.0.113.30:9998/edu-front/static" : "http://192.168.1.207:8080/front/" : "http://tunnel.learnapp.example:12562";
    /*长连接地址*/
    public static String WS_URL = isDevEnv() ? "ws://tunnel.learnapp.example:12562/" : isTestEnv() ? "ws://203.0.113.30:54801/" : "ws://192.168.8.224:8080/";
    /**
     * From here on the URLs are plain literals that ignore the environment switches.
     */
    public static String WSS_CHAT_URL = "https://wss.learnapp.example/chat";

    public static String LOGIN_REJOINER_GRAPHQL_URL = "https://api.learnapp.example/v1/login_rejoiner/graphql/";

    public static String ANALYSIS_WORD_GRAPHQL_URL = "https://api.learnapp.example/v1/analysis_word/graphql/";

    /*视频打点统计（录播播放）*/
    public static String VIDEO_STATISTICS_URL = "https://v.stats.example/c";

    /*用户协议、隐私政策页面*/
    public static String PROTOCOL_URL = "https://m.learning-site.example/protocol/";

    public static String PRIVACY_URL = "https://m.learning-site.example/protocol/personal.htm";

    /**
     * Declared final, unlike the URLs above, so these pool addresses cannot be reassigned at
     * runtime.
     */
    public static final String API_BASE_URL = "https://pool.learnapp.example/APIPOOL/";

    public static final String API_BASE_URL_BACKUP = "https://pool.learnapp.example/APIPOOL/";

    /*本地化使用存储的Key-----------start*/

    /**
     * 本地存储名称
     */
    public static final String PREF_NAME = "talbetra";

    /**
     * GraphQL 存储名称
     */
    public static final String GRAPHQL_PREF_NAME = "talbetra_graphql";

    /**
     * GraphQL 题目存储名称
     */
    public static final String GRAPHQL_QUESTION_PREF_NAME = "talbetra_graphql_question";

    /**
     * 课程id
     */
    public static final String COURSE_ID_KEY = "course_id";

    /**
     * 课程类别
     */
    public static final String COURSE_TYPE_KEY = "course_type";

    /**
     * 字符集
     */
    public static final String CHARSET_PARAM = "charset=UTF-8";

    /**
     * 元符号
     */
    public final static String YEN_SYMBOL = "¥";

    /**
     * 分隔符号
     */
    public static final String SEPARATOR_DASH = "-";

    /**
     * 连接超时时间
     */
    public static final int TIMEOUT_MS = 360000;

    /**
     * 微信 APP ID
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 制表位-缩进
     */
    public static final String TAB_INDENT = "\t\t\t\t\t\t";

    /**
     * service_no
     */
    public static final String SERVICE_NO_KEY = "service_no";

    /**
     * order_no
     */
    public static final String ORDER_NO_KEY = "order_no";

    /**
     * shop_list
     */
    public static final String SHOP_LIST_KEY = "shop_list";

    /**
     * total_price
     */
    public static final String TOTAL_PRICE_KEY = "total_price";

    /**
     * area_name
     */
    public static final String AREA_NAME_KEY = "area_name";

    /**
     * set_id
     */
    public static final String SET_ID_KEY = "setId";

    /**
     * shopId
     */
    public static final String SHOP_ID_KEY = "shopId";

    /**
     * 标题
     */
    public static final String TITLE_KEY = "title";
    /**
     * 类型
     */
    public static final String TYPE_KEY = "type";

    /**
     * 总计
     */
    public static final String TOTAL_KEY = "total";

    /**
     * 广告存储名称
     */
    public static final String AD_PREF_NAME = "talbetra_ad";

    /*本地化使用存储的Key-----------end*/

    /*环境开关*/
    public static boolean isReleaseEnv() {
        // None of the URL fields above read this switch; only isDevEnv and isTestEnv steer them.
        return false;
    }

    public static boolean isDevEnv(){
        // Returning true sends FRONT_URL, STATIC_URL and WS_URL to their dev addresses, whatever
        // isTestEnv returns.
        return true;
    }

    public static boolean isTestEnv() {
        // Only matters while isDevEnv returns false; then true selects the test addresses for all
        // four switched URLs.
        return false;
    }

    private static final int MODE_DEFAULT = 0;
    private static final int LOGIN_TYPE_PHONE = 1;
    private static final int LOGIN_TYPE_WECHAT = 2;

    /**
     * Host names of public NTP time servers.
     */
    public static final String NTP_SERVER_ALIYUN_1 = "ntp1.aliyun.com";

    public static final String NTP_SERVER_ALIYUN_3 = "ntp3.aliyun.com";

    public static final String NTP_SERVER_CN = "cn.ntp.org.cn";

}
