/*
 * Registers handlers for course-related request paths and builds their JSON replies from the
 * courses, lessons, teachers, categories, blocks, goods, Q&A and task records held in the shared
 * Store. Each handler reads request parameters and filters the course list through where/map. It
 * then renders matches in one of several field shapes: camelCase newCourse, snake_case product and
 * liveCourse, or the intro detail. Replies go out in the code-1 or code-0 envelope, or as bare
 * objects and arrays. Per-account state in Store.Account is changed in place, so later requests
 * see earlier writes; this covers owned, favourite and hidden courses, watch history, trial times,
 * likes and submitted tasks. Some handlers also change shared records, such as course score and
 * amount, Q&A like counts and task like counts. Handlers that need a login call need, and lookups
 * by course id go through course; both throw Answer to end the request early with a refusal.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the app's backend (test code): home pages, course discovery, recorded and live
 * courses, handouts, Q&A, homework, my courses and watch history.
 * Courses, teachers, categories and blocks come from data/courses.json.
 */
final class CourseApi extends Api {

    CourseApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer s) {
        // home and discovery
        s.route("*", "courseBanner/all", r -> ok1(store.misc.get("banners")));
        s.route("*", "shopCourse/listShopCourse", this::indexButtons);
        s.route("*", "courseBanner/courseLesson", r -> ok1(obj("liveStatus", anyLive() ? "1" : "0")));
        s.route("*", "shopCourse/listCategory", this::userCategories);
        s.route("*", "shopCourse/delKey", r -> ok1(null));
        s.route("*", "shopCourse/updateUserCategory", this::editCategories);
        s.route("*", "shopCourse/findCourse", this::findCourse);
        s.route("*", "course/homeJson", this::homeJson);
        s.route("*", "course/sign/die_date", this::trial);
        s.route("*", "course/category/list", r -> store.categories);
        s.route("*", "product/course/hot/category", r -> store.misc.get("filters"));
        s.route("*", "product/course/search", this::search);
        s.route("*", "product/course/hot", r -> store.misc.get("hotSearches"));
        s.route("*", "course/json/liveCourseListJson", r -> map(c -> isLive(c), this::liveCourse));
        s.route("*", "course/json/blockListJson", r -> blockList());
        s.route("*", "course/mine/line/list", r -> map(c -> num(c, "type") == 3, this::product));
        s.route("*", "courseBanner/blocksCoursesAll", r -> ok1(courseSets()));
        s.route("*", "courseBanner/blockCourses", this::blockCourses);
        s.route("*", "shopCourse/countryListCourse", r -> ok1(newCourses(r, byArea("0"))));
        s.route("*", "shopCourse/erectListCourse", r -> paged(r, ofType(1)));
        s.route("*", "shopCourse/recordListCourse", r -> paged(r, ofType(2)));
        s.route("*", "courseBlock/shopBlockTotalPrice", this::blockPrice);
        s.route("*", "shopCourse/getCourseCompose", r -> blockCoursesOf(r, r.get("composeId")));
        s.route("*", "shopCourse/courses", r -> ok1(newCourses(r, living())));
        s.route("*", "personnel/", this::teacher);
        // a course
        s.route("*", "course_cache/info/", this::intro);
        s.route("*", "shopUser/list", this::buyAndCollect);
        s.route("*", "shopUser/addClass", this::addClass);
        s.route("*", "course/recommend/courseLesson/list/", this::chapters);
        s.route("*", "courseTime/getCourseHisList", this::resumePoint);
        s.route("*", "courseTime/addTime", this::addTime);
        s.route("*", "courseTime/add", this::studyTime);
        s.route("*", "stats/", r -> obj("status", 1));
        s.route("*", "course/collect", this::collect);
        s.route("*", "course/pc/collect/list", this::collections);
        s.route("*", "teacher_comment/star/", this::stars);
        s.route("*", "teacher_comment/comment", this::comment);
        s.route("*", "course/qa/list", this::qaList);
        s.route("*", "course/qa/like", this::qaLike);
        s.route("*", "course/qa/tag/list", this::qaTags);
        s.route("POST", "course/qa", this::qaSubmit);
        s.route("*", "course/qa/list/me", this::myQa);
        s.route("*", "course/mine/new/list/", this::resources);
        s.route("*", "course/mine/new/list", this::myHandouts);
        s.route("*", "course/mine/new/list/show/", this::handoutDetail);
        // homework
        s.route("*", "tasks/course/find/", this::homework);
        s.route("*", "tasks/find/", this::taskDetail);
        s.route("POST", "tasks", this::submitTask);
        s.route("PUT", "tasks/", this::changeTask);
        s.route("*", "tasks/hot", this::chosenTasks);
        s.route("*", "tasks/new/list", this::myTasks);
        s.route("*", "tasks/uptaskLike", this::likeTask);
        // mine
        s.route("*", "shopUser/findMyClass", this::myCourses);
        s.route("*", "shopUser/delMyClass", this::hideCourse);
        s.route("*", "courseTime/newGetCourseHisList", this::history);
        s.route("*", "courseTime/delCourseHis", this::deleteHistory);
        s.route("*", "shopUser/findByUserIdHandoutCourseCouponView", this::mineIndex);
    }

    // ---- course look-ups --------------------------------------------------------------------

    private interface Test {
        boolean ok(JsonObject c);
    }

    private interface View {
        JsonObject of(JsonObject c);
    }

    private List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.courses) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> where(Test t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all()) {
            if (t.ok(c)) out.add(c);
        }
        return out;
    }

    private JsonArray map(Test t, View v) {
        JsonArray a = new JsonArray();
        for (JsonObject c : where(t)) a.add(v.of(c));
        return a;
    }

    private List<JsonObject> ofType(int type) {
        return where(c -> num(c, "type") == type);
    }

    private List<JsonObject> byArea(String areaId) {
        return where(c -> "0".equals(areaId) ? num(c, "areaId") == 0 : str(c, "areaId").equals(areaId) || num(c, "areaId") == 0);
    }

    private List<JsonObject> living() {
        return where(this::isLive);
    }

    private boolean isLive(JsonObject c) {
        return "1".equals(str(lesson(c), "live_status"));
    }

    private boolean anyLive() {
        return !living().isEmpty();
    }

    private JsonObject course(Req r, String id) {
        JsonObject c = store.course(id);
        if (c == null) throw new Answer(fail(404, "课程不存在"));
        return c;
    }

    /** The lesson a course opens on: the one on air, else the first. */
    private JsonObject lesson(JsonObject c) {
        List<JsonObject> ls = store.lessons(c);
        for (JsonObject l : ls) {
            if ("1".equals(str(l, "live_status"))) return l;
        }
        return ls.isEmpty() ? new JsonObject() : ls.get(0);
    }

    private boolean owns(Store.Account a, JsonObject c) {
        return a != null && a.owned.contains(str(c, "id"));
    }

    private JsonObject teacherOf(String id) {
        JsonObject t = store.teacher(id);
        return t == null ? obj("id", id, "name", "", "headurl", "") : t;
    }

    private List<JsonObject> teachersOf(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : list(c, "teachers")) out.add(teacherOf(t.getAsString()));
        return out;
    }

    private JsonObject house(JsonObject c) {
        JsonObject h = c.getAsJsonObject("house");
        if (h == null) return null;
        JsonObject o = obj("id", h.get("id"), "name", str(c, "name"), "channel_id", h.get("channel_id"),
                "play_url", h.get("play_url"), "old_url", "", "avChatRoomId", h.get("channel_id"));
        JsonArray lines = new JsonArray();
        lines.add(obj("id", 1, "lesson_id", num(lesson(c), "id"), "url", h.get("play_url"), "type", 1,
                "source", 1, "course_id", num(c, "id")));
        o.add("line", lines);
        return o;
    }

    // ---- views of a course, one per model the app parses ------------------------------------

    /** NewCourse (camelCase). */
    private JsonObject newCourse(JsonObject c, Store.Account a) {
        JsonArray personnel = new JsonArray();
        StringBuilder imgs = new StringBuilder();
        for (JsonObject t : teachersOf(c)) {
            personnel.add(obj("id", str(t, "id"), "name", str(t, "name"), "headurl", str(t, "headurl")));
            imgs.append(imgs.length() == 0 ? "" : ",").append(str(t, "headurl"));
        }
        JsonObject h = house(c);
        return obj("id", (int) num(c, "id"), "type", (int) num(c, "type"), "name", str(c, "name"),
                "coverImg", str(c, "cover_img"), "heat", (long) num(c, "heat"),
                "liveStatus", (int) num(lesson(c), "live_status"), "openTime", str(c, "open_time"),
                "buyPrice", num(c, "buy_price"), "priceOriginal", num(c, "price_original"),
                "saleCount", (int) num(c, "sale_count"), "classHour", (int) num(c, "class_hour"),
                "personnel", personnel, "teacherImgs", imgs.toString(), "courseHour", str(c, "class_hour"),
                "courseOpenTime", str(c, "open_time"), "areaName", str(c, "areaName"),
                "shopId", str(c, "id"), "isBuy", owns(a, c) ? 1 : 0,
                "courseHouse", h == null ? null : obj("id", h.get("id"), "channelId", h.get("channel_id"),
                        "name", h.get("name"), "playUrl", h.get("play_url"), "oldUrl", "", "avChatRoomId", h.get("channel_id")));
    }

    private JsonArray newCourses(Req r, List<JsonObject> list) {
        Store.Account a = store.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : list) out.add(newCourse(c, a));
        return out;
    }

    private JsonObject lessonBrief(JsonObject l) {
        return obj("id", str(l, "id"), "name", str(l, "name"), "open_time", str(l, "open_time"),
                "duration", str(l, "duration"), "is_free", (int) num(l, "is_free"), "live_status", str(l, "live_status"),
                "review_src", str(l, "review_src"), "review_src_hd", str(l, "review_src_hd"),
                "review_src_flu", str(l, "review_src_flu"), "user_read", 0, "notice_remark", "",
                "teacher_id", "", "time_length", (int) num(l, "time_length"));
    }

    private JsonArray teacherBriefs(JsonObject c) {
        JsonArray a = new JsonArray();
        for (JsonObject t : teachersOf(c)) {
            a.add(obj("id", str(t, "id"), "teacher_id", (int) num(t, "id"), "name", str(t, "name"), "headurl", str(t, "headurl")));
        }
        return a;
    }

    /** Product (snake_case, the search and list shape). */
    private JsonObject product(JsonObject c) {
        JsonObject l = lesson(c);
        return obj("id", str(c, "id"), "name", str(c, "name"), "status", 1, "type", str(c, "type"),
                "live_status", (int) num(l, "live_status"), "open_time", str(c, "open_time"),
                "teachers", teacherBriefs(c), "class_hour", (int) num(c, "class_hour"),
                "price_original", num(c, "price_original"), "buy_price", num(c, "buy_price"),
                "lesson", lessonBrief(l), "house", house(c), "typeName", typeName(c),
                "sale_count", (int) num(c, "sale_count"), "heat", (long) num(c, "heat"),
                "cover_img", str(c, "cover_img"));
    }

    private static String typeName(JsonObject c) {
        switch ((int) num(c, "type")) {
            case 1:
                return "直播课";
            case 3:
                return "公开课";
            default:
                return "录播课";
        }
    }

    /** LiveCourse and CourseIndex.Live. */
    private JsonObject liveCourse(JsonObject c) {
        JsonObject h = house(c);
        return obj("id", str(c, "id"), "name", str(c, "name"), "type", str(c, "type"),
                "cover_img", str(c, "cover_img"), "house", h, "lesson", lessonBrief(lesson(c)),
                "live_house_id", h == null ? 0 : (int) num(h, "id"), "online_count", 0,
                "open_time", str(c, "open_time"), "sale_count", (int) num(c, "sale_count"),
                "buy_price", num(c, "buy_price"), "heat", (long) num(c, "heat"), "teachers", teacherBriefs(c),
                "block_name", typeName(c));
    }

    /** CourseIntro. */
    private JsonObject intro(JsonObject c, Store.Account a) {
        JsonArray teachers = new JsonArray();
        for (JsonObject t : teachersOf(c)) {
            teachers.add(obj("id", str(t, "id"), "name", str(t, "name"), "intr", str(t, "intr"),
                    "headurl", str(t, "headurl"), "category", t.get("category")));
        }
        boolean handouts = false;
        for (JsonObject l : store.lessons(c)) handouts |= list(l, "handouts").size() > 0;
        return obj("id", str(c, "id"), "name", str(c, "name"), "intro", str(c, "intro"),
                "cover_img", str(c, "cover_img"), "share_img", str(c, "cover_img"),
                "sale_count", (int) num(c, "sale_count"), "buy_price", num(c, "buy_price"),
                "open_time", str(c, "open_time"), "class_hour", (int) num(c, "class_hour"),
                "score", str(c, "score"), "collect_status", a != null && a.favourites.contains(str(c, "id")) ? 1 : 0,
                "buy_status", owns(a, c) ? 1 : 0, "live_house_id", c.has("house") ? str(c.getAsJsonObject("house"), "id") : "",
                "star", (int) Math.ceil(num(c, "score") / 2), "type", (int) num(c, "type"),
                "lesson", lessonBrief(lesson(c)), "slogan", str(c, "slogan"), "amount", (int) num(c, "amount"),
                "house", house(c), "has_handout", handouts ? 1 : 0, "if_uptask", c.has("homework") ? 1 : 0,
                "course_type", GSON.toJsonTree(new Object[]{java.util.Collections.singletonMap("type", (int) num(c, "type"))}),
                "teachers", teachers, "areaName", str(c, "areaName"),
                "wx_person_src", store.misc.get("wxPersonSrc"), "wx_person_phone", store.misc.get("wxPersonPhone"));
    }

    // ---- home and discovery -----------------------------------------------------------------

    private Object indexButtons(Req r) {
        Store.Account a = store.me(r);
        String areaName = "全国";
        String areaId = "0";
        if (a != null && !str(a.info, "recruitArea").isEmpty()) {
            String[] parts = str(a.info, "recruitArea").split("-");
            areaName = parts[parts.length - 1];
            areaId = str(a.info, "recruitId");
        }
        return ok1(obj("areaName", areaName, "areaId", areaId, "hotWords", store.misc.get("hotWords"),
                "icon", store.misc.get("icons")));
    }

    private Object userCategories(Req r) {
        Store.Account a = store.me(r);
        List<String> shown = a == null || a.shownCategories == null ? null : Arrays.asList(a.shownCategories.split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.categories) {
            JsonObject c = e.getAsJsonObject();
            String id = str(c, "id");
            boolean show = shown == null || shown.contains(id);
            out.add(obj("categoryId", Integer.parseInt(id), "categoryName", str(c, "name"), "name", str(c, "name"),
                    "id", id, "isDisplay", show ? 0 : 1, "isEditor", (int) num(c, "isEditor"), "img", str(c, "img"),
                    "sort", shown != null && show ? shown.indexOf(id) : 100 + out.size()));
        }
        out.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        return ok1(arr(out));
    }

    private Object editCategories(Req r) {
        Store.Account a = need(r);
        Set<String> known = new HashSet<>();
        for (JsonElement e : store.categories) known.add(str(e.getAsJsonObject(), "id"));
        StringBuilder ok = new StringBuilder();
        for (String id : r.get("categoryId", "").split(",")) {
            if (!known.contains(id.trim())) return fail(0, "分类不存在: " + id);
            ok.append(ok.length() == 0 ? "" : ",").append(id.trim());
        }
        a.shownCategories = ok.toString();
        return ok1(null);
    }

    private Object findCourse(Req r) {
        String cat = r.get("categoryId", "");
        String area = r.get("areaId", "0");
        List<JsonObject> list = where(c -> str(c, "categoryId").equals(cat)
                && (num(c, "areaId") == 0 || "0".equals(area) || str(c, "areaId").equals(area)));
        return ok1(newCourses(r, list));
    }

    private Object homeJson(Req r) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : store.misc.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            // The course home knows course banners (2, 3) and goods banners as type 5; no web pages.
            String type = str(b, "type");
            if ("4".equals(type)) continue;
            banners.add(obj("id", str(b, "shopId"), "url", str(b, "bannerUrl"), "type", "1".equals(type) ? "5" : type,
                    "livestatus", str(b, "liveStatus"), "channelId", str(b, "channelId")));
        }
        List<JsonObject> live = living();
        JsonObject liveView = live.isEmpty() ? null : liveCourse(live.get(0));
        // Blocks "13" (boutique) and "1" (activity) list courses; the last block lists the hot books.
        JsonArray blocks = new JsonArray();
        for (JsonElement b : blockList()) {
            String id = str(b.getAsJsonObject(), "id");
            if ("13".equals(id) || "1".equals(id)) blocks.add(b);
        }
        JsonArray books = new JsonArray();
        for (JsonElement g : store.goods) {
            if (num(g.getAsJsonObject(), "shopType") == 1) books.add(g);
        }
        blocks.add(obj("id", "2", "name", "热门图书", "is_show", 1, "sort", blocks.size(), "product", books));
        return obj("bannerImg", banners, "category", store.categories, "search_key", store.misc.get("hotWords"),
                "live", liveView, "block", blocks);
    }

    private JsonArray blockList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.blocks) {
            JsonObject b = e.getAsJsonObject();
            JsonArray products = new JsonArray();
            for (JsonObject c : blockMembers(b)) products.add(product(c));
            out.add(obj("id", str(b, "id"), "name", str(b, "name"), "is_show", 1, "sort", out.size(), "product", products));
        }
        return out;
    }

    private List<JsonObject> blockMembers(JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : list(b, "courses")) out.add(store.course(id.getAsString()));
        for (JsonElement g : list(b, "groups")) {
            for (JsonElement id : list(g.getAsJsonObject(), "courses")) out.add(store.course(id.getAsString()));
        }
        return out;
    }

    /** The course sets as list rows (blockType 2); collectionType 1 a small set, 2 a large one. */
    private JsonArray courseSets() {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.blocks) {
            JsonObject b = e.getAsJsonObject();
            if (!b.has("set")) continue;
            List<JsonObject> members = blockMembers(b);
            double total = 0;
            double min = Double.MAX_VALUE;
            double max = 0;
            String open = "";
            for (JsonObject c : members) {
                double price = num(c, "buy_price");
                total += price;
                min = Math.min(min, price);
                max = Math.max(max, price);
                if (open.isEmpty() || str(c, "open_time").compareTo(open) < 0) open = str(c, "open_time");
            }
            out.add(obj("id", Integer.parseInt(str(b, "id")), "name", str(b, "name"), "blockType", 2,
                    "collectionType", b.has("groups") ? 2 : 1, "shopId", str(b, "id"),
                    "totalPrice", Math.round(total * 100) / 100.0, "coursePriceMin", members.isEmpty() ? 0 : min,
                    "coursePriceMax", max, "courseOpenTime", open,
                    "coverImg", members.isEmpty() ? "" : str(members.get(0), "cover_img")));
        }
        return out;
    }

    private Object trial(Req r) {
        String key = r.get("course_id", "") + ":" + r.get("lesson_id", "");
        int time = r.getInt("time", -1);
        Store.Account a = store.me(r);
        if (a == null) return obj("status", 0, "time", 0);
        if (time >= 0) a.trials.put(key, time);
        int left = a.trials.getOrDefault(key, 360);
        return obj("status", a.trials.containsKey(key) ? 1 : 2, "time", left, "course_id", r.get("course_id"),
                "lesson_id", r.get("lesson_id"), "uid", a.guid(), "created_at", now());
    }

    private Object search(Req r) {
        String word = r.get("search", "").trim();
        String type = r.get("course_type", "");
        String price = r.get("price_status", "");
        List<JsonObject> list = where(c -> {
            if (!word.isEmpty() && !str(c, "name").contains(word) && !categoryName(c).contains(word)) return false;
            if (!type.isEmpty() && !type.equals(str(c, "type"))) return false;
            if ("1".equals(price) && num(c, "buy_price") != 0) return false;
            return !"2".equals(price) || num(c, "buy_price") > 0;
        });
        JsonArray out = new JsonArray();
        for (JsonObject c : list) out.add(product(c));
        return out;
    }

    private String categoryName(JsonObject c) {
        JsonObject cat = Store.find(store.categories, "id", str(c, "categoryId"));
        return cat == null ? "" : str(cat, "name");
    }

    private Object blockCourses(Req r) {
        return blockCoursesOf(r, r.get("blockId"));
    }

    /** A small set answers its courses; a large set (with "groups") answers {title, groupList} groups. */
    private Object blockCoursesOf(Req r, String id) {
        JsonObject b = Store.find(store.blocks, "id", id);
        if (b == null) return fail(0, "课程套餐不存在");
        if (!b.has("groups")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : list(b, "courses")) list.add(store.course(c.getAsString()));
            return ok1(newCourses(r, list));
        }
        JsonArray groups = new JsonArray();
        for (JsonElement g : list(b, "groups")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : list(g.getAsJsonObject(), "courses")) list.add(store.course(c.getAsString()));
            groups.add(obj("title", str(g.getAsJsonObject(), "title"), "groupList", newCourses(r, list)));
        }
        return ok1(groups);
    }

    private Object blockPrice(Req r) {
        JsonObject b = Store.find(store.blocks, "id", r.get("shopId"));
        if (b == null) return fail(0, "课程套餐不存在");
        Store.Account a = store.me(r);
        double total = 0;
        for (JsonObject c : blockMembers(b)) total += owns(a, c) ? 0 : num(c, "buy_price");
        return ok1(obj("totalPrice", Math.round(total * 100) / 100.0));
    }

    private Object paged(Req r, List<JsonObject> list) {
        int size = Math.max(1, r.getInt("page_size", 10));
        int pageNum = Math.max(1, r.getInt("page_num", 1));
        int from = Math.min((pageNum - 1) * size, list.size());
        JsonObject out = ok1(newCourses(r, list.subList(from, Math.min(from + size, list.size()))));
        out.addProperty("page_count", (list.size() + size - 1) / size);
        return out;
    }

    private Object teacher(Req r) {
        JsonObject t = store.teacher(r.tail);
        if (t == null) return fail(404, "老师不存在");
        JsonObject out = copy(t);
        JsonArray courses = new JsonArray();
        for (JsonObject c : where(c -> list(c, "teachers").contains(new com.google.gson.JsonPrimitive(r.tail)))) {
            courses.add(obj("course_id", (int) num(c, "id"), "type", (int) num(c, "type"), "name", str(c, "name"),
                    "buy_price", num(c, "buy_price"), "open_time", str(c, "open_time"), "sale_count", (int) num(c, "sale_count"),
                    "class_hour", (int) num(c, "class_hour"), "heat", (long) num(c, "heat"),
                    "pivot", obj("teacher_id", (int) num(t, "id"), "course_id", (int) num(c, "id"))));
        }
        out.add("courses", courses);
        return out;
    }

    // ---- a course ---------------------------------------------------------------------------

    private Object intro(Req r) {
        return intro(course(r, r.tail), store.me(r));
    }

    private Object buyAndCollect(Req r) {
        Store.Account a = meOrGuest(r);
        JsonObject c = course(r, r.get("courseId"));
        boolean have = owns(a, c) || num(c, "buy_price") == 0;
        return ok0(obj("ifHave", have ? 1 : 0, "ifCollect", a.favourites.contains(str(c, "id")) ? 1 : 0,
                "growthValue", 0));
    }

    private Object addClass(Req r) {
        Store.Account a = need(r);
        JsonObject c = course(r, r.get("shopId"));
        if (num(c, "buy_price") != 0 && !owns(a, c)) return fail(1, "请先购买课程");
        a.owned.add(str(c, "id"));
        return ok0(null);
    }

    /** Content: chapters with their lessons (the Lesson model is camelCase). */
    private Object chapters(Req r) {
        JsonObject c = course(r, r.tail);
        JsonArray chapters = new JsonArray();
        String channel = c.has("house") ? str(c.getAsJsonObject("house"), "channel_id") : "";
        for (JsonElement e : list(c, "chapters")) {
            JsonObject ch = e.getAsJsonObject();
            JsonArray lessons = new JsonArray();
            for (JsonElement le : list(ch, "lessons")) {
                JsonObject l = le.getAsJsonObject();
                JsonArray downloads = new JsonArray();
                for (JsonElement d : list(l, "download")) {
                    JsonObject o = copy(d.getAsJsonObject());
                    o.addProperty("lessonId", str(l, "id"));
                    o.addProperty("courseId", (int) num(c, "id"));
                    downloads.add(o);
                }
                lessons.add(obj("id", (long) num(l, "id"), "courseId", (long) num(c, "id"), "chapterId", (long) num(ch, "id"),
                        "name", str(l, "name"), "openTime", str(l, "open_time"), "duration", str(l, "duration"),
                        "sort", lessons.size(), "channelId", channel, "isFree", (int) num(l, "is_free"),
                        "liveStatus", str(l, "live_status"), "reviewSrc", str(l, "review_src"),
                        "reviewSrcHd", str(l, "review_src_hd"), "reviewSrcFlu", str(l, "review_src_flu"),
                        "download", downloads));
            }
            chapters.add(obj("id", (long) num(ch, "id"), "courseId", (long) num(c, "id"), "name", str(ch, "name"), "lessons", lessons));
        }
        JsonObject out = obj("code", 1, "msg", "success");
        out.add("list", chapters);
        return out;
    }

    private Object resumePoint(Req r) {
        Store.Account a = need(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject h : a.history) {
            if (str(h, "courseId").equals(r.get("courseId"))) mine.add(h);
        }
        return ok0(page(mine, r.getInt("pageNum", 1), r.getInt("pageSize", 10)));
    }

    /** Keeps one history row per lesson, newest first. */
    private Object addTime(Req r) {
        Store.Account a = need(r);
        JsonObject c = course(r, r.get("courseId"));
        String lessonId = r.get("lessonId", "");
        JsonObject l = null;
        for (JsonObject x : store.lessons(c)) {
            if (str(x, "id").equals(lessonId)) l = x;
        }
        if (l == null) return fail(1, "课时不存在");
        a.history.removeIf(h -> str(h, "lessonId").equals(lessonId));
        a.history.add(0, obj("id", store.nextId(), "courseId", str(c, "id"), "courseName", str(c, "name"),
                "lessonId", lessonId, "lessonName", str(l, "name"), "coverImg", str(c, "cover_img"),
                "timeLength", r.getInt("hisTime", 0), "createAt", now(), "userId", a.id));
        return ok0(null);
    }

    private Object studyTime(Req r) {
        Store.Account a = need(r);
        course(r, r.get("courseId"));
        a.studySeconds += Math.max(0, r.getInt("timeLength", 0));
        return ok0(null);
    }

    private Object collect(Req r) {
        Store.Account a = need(r);
        String id = str(course(r, r.get("course_id")), "id");
        boolean on = !a.favourites.remove(id);
        if (on) a.favourites.add(id);
        return obj("code", 1, "status", on ? "1" : "0", "msg", on ? "收藏成功" : "取消收藏");
    }

    private Object collections(Req r) {
        Store.Account a = need(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all()) {
            if (!a.favourites.contains(str(c, "id"))) continue;
            JsonObject h = house(c);
            list.add(obj("id", str(c, "id"), "name", str(c, "name"), "type", (int) num(c, "type"),
                    "heat", (int) num(c, "heat"), "open_time", str(c, "open_time"), "class_hour", (int) num(c, "class_hour"),
                    "cover_img", str(c, "cover_img"), "buy_price", num(c, "buy_price"),
                    "live_status", (int) num(lesson(c), "live_status"), "sale_count", (int) num(c, "sale_count"),
                    "live_house_id", h == null ? 0 : (int) num(h, "id"), "house", h, "teachers", teacherBriefs(c)));
        }
        return plainPage(list, r);
    }

    private Object stars(Req r) {
        JsonObject c = store.courseOfLesson(r.tail);
        if (c == null) return obj("code", 0, "message", "课时不存在");
        JsonObject t = teacherOf(list(c, "teachers").size() > 0 ? list(c, "teachers").get(0).getAsString() : "");
        return obj("code", 1, "message", "success", "data", obj("teacher_info", obj("id", (int) num(t, "id"),
                "name", str(t, "name"), "headurl", str(t, "headurl"), "category", t.get("category")),
                "star_list", store.misc.get("stars")));
    }

    private Object comment(Req r) {
        Store.Account a = need(r);
        JsonObject c = store.course(r.get("course_id"));
        if (c == null || store.courseOfLesson(r.get("lesson_id", "")) != c) return obj("code", 0, "message", "课时不存在");
        if (!owns(a, c) && num(c, "buy_price") != 0) return obj("code", 0, "message", "购买后才能评价");
        if (Store.find(a.comments, "lesson_id", r.get("lesson_id")) != null) return obj("code", 0, "message", "此用户已评价");
        int score = r.getInt("score", 0);
        if (score < 1 || score > 5) return obj("code", 0, "message", "请选择评分");
        a.comments.add(obj("lesson_id", r.get("lesson_id"), "teacher_id", r.get("teacher_id"), "score", score,
                "brands_id", r.get("brands_id", ""), "comment", r.get("comment", "")));
        int amount = (int) num(c, "amount");
        // stars 1-5; the course score is out of 10
        double avg = (num(c, "score") * amount + score * 2) / (amount + 1);
        c.addProperty("amount", amount + 1);
        c.addProperty("score", String.format("%.1f", avg));
        return obj("code", 1, "message", "评价成功");
    }

    // ---- Q&A --------------------------------------------------------------------------------

    private Object qaList(Req r) {
        Store.Account a = store.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject q : store.qa) {
            if (!str(q, "course_id").equals(r.get("course_id"))) continue;
            JsonObject o = copy(q);
            o.addProperty("like_status", a != null && a.likedQa.contains(str(q, "id")) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private Object qaLike(Req r) {
        Store.Account a = need(r);
        JsonObject q = Store.find(store.qa, "id", r.get("qa_id"));
        if (q == null) return obj("code", 0, "msg", "问题不存在");
        boolean like = r.getInt("like", 1) == 1;
        boolean changed = like ? a.likedQa.add(str(q, "id")) : a.likedQa.remove(str(q, "id"));
        if (changed) q.addProperty("likes_count", (int) num(q, "likes_count") + (like ? 1 : -1));
        return obj("code", 1, "msg", "success", "qaLikeCount", (int) num(q, "likes_count"));
    }

    private Object qaTags(Req r) {
        JsonObject c = course(r, r.get("course_id"));
        JsonArray out = new JsonArray();
        for (JsonElement t : list(c, "qaTags")) {
            JsonObject o = copy(t.getAsJsonObject());
            o.addProperty("course_id", str(c, "id"));
            o.add("course", obj("id", str(c, "id"), "name", str(c, "name")));
            out.add(o);
        }
        return out;
    }

    private Object qaSubmit(Req r) {
        Store.Account a = need(r);
        JsonObject c = course(r, r.get("course_id"));
        JsonObject tag = Store.find(list(c, "qaTags"), "id", r.get("tag_id"));
        String content = r.get("content", "").trim();
        if (tag == null) return fail(0, "请选择问题类型");
        if (content.isEmpty()) return fail(0, "请输入问题");
        JsonObject q = obj("id", store.nextId(), "uid", a.guid(), "course_id", str(c, "id"), "tag_id", str(tag, "id"),
                "status", 0, "content", content, "reply_content", "", "created_at", now(), "reply_at", "",
                "reply_id", "", "likes_count", 0, "audit_status", 1, "tag", obj("id", str(tag, "id"), "name", str(tag, "name")),
                "student", obj("id", a.guid(), "nickname", str(a.info, "nickname"), "avatarUrl", str(a.info, "image")),
                "reply", null);
        store.qa.add(0, q);
        a.questions.add(0, q);
        return obj("code", 1, "msg", "提交成功");
    }

    private Object myQa(Req r) {
        Store.Account a = need(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : a.questions) {
            JsonObject c = store.course(str(q, "course_id"));
            JsonObject reply = q.get("reply") != null && q.get("reply").isJsonObject() ? q.getAsJsonObject("reply") : null;
            list.add(obj("status", (int) num(q, "status"), "tag_name", str(q.getAsJsonObject("tag"), "name"),
                    "course_id", (int) num(q, "course_id"), "course_name", str(c, "name"), "content", str(q, "content"),
                    "created_at", str(q, "created_at"), "reply_id", (int) num(q, "reply_id"),
                    "reply_headurl", str(reply, "headurl"), "reply_name", str(reply, "username"),
                    "reply_at", str(q, "reply_at"), "reply_content", str(q, "reply_content")));
        }
        return plainPage(list, r);
    }

    // ---- handouts ---------------------------------------------------------------------------

    private JsonArray handoutsOf(JsonObject c, JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement h : list(l, "handouts")) {
            JsonObject o = copy(h.getAsJsonObject());
            o.addProperty("lesson_id", (int) num(l, "id"));
            o.addProperty("course_id", (int) num(c, "id"));
            if (!o.has("created_at")) o.addProperty("created_at", str(c, "open_time"));
            out.add(o);
        }
        return out;
    }

    /** A course's handouts grouped by lesson (bare list). */
    private Object resources(Req r) {
        JsonObject c = course(r, r.tail);
        JsonArray out = new JsonArray();
        for (JsonObject l : store.lessons(c)) {
            JsonArray hs = handoutsOf(c, l);
            if (hs.size() == 0) continue;
            JsonArray withStrIds = new JsonArray();
            for (JsonElement h : hs) {
                JsonObject o = h.getAsJsonObject();
                o.addProperty("lesson_id", str(o, "lesson_id"));
                o.addProperty("course_id", str(o, "course_id"));
                withStrIds.add(o);
            }
            out.add(obj("id", str(l, "id"), "name", str(l, "name"), "handoutCounts", hs.size(), "handouts", withStrIds));
        }
        return out;
    }

    /** Owned courses that have handouts. */
    private Object myHandouts(Req r) {
        Store.Account a = need(r);
        JsonArray list = new JsonArray();
        for (JsonObject c : all()) {
            if (!owns(a, c)) continue;
            int n = 0;
            for (JsonObject l : store.lessons(c)) n += list(l, "handouts").size();
            if (n > 0) list.add(obj("name", str(c, "name"), "course_id", (int) num(c, "id"), "count", n));
        }
        return obj("code", "1", "msg", "success", "list", list);
    }

    private Object handoutDetail(Req r) {
        Store.Account a = need(r);
        JsonObject c = course(r, r.tail);
        if (!owns(a, c)) return obj("code", "0", "msg", "请先购买课程");
        JsonArray list = new JsonArray();
        for (JsonObject l : store.lessons(c)) {
            JsonArray hs = handoutsOf(c, l);
            if (hs.size() > 0) list.add(obj("name", str(l, "name"), "handoutCount", hs.size(), "handout", hs));
        }
        return obj("code", "1", "msg", "success", "list", list);
    }

    // ---- homework ---------------------------------------------------------------------------

    private Object homework(Req r) {
        JsonObject c = course(r, r.tail);
        JsonObject h = c.getAsJsonObject("homework");
        if (h == null) return obj("code", 0, "msg", "暂无作业");
        JsonObject out = copy(h);
        out.addProperty("code", 1);
        return out;
    }

    private JsonObject myTask(Store.Account a, String id) {
        JsonObject t = Store.find(a.tasks, "id", id);
        if (t == null) t = Store.find(store.allTasks, "id", id);
        if (t == null) throw new Answer(obj("code", 0, "msg", "作业不存在"));
        return t;
    }

    private Object taskDetail(Req r) {
        Store.Account a = need(r);
        JsonObject t = copy(myTask(a, r.tail));
        JsonObject c = store.course(str(t, "course_id"));
        JsonObject h = c == null ? null : c.getAsJsonObject("homework");
        if (h != null) {
            t.add("downtask", obj("id", str(h, "id"), "lesson_id", str(h, "lesson_id"), "course_id", str(c, "id"),
                    "content", str(h, "content"), "status", 1, "created_at", str(h, "created_at"),
                    "updated_at", str(h, "updated_at"), "time", str(h, "end_date")));
        }
        return t;
    }

    private JsonArray images(String csv) {
        JsonArray img = new JsonArray();
        String files = store.server + "/files/";
        for (String p : csv.split(",")) {
            String path = p.trim();
            // an address this server already serves (an edit sends back those it was given) stays as it is
            if (!path.isEmpty()) img.add(obj("url", path.startsWith(files) ? path : files + path));
        }
        return img;
    }

    private Object submitTask(Req r) {
        Store.Account a = need(r);
        JsonObject c = course(r, r.get("course_id"));
        JsonObject h = c.getAsJsonObject("homework");
        if (h == null || !str(h, "id").equals(r.get("downtask_id"))) return fail(0, "作业不存在");
        if (!owns(a, c) && num(c, "buy_price") != 0) return fail(0, "请先购买课程");
        String content = r.get("content", "").trim();
        if (content.isEmpty() && r.get("file_path", "").isEmpty()) return fail(0, "请填写作业内容");
        for (JsonObject t : a.tasks) {
            if (str(t, "downtask_id").equals(str(h, "id"))) return fail(0, "作业已提交");
        }
        JsonObject t = obj("id", Integer.parseInt(store.nextId()), "content", content, "img_url", r.get("file_path", ""),
                "img", images(r.get("file_path", "")), "score", 0, "comment", "", "course_id", (int) num(c, "id"),
                "lesson_id", (int) num(h, "lesson_id"), "created_at", now(), "start_date", str(h, "created_at"),
                "end_date", str(h, "end_date"), "status", 1, "auditing", 0, "task_full", 0, "neatly", 0,
                "task_extent", 0, "downtask_id", Integer.parseInt(str(h, "id")), "unionid", a.id, "work_id", 0,
                "uptask_like_count", 0, "nickname", str(a.info, "nickname"), "avatarUrl", str(a.info, "image"),
                "phone", a.mobile(), "username", str(a.info, "username"));
        a.tasks.add(0, t);
        store.allTasks.add(0, t);
        return ok1(null);
    }

    private Object changeTask(Req r) {
        Store.Account a = need(r);
        JsonObject t = Store.find(a.tasks, "id", r.tail);
        if (t == null) return fail(0, "作业不存在");
        if (r.get("content") != null) t.addProperty("content", r.get("content"));
        if (r.get("file_path") != null) {
            t.addProperty("img_url", r.get("file_path"));
            t.add("img", images(r.get("file_path")));
        }
        JsonObject out = copy(t);
        out.addProperty("code", 1);
        out.addProperty("msg", "修改成功");
        return out;
    }

    private Object chosenTasks(Req r) {
        Store.Account a = store.me(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : store.allTasks) {
            JsonObject o = copy(t);
            o.addProperty("is_status", a != null && a.likedTasks.contains(str(t, "id")) ? 1 : 0);
            list.add(o);
        }
        list.sort((x, y) -> (int) (num(y, "uptask_like_count") - num(x, "uptask_like_count")));
        return plainPage(list, r);
    }

    private Object myTasks(Req r) {
        Store.Account a = need(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : a.tasks) {
            JsonObject c = store.course(str(t, "course_id"));
            JsonObject h = c.getAsJsonObject("homework");
            list.add(obj("course_id", (int) num(c, "id"), "course_name", str(c, "name"),
                    "lesson_name", str(h, "lesson_name"), "task_id", (int) num(t, "id"), "content", str(h, "content"),
                    "end_date", str(h, "end_date"), "status", (int) num(t, "status"), "lesson_id", (int) num(h, "lesson_id"),
                    "time", str(t, "created_at")));
        }
        return plainPage(list, r);
    }

    private Object likeTask(Req r) {
        Store.Account a = need(r);
        JsonObject t = Store.find(store.allTasks, "id", r.get("uptask_id"));
        if (t == null) return obj("code", 0, "msg", "作业不存在");
        boolean on = !a.likedTasks.remove(str(t, "id"));
        if (on) a.likedTasks.add(str(t, "id"));
        t.addProperty("uptask_like_count", (int) num(t, "uptask_like_count") + (on ? 1 : -1));
        return obj("count_uptask_like", (int) num(t, "uptask_like_count"), "is_status", on ? 1 : 0);
    }

    // ---- mine -------------------------------------------------------------------------------

    private Object myCourses(Req r) {
        Store.Account a = need(r);
        boolean hidden = "1".equals(r.get("ifDel"));
        String word = r.get("courseName", "");
        JsonArray out = new JsonArray();
        for (JsonObject c : all()) {
            if (!owns(a, c) || a.hidden.contains(str(c, "id")) != hidden || !str(c, "name").contains(word)) continue;
            JsonArray teachers = new JsonArray();
            for (JsonObject t : teachersOf(c)) {
                teachers.add(obj("teacherName", str(t, "name"), "headUrl", str(t, "headurl")));
            }
            out.add(obj("id", str(c, "id"), "name", str(c, "name"), "type", (int) num(c, "type"),
                    "class_hour", (int) num(c, "class_hour"), "open_time", str(c, "open_time"),
                    "liveStatus", (int) num(lesson(c), "live_status"), "teachers", teachers.toString(),
                    "teacherList", teachers, "userId", a.id));
        }
        return ok0(out);
    }

    private Object hideCourse(Req r) {
        Store.Account a = need(r);
        String id = r.get("shopId", "");
        if (!a.owned.contains(id)) return obj("code", 0, "msg", "课程不存在", "data", "课程不存在");
        if ("1".equals(r.get("ifDel"))) a.hidden.add(id);
        else a.hidden.remove(id);
        return obj("code", 1, "msg", "success", "data", id);
    }

    private Object history(Req r) {
        Store.Account a = need(r);
        List<JsonObject> today = new ArrayList<>();
        List<JsonObject> yesterday = new ArrayList<>();
        List<JsonObject> older = new ArrayList<>();
        String y = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        for (JsonObject h : a.history) {
            String day = str(h, "createAt");
            (day.startsWith(today()) ? today : day.startsWith(y) ? yesterday : older).add(h);
        }
        JsonObject than = page(older, r.getInt("pageNum", 1), r.getInt("pageSize", 10));
        return ok0(obj("today", arr(today), "yesterday", arr(yesterday), "than", than));
    }

    private Object deleteHistory(Req r) {
        Store.Account a = need(r);
        List<String> ids = Arrays.asList(r.get("hisId", "").split(","));
        a.history.removeIf(h -> ids.contains(str(h, "id")));
        return ok0(null);
    }

    private Object mineIndex(Req r) {
        Store.Account a = need(r);
        int handouts = 0;
        for (JsonObject c : all()) {
            if (!owns(a, c)) continue;
            for (JsonObject l : store.lessons(c)) handouts += list(l, "handouts").size();
        }
        int unpaid = 0;
        int paid = 0;
        int posted = 0;
        for (JsonObject o : a.orders) {
            String s = str(o, "postStatus");
            if (s.equals("1")) unpaid++;
            if (s.equals("6")) paid++;
            if (s.equals("7")) posted++;
        }
        JsonArray his = new JsonArray();
        for (JsonObject h : a.history.subList(0, Math.min(3, a.history.size()))) {
            his.add(obj("course_id", str(h, "courseId"), "course_name", str(h, "courseName"), "lesson_id", str(h, "lessonId"),
                    "lesson_name", str(h, "lessonName"), "cover_img", str(h, "coverImg"), "time_length", (long) num(h, "timeLength")));
        }
        boolean unread = false;
        for (JsonObject m : a.messages) unread |= num(m, "read") == 0;
        return obj("user_id", a.guid(), "handout_count", handouts, "course_count", a.owned.size() - a.hidden.size(),
                "coupon_count", MineApi.usable(a).size(), "order_unpaid", unpaid, "order_paid", paid,
                "order_post_log", posted, "mail_status", unread ? 1 : 0, "realname", 0, "course_his", his);
    }
}
