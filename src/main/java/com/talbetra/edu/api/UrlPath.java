/*
 * Holds, as string constants, the request paths and GraphQL documents the client uses to reach its
 * back-end services, grouped under feature comments such as login, question bank, courses, shop,
 * refunds, coupons and addresses. Most values are relative paths with no host; one is an absolute
 * address, several are opaque tokens instead of readable routes, and several are whole GraphQL
 * query documents whose $variables must be supplied under exactly the names they declare. The
 * class declares no methods, so nothing here builds, joins or sends a request, and the constants
 * are its only state.
 */
package com.talbetra.edu.api;

/**
 * Every member is static, so callers read values as UrlPath.NAME without creating an instance.
 */
public final class UrlPath {

    /**
     * Opaque token, not a readable route; it cannot be rebuilt from the name or any comment, so
     * copy it exactly when moving or renaming.
     */
    public static final String INDEX_TOTAL_QUES = "9b9fcefeaf3c7134953ee84ae973d829";


    /**
     * A readable path under its own prefix, separate from the userinfo/v1 and libraryApp groups
     * below.
     */
    public static final String OBTAIN_CODE = "xtj/sms/platform";  //获取验证码
    /**
     * Opaque like INDEX_TOTAL_QUES; registration, password reset, logout, logoff and the login
     * variants below mostly use such tokens, while profile reads and edits use readable
     * userinfo/v1 paths.
     */
    public static final String REG = "ea278617c3c648b0dcad9321dc9a2e5b";  //注册

    // 个人信息 userinfo/v1
    public static final String REG_INFO = "c9040271fbbbcbea78a18bc6af7b819b";  //注册完善信息
    /**
     * Opaque token; there is no readable fallback path for this action in this class.
     */
    public static final String RESET_PWD = "e9a3ebf2e16a2c45a74de4faf596c3bf";  //重置密码
    /**
     * First of the userinfo/v1 routes; the setters below share this prefix, so a prefix change
     * must be applied to each of them.
     */
    public static final String USERINFO = "userinfo/v1/details";  //用户详情
    /**
     * EXIT and LOGOFF are two distinct tokens, so swapping them sends one action's request to the
     * other's endpoint.
     */
    public static final String EXIT = "df23e17ae17bf431d990d4ec24f48b78";  //退出登录/删除账号
    public static final String LOGOFF = "7f52f9a0cc4f53df9929bf92866734da";  //注销账号
    public static final String TEST_TYPE = "userinfo/v1/getrecruit";  //获取用户考试类型
    public static final String PHONE_LOGIN = "f123c7e0f245702ee5452230bc35f2aa";  //手机登录
    /**
     * Uses the libraryApp prefix, shared by the exam, question and area routes further down.
     */
    public static final String CHECK_VERSION = "libraryApp/checkVersion";  //检查版本
    public static final String OTHER_LOGIN = "21e022a37ff91a4970f25ea20e17a9b1";  //第三方登录
    public static final String HAND_IN_PAPER = "3c81a4ded69a0e284c8f110820ef9883";  //交卷
    public static final String ONE_KEY_LOGIN = "DEBA99CC19FD447A39A04730F1D7D3GD";  //一键登录
    public static final String CODE_LOGIN = "cf817d7a7b4451aaeff2e6ee422ae8c3";  //获取验证码登录
    /**
     * AREA_LIST and AREA_LIST_PAGER are different routes: this one has no paging and no counts,
     * the next has both.
     */
    public static final String AREA_LIST = "libraryApp/areaList";  //地区列表 不带人数
    public static final String AREA_LIST_PAGER = "libraryApp/homeListArea";  //地区列表 带分页 带人数
    /**
     * Province and city lists are separate calls, so a city list comes from its own request, not
     * from this response.
     */
    public static final String GET_PROVINCE = "userinfo/v1/getprovince";  //地区列表 省列表
    public static final String GET_CITIES = "userinfo/v1/getcity";  //地区列表 市列表
    public static final String GET_EXAM = "libraryApp/examContents";  //试卷列表
    public static final String UPDATE_USERINFO = "userinfo/v1/setbasicinfo";  //修改个人信息
    public static final String CHECK_TOKEN = "userinfo/v1/checktoken";  //检查token
    public static final String SET_NICKNAME = "userinfo/v1/setnickname";  //修改昵称
    public static final String BIND_LOGIN = "c8f1b9dc0f31e8ae1a8f7b6525ebf697";  //绑定手机号
    public static final String SET_AVATAR = "userinfo/v1/setavator";  //设置头像
    /**
     * ANSWER_RESULT, ANSWER_SHEET, RESET and SUBMIT_EXAM all sit under libraryApp/exam, while
     * progress and record routes sit under libraryApp/ques.
     */
    public static final String ANSWER_RESULT = "libraryApp/exam/getRes";  //考试成绩
    public static final String ANSWER_SHEET = "libraryApp/exam/getAnswerSheet";  //答题卡
    public static final String TODAY_ANAL = "libraryApp/getBanner";  //首页 题目分析 随机题目列表
    public static final String RECORD_TYPE_AREA = "userinfo/v1/recordrecruit";  //记录类型地区
    public static final String OPTION_RECORD = "libraryApp/ques/oneRecord";  //答案记录
    public static final String HOME_LIST = "libraryApp/homeListType";  //首页 注册后默认显示的列表
    public static final String GET_OPTION = "libraryApp/ques/getAllRecord";  //获取记录
    public static final String ERROR_SHEET = "libraryApp/ques/getErrorInfo";  //错题解析
    /**
     * REST counterpart to QUERY_QUESTION_RESET below; the two are separate constants, so changing
     * one does not affect the other.
     */
    public static final String RESET = "libraryApp/exam/cleanRecord";  //重置
    public static final String CURRENT_NUM = "libraryApp/ques/getCurrentNum";  //当前题目进度
    /**
     * Write side of the progress pair whose read side is CURRENT_NUM just above.
     */
    public static final String RECORD_CURRENT_NO = "libraryApp/ques/recordCurrentNum";  //记录当前题目进度
    public static final String ERROR_NUM = "libraryApp/ques/getErrorNum";  //错题数量
    public static final String SUBMIT_EXAM = "libraryApp/exam/commit";  //提交数据
    /**
     * Opaque token, copied verbatim like the other tokens in this group.
     */
    public static final String INDEX_QUES = "49e22a4af0e9ac97cd27460f731f5092";  // 关键词获取ecs的tonken
    /**
     * Already carries a fixed query string, so anything appended must start with & rather than ?,
     * or the URL gets a second ? and the extra parameter is misread.
     */
    public static final String ADS_BACKGROUND = "xtjTemp/questionParsing?id=23";  //广告背景

    /**
     * Not final, unlike its neighbours, so any code can reassign it at run time and every later
     * read sees the new value.
     */
    public static String QUESTION_PATH = "analysis_word/graphql";
    /**
     * Anonymous query with no variables, so it can be sent with an empty or absent variables map;
     * it returns areaName and examNum per area.
     */
    public static final String QUERY_QUESTION_AREA = "query {\n" +
            "  GetExamArea {\n" +
            "    areaInfo {\n" +
            "      areaName,\n" +
            "      examNum\n" +
            "    }\n" +
            "  }\n" +
            "}";
    /**
     * Takes $area and $guid as String. Fragments are joined with + and some lack a newline, so
     * quesNum, currentNum and isDone stay apart only through commas or leading spaces; GraphQL
     * treats both as separators, and removing both between two names would fuse them into one
     * unknown field.
     */
    public static final String QUERY_QUESTION_PAPER_LIST = "query GetExamNameByArea($area:String, $guid:String){\n" +
            "  GetExamNameByArea(input:{area: $area, guid: $guid}) {\n" +
            "    examInfo{\n" +
            "      examName," +
            "      quesNum," +
            "      currentNum" +
            "      isDone" +
            "    }\n" +
            "  }\n" +
            "}";
    /**
     * Fetches one paper by $name: its metadata (area, version, limitTime, score, status, years and
     * more), its typeList, and five question blocks cspd, pdtl, slgx, yylj and zlfx. Each block
     * repeats the same selection, with anser, cltTxt and normalTxt each asking for height, image,
     * mark, txt and width, so a field added to one block is returned only for that block.
     */
    public static final String QUERY_QUESTION_PAPER = "query SelExamContentByName($name:String){\n" +
            "  SelExamContentByName(input: {name: $name}) {\n" +
            "    typeList{" +
            "       typeNum," +
            "       typeName" +
            "       mark" +
            "    }," +
            "    area,\n" +
            "    attribute,\n" +
            "    createTime,\n" +
            "    creater,\n" +
            "    version,\n" +
            "    cspd{\n" +
            "      anser{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      answer,\n" +
            "      cltTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      diffLevel,\n" +
            "      equestion,\n" +
            "      examPoint,\n" +
            "      expansion,\n" +
            "      keyOne,\n" +
            "      keyTwo,\n" +
            "      normalTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      number,\n" +
            "      option,\n" +
            "      quesClass,\n" +
            "      sort,\n" +
            "      source,\n" +
            "      titleOne,\n" +
            "      titleTwo,\n" +
            "      video\n" +
            "    },\n" +
            "    limitTime,\n" +
            "    name,\n" +
            "    pdtl{\n" +
            "      anser{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      answer,\n" +
            "      cltTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      diffLevel,\n" +
            "      equestion,\n" +
            "      examPoint,\n" +
            "      expansion,\n" +
            "      keyOne,\n" +
            "      keyTwo,\n" +
            "      normalTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      number,\n" +
            "      option,\n" +
            "      quesClass,\n" +
            "      sort,\n" +
            "      source,\n" +
            "      titleOne,\n" +
            "      titleTwo,\n" +
            "      video\n" +
            "    },\n" +
            "    score,\n" +
            "    slgx {\n" +
            "      anser{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      answer,\n" +
            "      cltTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      diffLevel,\n" +
            "      equestion,\n" +
            "      examPoint,\n" +
            "      expansion,\n" +
            "      keyOne,\n" +
            "      keyTwo,\n" +
            "      normalTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      number,\n" +
            "      option,\n" +
            "      quesClass,\n" +
            "      sort,\n" +
            "      source,\n" +
            "      titleOne,\n" +
            "      titleTwo,\n" +
            "      video\n" +
            "    },\n" +
            "    status,\n" +
            "    years,\n" +
            "    yylj{\n" +
            "      anser{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      answer,\n" +
            "      cltTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      diffLevel,\n" +
            "      equestion,\n" +
            "      examPoint,\n" +
            "      expansion,\n" +
            "      keyOne,\n" +
            "      keyTwo,\n" +
            "      normalTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      number,\n" +
            "      option,\n" +
            "      quesClass,\n" +
            "      sort,\n" +
            "      source,\n" +
            "      titleOne,\n" +
            "      titleTwo,\n" +
            "      video\n" +
            "    },\n" +
            "    zlfx{\n" +
            "      anser{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      answer,\n" +
            "      cltTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      diffLevel,\n" +
            "      equestion,\n" +
            "      examPoint,\n" +
            "      expansion,\n" +
            "      keyOne,\n" +
            "      keyTwo,\n" +
            "      normalTxt{\n" +
            "        height,\n" +
            "        image,\n" +
            "        mark,\n" +
            "        txt,\n" +
            "        width\n" +
            "      },\n" +
            "      number,\n" +
            "      option,\n" +
            "      quesClass,\n" +
            "      sort,\n" +
            "      source,\n" +
            "      titleOne,\n" +
            "      titleTwo,\n" +
            "      video\n" +
            "    }\n" +
            "  }\n" +
            "}";
    /**
     * Sends a paper $name and $version and gets back only isMatched; the closing fragments have no
     * newlines, which still parses because braces are tokens of their own.
     */
    public static final String QUERY_PAPER_VERSION = "query CheckExamVersion($name:String, $version:String){\n" +
            "  CheckExamVersion(input:{name: $name, version: $version}) {\n" +
            "    isMatched" +
            "   }" +
            "}";
    /**
     * Scoped by both paper $name and user $guid, like the sheet and reset queries below; returns
     * userTime, rightNum and endTime for that pair.
     */
    public static final String QUERY_QUESTION_REPORT_INFO = "query GetExamEndRecord($name:String, $guid:String){\n" +
            "  GetExamEndRecord(input:{name: $name, guid: $guid}) {\n" +
            "    userTime," +
            "    rightNum," +
            "    endTime" +
            "  }\n" +
            "}";
    /**
     * Needs only $guid, not a paper name, so it returns correctRate, dates and nums across the
     * user's records, not for one paper.
     */
    public static final String QUERY_QUESTION_INDEX = "query GetUserTotalInfos($guid:String){\n" +
            "  GetUserTotalInfos(input:{guid: $guid}) {\n" +
            "    correctRate," +
            "    dates," +
            "    nums" +
            "  }\n" +
            "}";
    /**
     * Asks for one count per block, cspdNum through zlfxNum, matching the five block names in
     * QUERY_QUESTION_PAPER; a block added there gets no count here unless a matching field is
     * added too.
     */
    public static final String QUERY_QUESTION_NUMBER = "query SelSortTotalNumByName($name:String){\n" +
            "  SelSortTotalNumByName(input:{name: $name}) {\n" +
            "cspdNum,\n" +
            "        pdtlNum,\n" +
            "        slgxNum,\n" +
            "        yyljNum,\n" +
            "        zlfxNum\n" +
            "  }\n" +
            "}";
    /**
     * Returns a record list of mark, option and number for one $name and $guid pair, which is
     * enough to redraw an answer sheet without the full paper.
     */
    public static final String QUERY_QUESTION_SHEET = "query GetExamNumberInfo($name:String, $guid:String){\n" +
            "  GetExamNumberInfo(input:{name: $name, guid: $guid}) {\n" +
            "    record{\n" +
            "      mark," +
            "      option," +
            "      number" +
            "    }\n" +
            "  }\n" +
            "}";
    /**
     * Takes five variables; $mark and $number are declared Int, so they must be sent as JSON
     * numbers, since GraphQL input coercion rejects a string for an Int. The declared $options
     * feeds the input field options, and only isSuccessed comes back.
     */
    public static final String QUERY_QUESTION_RECORD_QUES = "query RecordExamNumberInfo($guid:String, $mark:Int, $name:String, $number:Int, $options: String){\n" +
            "  RecordExamNumberInfo(input:{guid: $guid, mark: $mark, name: $name, number: $number, options: $options}) {\n" +
            "    isSuccessed" +
            "  }\n" +
            "}";
    /**
     * Clears one user's records for one paper and returns only isSuccessed, so current state has
     * to be fetched again afterwards to be seen.
     */
    public static final String QUERY_QUESTION_RESET = "query DeleteUserExamInfo($name:String, $guid:String){\n" +
            "  DeleteUserExamInfo(input:{name: $name, guid: $guid}) {\n" +
            "    isSuccessed" +
            "  }\n" +
            "}";


    //课包
    public static final String INTEGRAL_DETAIL_NEW = "shopUser/userPoints";  //积分明细
    /**
     * First of the course, shop and order routes; from here on, paths name their service in the
     * first segment, such as shopInfo, course or shopOrder.
     */
    public static final String GIVE_BOOKS = "shopInfo/getCourseBooks";  //赠送书籍
    /**
     * PAY_ORDER and ALI_PAY_ORDER are separate routes, so choosing a payment flow means choosing
     * the constant.
     */
    public static final String PAY_ORDER = "pay/createOrder2";  //跳转支付链接
    public static final String ALI_PAY_ORDER = "aliPay/tradePay";  //调用支付宝
    public static final String COURSE_INDEX = "course/homeJson";  //banner选择后调用
    public static final String BANNER = "courseBanner/all";  //banner列表
    public static final String PERFECT_MORE = "course/json/blockListJson";  //完善课程的更多
    public static final String LIVE_MORE = "course/json/liveCourseListJson";  //直播课程的更多
    public static final String ACTIVITY_MORE = "course/mine/line/list";  //活动课程的更多
    /**
     * BLOCK_COURSE, IF_HAVE_LIVE_COURSE and ONLY_COURSE_SET_LIST all sit under courseBanner.
     */
    public static final String BLOCK_COURSE = "courseBanner/blockCourses";  //banner选择后调用 包含banner内容和课块
    public static final String IF_HAVE_LIVE_COURSE = "courseBanner/courseLesson";  //banner选择后调用 无直播，无课块，则判断
    /**
     * Same value as COURSE_SET below, so both names reach one route and editing either alone
     * splits them.
     */
    public static final String ONLY_COURSE_SET_LIST = "courseBanner/blocksCoursesAll";  //课包买了一个课块，班级下的列表展开
    public static final String ORDER_COURSE_SET_LIST = "courseBlock/shopBlockCourses";  //订单详情的课块列表
    public static final String BLOCK_PRICE = "courseBlock/shopBlockTotalPrice";  //课块补差价
    public static final String COURSE_ADD = "courseTime/add";  //添加课程
    public static final String COURSE_SET = "courseBanner/blocksCoursesAll";  //获取课块列表
    /**
     * The only absolute address in the class; joining it to a base address would give a broken
     * URL, so it has to be used as is.
     */
    public static final String VIDEO_STATISTICS = "https://stats.example/c";  //视频打点统计
    public static final String WATCH_HISTORY = "courseTime/getCourseHisList";  //历史课程
    /**
     * NEW_WATCH_HISTORY and WATCH_HISTORY are separate routes; switching between them changes
     * which endpoint answers.
     */
    public static final String NEW_WATCH_HISTORY = "courseTime/newGetCourseHisList";  //历史课程（新）
    public static final String COURSE_RECORD = "courseTime/addTime";  //开始上课时间
    public static final String DELETE_HISTORY_COURSE = "courseTime/delCourseHis";  //删除历史课程
    public static final String POPULAR_SEARCHES = "product/course/hot";  //热门搜索
    public static final String SEARCH_FILTER = "product/course/search";  //课程搜索，筛选条件
    public static final String DEL_KEY = "shopCourse/delKey";  //一键删除热门课程搜索的关键字
    public static final String MINE_INDEX = "shopUser/findByUserIdHandoutCourseCouponView";  //个人中心页
    public static final String MINE_COURSE = "shopUser/findMyClass";  //个人中心-我的课程
    public static final String CHECK_IS_BUY_COLLECT = "shopUser/list";  //查询是否购买了书籍
    public static final String ADD_CLASS = "shopUser/addClass";  //兑换弹窗添加班级
    public static final String HIDE_COURSE = "shopUser/delMyClass";  //隐藏课程，调用接口数据
    /**
     * The final path segment is fixed in the constant, not supplied by the caller.
     */
    public static final String MINE_INTEGRAL = "student/1";  //获取学生信息
    public static final String MINE_QUESTION = "course/qa/list/me";  //个人中心--我的问答
    public static final String REFUND_ADD_POST_NO = "shopOrderRefund/writeRefundInfo";  //保存退款快递单号
    public static final String REFUND_BACKOUT = "shopOrderRefund/cancelRefund";  //取消退款
    public static final String MINE_COLLECTION = "course/pc/collect/list";  //个人中心--我的收藏
    public static final String INTEGRAL_DETAIL = "course/signList";  //个人中心--我的积分明细
    public static final String TASK_INTEGRAL = "tasks/fraction";  //获取签到信息
    public static final String MINE_HOMEWORK = "tasks/new/list";  //个人中心-我的作业
    public static final String MINE_MESSAGE = "shopMail/mailList";  //消息列表
    public static final String CLEAR_ALL_MESSAGE = "shopMail/delMail";  //全部已读，清空列表
    public static final String COLLECT = "course/collect";  //课程收藏
    public static final String IS_SIGN = "course/sign";  //签到
    public static final String VIDEO_PREVIEW_CHECK = "course/sign/die_date";  //试看进度检测
    public static final String FEEDBACK_TAG = "feedback/typeList";  //问题分类列表
    public static final String SUBMIT_FEEDBACK = "feedback/feedback";  //提交反馈
    /**
     * SUBMIT_TASK and HOMEWORK_CHANGE hold the same path, so only something outside the path can
     * tell submitting from redoing.
     */
    public static final String SUBMIT_TASK = "tasks";  //提交作业
    public static final String HOMEWORK_DETAIL = "tasks/find";  //作业详情
    public static final String HOMEWORK_CHANGE = "tasks";  //重做作业
    public static final String QA_SUBMIT = "course/qa";  //提交问答
    public static final String QA_TAG = "course/qa/tag/list";  //问答分类
    public static final String QA_LIKE = "course/qa/like";  //问答点赞
    public static final String QA = "course/qa/list";  //问答列表
    public static final String EVALUATE_TAG = "teacher_comment/star";  //老师评价标签
    public static final String EVALUATE_SUBMIT = "teacher_comment/comment";  //提交老师评价
    /**
     * Same value as LIST_HANDOUT_NEW below; both names resolve to one route.
     */
    public static final String RESOURCE = "course/mine/new/list";  //个人中心-我的资源
    public static final String COURSE_INTRO = "course_cache/info";  //课程介绍
    public static final String LIST_HANDOUT_NEW = "course/mine/new/list";  //班级讲义列表，搜索
    /**
     * Ends in a slash so an identifier can be appended directly; appending a value that begins
     * with a slash yields a doubled slash.
     */
    public static final String LIST_HANDOUT_NEW_INFO = "course/mine/new/list/show/";  //讲义内容
    public static final String CATEGORY = "course/category/list";  //获取所有分类
    public static final String CATEGORY_LIST = "shopCourse/listCategory";  //课程分类列表
    public static final String CONTENT_LESSON = "course/recommend/courseLesson/list";  //点播课详情
    public static final String ALL_RECOM_COURSE = "shopCourse/countryListCourse";  //国家级课程列表
    public static final String CREATE_ORDER = "shopOrder/addShopOrder";  //创建订单
    public static final String CLOSE_ORDER = "shopOrder/closeShopOrder";  //关闭订单
    public static final String PAY_NO_MONEY = "shopOrder/payNoMoney";  //完全积分支付
    /**
     * NEW_INDEX, LIVING_LIST, REPLAY_COURSE_LIST and LIVE_COURSE_LIST are distinct routes, so each
     * list view needs its own constant.
     */
    public static final String NEW_INDEX = "shopCourse/listShopCourse"; //所有课程列表（含空教室）
    public static final String LIVING_LIST = "shopCourse/courses";   //直播课程列表
    /**
     * Same value as ASSORT_BOOK further down; both names reach one route.
     */
    public static final String RECOMMEND_COURSE = "shop/product";   //课程选择课程列表
    /**
     * Inside location the fields are split only by newlines, with no commas, which is valid
     * GraphQL; $address is its only variable, and it returns coordinates and contact fields per
     * location.
     */
    public static final String QUERY_GETLNGLAT = "query getLngLat($address:String){\n" +
            "  getLngLat(input:{address:$address}){\n" +
            "    location{\n" +
            "      address\n" +
            "      id\n" +
            "      lat\n" +
            "      lng\n" +
            "      mobile\n" +
            "      areaId\n" +
            "    }\n" +
            "  }\n" +
            "}";   //解析地址经纬度
    /**
     * FENERATE_ER_CODE and SELF_TAKE_ADDR share one value, so both names resolve to the same
     * GraphQL path.
     */
    public static final String FENERATE_ER_CODE = "express_rejoiner/graphql";
    public static final String SELF_TAKE_ADDR = "express_rejoiner/graphql";
    public static final String REPLAY_COURSE_LIST = "shopCourse/recordListCourse";   //回放课程列表
    public static final String LIVE_COURSE_LIST = "shopCourse/erectListCourse";   //直播课程列表
    /**
     * The path ends in list1 as written; other cart routes use plain verbs.
     */
    public static final String CART_LIST_NEW = "shopCar/list1";  //购物车列表
    public static final String ADD_CART = "shopCar/add";  //加入购物车
    public static final String UPDATE_CART = "shopCar/update";  //更新购物车
    public static final String DEL_CART = "shopCar/deleteIds";  //购物车删除课程
    public static final String EDIT_CATEGORY = "shopCourse/updateUserCategory";  //推荐课程修改考试大类
    public static final String ASSORT_BOOK = "shop/product";  //配套图书列表
    /**
     * A different path from POPULAR_SEARCHES and SEARCH_FILTER, although all three start with
     * product/course.
     */
    public static final String FILTR_CONDI = "product/course/hot/category"; //查询筛选条件
    public static final String CHANGE_ADDR = "shopOrderRefund/updateAddress";  //更新地址
    //积分商城
    public static final String INTEGRAL_SHOP = "shopInfo/shopList";  //积分商城首页
    /**
     * Same value as INTEGRAL_SHOP just above; both names reach one route.
     */
    public static final String SHOP_INDEX = "shopInfo/shopList";  //积分商城首页
    public static final String SHOP_GOODS_DETAIL = "shopInfo/findInfo";  //积分商城商品详情
    //碎片化题课
    public static final String CHOSEN_HOMEWORK = "tasks/hot";  //精选好作业
    /**
     * CHECK_HOMEWORK is course-scoped, while CHOSEN_HOMEWORK above lists across courses.
     */
    public static final String CHECK_HOMEWORK = "tasks/course/find";  //精选好作业 查询当前课程的作业
    /**
     * A single-segment path, so any identifier must be appended by the caller.
     */
    public static final String TEACHER_DETAIL = "personnel";  //老师详情
    public static final String TASK_LIKE = "tasks/uptaskLike";  //点赞
    public static final String FIND_COURSE = "shopCourse/findCourse";  //小班公开课 查询单课程
    //退换货
    public static final String AFTER_SALE_SERVICE_LIST = "shopOrderRefund/getRefundList";  //售后 列表
    /**
     * REFUND_STATUS_LIST and REFUND_STATUS_DETAIL differ only in the final word, getRefundInfo
     * against getRefund; swapping them is easy to miss.
     */
    public static final String REFUND_STATUS_LIST = "shopOrderRefund/getRefundInfo";  //售后 服务进度
    public static final String REFUND_STATUS_DETAIL = "shopOrderRefund/getRefund";  //售后详情
    public static final String REFUND_SCHOOL_ADDR = "shopOrderRefund/findAddress";  //退款地址
    public static final String REFUND_APPLY = "shopOrderRefund/applyStart";  //退货申请
    /**
     * Several refund routes share the shopOrderRefund prefix, as do REFUND_ADD_POST_NO,
     * REFUND_BACKOUT and CHANGE_ADDR higher up.
     */
    public static final String CHECK_REASON = "shopOrderRefund/findRefundReason";  //退货原因
    //订单历史
    public static final String ORDER_LIST = "shopOrder/findShopOrder";  //订单历史
    /**
     * ORDER_LIST and ORDER_DETAIL both sit under shopOrder with CREATE_ORDER and CLOSE_ORDER.
     */
    public static final String ORDER_DETAIL = "shopOrder/findShopOrderInfo";  //订单详情
    //礼品卡
    public static final String RECEIVE_COUPON = "appActivity/sendCoupon";  //礼品卡领取
    /**
     * Read side of the gift card pair whose claim route is RECEIVE_COUPON just above.
     */
    public static final String CHECK_ISRECEIVE = "appActivity/findFaceVlaue";  //查询礼品卡是否已领取
    //优惠券
    public static final String COUPON_LIST = "shopCoupon/list";  //我的优惠券
    /**
     * Uses the shopRedeemCode prefix, not shopCoupon like COUPON_LIST.
     */
    public static final String USE_COUPON = "shopRedeemCode/useShopRedeemCodeApi";  //填写兑换码
    //推送
    public static final String UPLOAD_TOKEN = "messageNotice/add";  //上传token
    //地址
    public static final String CREATE_ADDRESS = "address";  //创建地址
    /**
     * Like MINE_INTEGRAL, the last segment is fixed in the constant, not supplied per call.
     */
    public static final String ADDRESS_LIST = "addressList/1";  //地址列表
    //积分兑换与邮费
    public static final String PAY_BY_INTEGRAL = "shopUser/payIntegral";  //支持积分兑换
    /**
     * Uses the shopPost prefix, separate from PAY_BY_INTEGRAL just above, so computing postage and
     * paying by points are two requests.
     */
    public static final String CAL_POSTAGE = "shopPost/postage";  //计算邮费

    //其他
    public static final String UPLOAD_IMG = "upload/website/file";  //上传题课文件


}
