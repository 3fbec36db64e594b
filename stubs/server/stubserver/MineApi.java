package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the app's backend (test code): coupons, points and daily sign-in, messages and
 * feedback. Coupon templates, the app activity and redeem codes come
 * from data/coupons.json.
 */
final class MineApi extends Api {

    MineApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer s) {
        s.route("*", "shopCoupon/list", this::coupons);
        s.route("*", "appActivity/findFaceVlaue", this::activityOffer);
        s.route("*", "appActivity/sendCoupon", this::takeActivityCoupons);
        s.route("*", "shopRedeemCode/useShopRedeemCodeApi", this::redeem);
        s.route("*", "course/sign", this::sign);
        s.route("*", "student/", this::student);
        s.route("*", "shopUser/userPoints", this::points);
        s.route("*", "shopMail/mailList", this::messages);
        s.route("*", "shopMail/delMail", this::clearMessages);
        s.route("*", "feedback/typeList", r -> obj("code", 1, "message", "success", "data", store.misc.get("feedbackTags")));
        s.route("*", "feedback/feedback", this::feedback);
    }

    // ---- coupons ----------------------------------------------------------------------------

    /** The user's coupons that are neither used nor expired. */
    static List<JsonObject> usable(Store.Account a) {
        List<JsonObject> out = new ArrayList<>();
        String now = now();
        for (JsonObject c : a.coupons) {
            if ("2".equals(str(c, "ifUse")) && str(c, "endTime").compareTo(now) > 0) out.add(c);
        }
        return out;
    }

    /** Gives a user one coupon made from a template of coupons.json; its code image is files/qrcode.png. */
    private JsonObject give(Store.Account a, String templateId, int source) throws IOException {
        JsonObject t = Store.find(store.couponData.getAsJsonArray("templates"), "id", templateId);
        JsonObject c = copy(t);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        c.remove("days");
        c.addProperty("couponUserId", store.nextId());
        c.addProperty("startTime", f.format(new Date(now)));
        c.addProperty("endTime", f.format(new Date(now + (long) num(t, "days") * 86400000L)));
        c.addProperty("createAt", f.format(new Date(now)));
        c.addProperty("ifUse", "2");
        c.addProperty("sourceType", source);
        c.addProperty("base64Url", "data:image/png;base64,"
                + Base64.getEncoder().encodeToString(Files.readAllBytes(store.filesDir.resolve("qrcode.png"))));
        a.coupons.add(0, c);
        return c;
    }

    private Object coupons(Req r) {
        Store.Account a = need(r);
        String ifUse = r.get("ifUse", "2");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : "2".equals(ifUse) ? usable(a) : a.coupons) {
            if ("2".equals(ifUse) || ifUse.equals(str(c, "ifUse"))) list.add(c);
        }
        JsonObject p = page(list, r.getInt("pageNum", 1), r.getInt("pageSize", 50)).getAsJsonObject("pageInfo");
        return ok0(obj("total", p.get("total"), "list", p.get("list")));
    }

    private Object activityOffer(Req r) {
        Store.Account a = need(r);
        JsonObject act = store.couponData.getAsJsonObject("activity");
        if (act == null || a.activityCouponTaken) return obj("code", -1, "msg", "暂无可领取的优惠券", "data", null);
        return ok0(String.valueOf(activityValue(act)));
    }

    private double activityValue(JsonObject act) {
        double sum = 0;
        for (JsonElement id : list(act, "templates")) {
            sum += num(Store.find(store.couponData.getAsJsonArray("templates"), "id", id.getAsString()), "faceValue");
        }
        return sum;
    }

    private Object takeActivityCoupons(Req r) throws IOException {
        Store.Account a = need(r);
        JsonObject act = store.couponData.getAsJsonObject("activity");
        if (act == null) return fail(1, "活动已结束");
        if (a.activityCouponTaken) return obj("code", 1, "msg", "您已领取过该优惠券");  // no data: the page reads it as an object
        a.activityCouponTaken = true;
        JsonArray coupons = new JsonArray();
        for (JsonElement id : list(act, "templates")) coupons.add(give(a, id.getAsString(), 3));
        JsonArray shops = new JsonArray();
        for (JsonElement id : list(act, "courses")) {
            JsonObject c = store.course(id.getAsString());
            JsonArray teachers = new JsonArray();
            for (JsonElement t : list(c, "teachers")) {
                JsonObject tt = store.teacher(t.getAsString());
                teachers.add(obj("name", str(tt, "name"), "headurl", str(tt, "headurl")));
            }
            shops.add(obj("id", str(c, "id"), "name", str(c, "name"), "class_hour", (int) num(c, "class_hour"),
                    "open_time", str(c, "open_time"), "type", (int) num(c, "type"), "teachers", teachers.toString()));
        }
        return ok0(obj("faceValue", String.valueOf(activityValue(act)), "coupons", coupons, "shops", shops));
    }

    private Object redeem(Req r) throws IOException {
        Store.Account a = need(r);
        String code = r.get("redeemCode", "").trim().toUpperCase();
        JsonObject codes = store.couponData.getAsJsonObject("redeemCodes");
        if (!codes.has(code)) return obj("code", 0, "msg", "兑换码不存在");
        if (a.usedCodes.contains(code)) return obj("code", 0, "msg", "兑换码已使用");
        a.usedCodes.add(code);
        JsonObject c = give(a, codes.get(code).getAsString(), 2);
        return obj("code", 1, "msg", "success", "desc", str(c, "name"), "data", obj("id", str(c, "id"),
                "name", str(c, "name"), "faceValue", str(c, "faceValue"), "type", (int) num(c, "type"),
                "shopId", str(c, "shopId"), "rule", str(c, "rule"), "startTime", str(c, "startTime"),
                "endTime", str(c, "endTime"), "createAt", str(c, "createAt"), "redeemType", "1", "sourceShop", ""));
    }

    // ---- sign-in and points -----------------------------------------------------------------

    private int continueDays(Store.Account a) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long day = System.currentTimeMillis();
        if (!a.signDays.contains(f.format(new Date(day)))) day -= 86400000L;
        int n = 0;
        while (a.signDays.contains(f.format(new Date(day)))) {
            n++;
            day -= 86400000L;
        }
        return n;
    }

    /** (a) usertype: today's state, "3" = signed; (b) type/score/detail: signs today once. */
    private Object sign(Req r) {
        Store.Account a = need(r);
        boolean signed = a.signDays.contains(today());
        if (r.get("type") == null) return obj("status", signed ? "3" : "1", "continueDay", continueDays(a));
        if (signed) return obj("status", "3", "continueDay", continueDays(a), "msg", "今天已签到");
        a.signDays.add(today());
        int score = Math.max(1, r.getInt("score", 1));
        a.integral += score;
        a.points.add(0, obj("name", r.get("detail", "每日签到"), "integral", score,
                "createdAt", System.currentTimeMillis(), "type", 1));
        return obj("status", "1", "continueDay", continueDays(a), "msg", "签到成功");
    }

    private Object student(Req r) {
        Store.Account a = need(r);
        return obj("id", a.id, "nickname", str(a.info, "nickname"), "phone", a.mobile(), "avatarUrl", str(a.info, "image"),
                "integral", a.integral, "realname", str(a.info, "username"), "sex", (int) num(a.info, "gender"),
                "province", str(a.info, "province"), "city", str(a.info, "city"), "area", str(a.info, "area"),
                "username", str(a.info, "username"));
    }

    private Object points(Req r) {
        return obj("code", 1, "msg", "success", "desc", null, "data", arr(need(r).points));
    }

    // ---- messages and feedback --------------------------------------------------------------

    private Object messages(Req r) {
        Store.Account a = need(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : a.messages) {
            list.add(obj("type", (int) num(m, "type"), "content", str(m, "content"), "createAt", str(m, "createAt")));
            m.addProperty("read", 1);
        }
        return ok0(page(list, r.getInt("pageNum", 1), r.getInt("pageSize", 50)));
    }

    private Object clearMessages(Req r) {
        need(r).messages.clear();
        return ok0("已清空");
    }

    private Object feedback(Req r) {
        Store.Account a = need(r);
        String text = r.get("context", "").trim();
        if (text.length() < 10) return obj("code", 0, "message", "反馈内容不少于10个字");
        if (Store.find(store.misc.getAsJsonArray("feedbackTags"), "id", r.get("type")) == null) {
            return obj("code", 0, "message", "请选择反馈类型");
        }
        a.feedbacks.add(obj("context", text, "type", r.get("type"), "files", r.get("files", ""),
                "contact", r.get("contact", ""), "origin", r.get("origin", ""), "createdAt", now()));
        return obj("code", 1, "message", "提交成功", "data", null);
    }
}
