/*
 * Holds the stub backend's state. The constructor reads the seed JSON once into fixed arrays. It
 * then turns each users.json entry into an Account through newAccount: "pwd" is removed from the
 * entry first, every other key except owned and integral is copied into info, and owned and
 * integral are filled in separately. newAccount takes a numeric id from the counter that nextId
 * also increments, so the two never hand out the same number, and it keys the account by a random
 * dash-free UUID guid. login maps a fresh random token to that guid, and me resolves a request's
 * token back to its Account. The find look-ups scan in order and return the first match or null,
 * so a duplicate key resolves to the earliest entry and a null value never matches.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the app's backend (test code): all server state, in memory, seeded from the JSON
 * files in stubs/server/data/. "{server}" in those files becomes the server's own URL.
 */
final class Store {

    /** One user and everything the server keeps for that user. */
    static final class Account {
        /** The UserInfo fields (guid, mobile, nickname, image, gender, recruitType, ...). */
        JsonObject info;
        String pwd;
        int id;
        int integral;
        int studySeconds;
        final List<JsonObject> cart = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> refunds = new ArrayList<>();
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> tasks = new ArrayList<>();
        final List<JsonObject> questions = new ArrayList<>();
        final List<JsonObject> points = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> feedbacks = new ArrayList<>();
        final List<JsonObject> comments = new ArrayList<>();
        final Set<String> favourites = new HashSet<>();
        final Set<String> owned = new HashSet<>();
        final Set<String> hidden = new HashSet<>();
        final Set<String> likedQa = new HashSet<>();
        final Set<String> likedTasks = new HashSet<>();
        final Set<String> signDays = new HashSet<>();
        final Set<String> usedCodes = new HashSet<>();
        /** Question bank: examId -> {answers{num:option}, current, committed, useTime, commitTime}. */
        final Map<String, JsonObject> exams = new HashMap<>();
        /** Trial seconds left per course ("course:lesson"). */
        final Map<String, Integer> trials = new HashMap<>();
        boolean activityCouponTaken;
        String deviceToken;
        int categoryOrder = -1;
        String shownCategories;

        String guid() {
            return info.get("guid").getAsString();
        }

        String mobile() {
            return Api.str(info, "mobile");
        }
    }

    final String server;
    final Path dataDir;
    final Path filesDir;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** Last SMS code sent to each mobile. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Open id -> guid of the account bound to it; WeChat logins not yet bound keep a temp guid. */
    final Map<String, String> openIds = new HashMap<>();
    final Map<String, String> pendingOauth = new HashMap<>();
    /** Uploaded files: "bucket/object" -> bytes. */
    final Map<String, byte[]> uploads = new HashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);

    final JsonObject misc;
    final JsonArray courses;
    final JsonArray teachers;
    final JsonArray categories;
    final JsonArray blocks;
    final JsonArray goods;
    final JsonObject couponData;
    final JsonObject questionBank;
    /** Every QA post (all users): course_id, content, tag, likes. */
    final List<JsonObject> qa = new ArrayList<>();
    /** Homework answers of all users, for the "chosen homework" list. */
    final List<JsonObject> allTasks = new ArrayList<>();

    Store(String server, Path dir) throws IOException {
        this.server = server;
        this.dataDir = dir.resolve("data");
        this.filesDir = dir.resolve("files");
        misc = load("misc.json").getAsJsonObject();
        JsonObject c = load("courses.json").getAsJsonObject();
        courses = c.getAsJsonArray("courses");
        teachers = c.getAsJsonArray("teachers");
        categories = c.getAsJsonArray("categories");
        blocks = c.getAsJsonArray("blocks");
        goods = load("goods.json").getAsJsonArray();
        couponData = load("coupons.json").getAsJsonObject();
        questionBank = load("questions.json").getAsJsonObject();
        for (JsonElement q : c.getAsJsonArray("qa")) qa.add(q.getAsJsonObject());
        for (JsonElement e : load("users.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            Account a = newAccount(Api.str(u, "mobile"), u.remove("pwd").getAsString());
            for (String k : u.keySet()) {
                if (!k.equals("owned") && !k.equals("integral")) a.info.add(k, u.get(k));
            }
            for (JsonElement o : Api.list(u, "owned")) a.owned.add(o.getAsString());
            a.integral = (int) Api.num(u, "integral");
        }
    }

    private JsonElement load(String name) throws IOException {
        String text = new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{server}", server));
    }

    Account newAccount(String mobile, String pwd) {
        Account a = new Account();
        a.id = ids.incrementAndGet();
        a.pwd = pwd;
        String guid = UUID.randomUUID().toString().replace("-", "");
        a.info = Api.obj("guid", guid, "mobile", mobile, "nickname", mobile.length() >= 4
                        ? "学员" + mobile.substring(mobile.length() - 4) : "学员", "username", "", "image", "",
                "gender", 0, "birthDay", "", "address", "", "province", "", "city", "", "area", "",
                "recruitArea", "", "recruitType", "", "recruitId", 0, "openid", "", "unionid", "",
                "regTime", Api.now(), "userStatus", 1, "role", "student", "mail", "", "country", "中国");
        accounts.put(guid, a);
        return a;
    }

    Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile())) return a;
        }
        return null;
    }

    String login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.guid());
        return token;
    }

    /** The account of the request's token; null when it carries none or a stale one. */
    Account me(Req r) {
        String guid = r.token == null ? null : sessions.get(r.token);
        return guid == null ? null : accounts.get(guid);
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ---- seed look-ups ----------------------------------------------------------------------

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(Api.str(o, key))) return o;
        }
        return null;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (value != null && value.equals(Api.str(o, key))) return o;
        }
        return null;
    }

    JsonObject course(String id) {
        return find(courses, "id", id);
    }

    JsonObject teacher(String id) {
        return find(teachers, "id", id);
    }

    JsonObject goodsItem(String id) {
        return find(goods, "id", id);
    }

    /** Every lesson of a course with its chapter, in order. */
    List<JsonObject> lessons(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement ch : Api.list(course, "chapters")) {
            for (JsonElement l : Api.list(ch.getAsJsonObject(), "lessons")) out.add(l.getAsJsonObject());
        }
        return out;
    }

    /** The course that holds a lesson id, or null. */
    JsonObject courseOfLesson(String lessonId) {
        for (JsonElement c : courses) {
            for (JsonObject l : lessons(c.getAsJsonObject())) {
                if (Api.str(l, "id").equals(lessonId)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account that holds an order id, or null. */
    Account ownerOfOrder(String orderId) {
        for (Account a : accounts.values()) {
            if (find(a.orders, "orderId", orderId) != null) return a;
        }
        return null;
    }
}
