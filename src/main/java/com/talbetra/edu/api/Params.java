/*
 * Holds shared string constants used as keys and event names. Each is a static final String
 * literal, so the compiler inlines it into the code that references it, and changing a value means
 * recompiling those users. The values mix snake_case and camelCase, so each must be matched
 * exactly as written.
 */
package com.talbetra.edu.api;

/**
 * 常用到key的常量
 */
public class Params {
    public final static String F_TOKEN = "token";
    public final static String F_MSG = "msg";
    public final static String MOBILE = "mobile";
    public final static String CONTENT = "content";


    public final static String USER = "user";
    public final static String SEARCH = "search";
    public final static String QA_ID = "qa_id";


    public final static String COURSE_TYPE = "course_type";
    public final static String COURSE_ID = "course_id";
    /**
     * The constant name looks snake-style, but its value is the camelCase "areaId".
     */
    public final static String AREA_ID = "areaId";
    public final static String BUCKET_NAME = "bucketName";
    public final static String FILE_PATH = "file_path";
    /**
     * "uid" is a different string from USER_ID's "userId" below, so the two constants are not
     * interchangeable.
     */
    public final static String UID = "uid";
    public final static String QUERY = "query";

    public final static String LESSON_ID = "lesson_id";
    public final static String TEACHER_ID = "teacher_id";

    public final static String SCORE = "score";
    public final static String COMMENT = "comment";
    public final static String STAGES = "stages";
    public final static String TIME_LENGTH = "timeLength";
    public final static String STATUS = "status";
    public final static String HIS_TIME = "hisTime";
    public final static String CATEGORY_ID = "categoryId";
    public final static String PRICE_STATUS = "price_status";
    public final static String TAG_ID = "tag_id";
    public final static String DOWNTASK_ID = "downtask_id";
    public final static String USER_ID = "userId";
    public final static String BRANDS_ID="brands_id";
    
    public final static String AUTHORIZATION="Authorization";
    public final static String VARIABLES="variables";
    
    //商城
    public final
    static String SHOP_TYPE = "shopType";
    public final static String SHOP_ID = "shopId";

    public final static String LIKE = "like";
    //event names
    public final static String EVENT_LOGIN = "login";
    /**
     * Event values contain plain spaces, unlike the underscore or camelCase keys above.
     */
    public final static String EVENT_SEND_FLOWER = "send flower";
    public final static String EVENT_INTERACTION = "interaction";
    public final static String EVENT_SEND_MESSAGE = "send message";




}
