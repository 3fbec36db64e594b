package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the app's backend (test code): base of the area classes, with the JSON helpers
 * and the reply envelopes the app's services use.
 */
abstract class Api {

    /** Answers one request; returns a JsonElement or a String (sent as is). */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler to answer at once, e.g. when the caller is not logged in. */
    static final class Answer extends RuntimeException {
        final JsonElement body;

        Answer(JsonElement body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;

    Api(Store store) {
        this.store = store;
    }

    /** Adds this area's routes; a path ending in "/" matches every path below it. */
    abstract void register(StubServer server);

    // ---- JSON -----------------------------------------------------------------------------

    /** {@code obj("a", 1, "b", "x")} -> {"a":1,"b":"x"}. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return o.get(key).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- envelopes --------------------------------------------------------------------------

    /** Course/content service: code 1 is success. */
    static JsonObject ok1(Object data) {
        return obj("code", 1, "msg", "success", "data", data);
    }

    /** Shop/order service: code 0 is success. */
    static JsonObject ok0(Object data) {
        return obj("code", 0, "msg", "success", "data", data);
    }

    /** A refusal of the code-0/code-1 services: the message is in msg and in data. */
    static JsonObject fail(int code, String msg) {
        return obj("code", code, "msg", msg, "data", msg);
    }

    /** Go user service: {ok, code, data, error}, code 0 is success. */
    static JsonObject go(int code, Object data, String error) {
        return obj("ok", code == 0 || code == 200, "code", code, "data", data, "error", error);
    }

    /** The paging block of the Java services: {pageIndex, pageSize, pageInfo{total, list, ...}}. */
    static JsonObject page(List<? extends JsonElement> all, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = pageSize <= 0 ? 10 : pageSize;
        int from = Math.min((pageNum - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        int pages = (all.size() + pageSize - 1) / pageSize;
        JsonObject info = obj("total", all.size(), "pageNum", pageNum, "pageSize", pageSize,
                "size", to - from, "pages", pages, "isFirstPage", pageNum == 1, "isLastPage", pageNum >= pages,
                "hasPreviousPage", pageNum > 1, "hasNextPage", pageNum < pages, "list", arr(all.subList(from, to)));
        return obj("pageIndex", pageNum, "pageSize", pageSize, "pageInfo", info);
    }

    /** The bare paging of the PHP services: {pageNum, pageSize, pages, total, list}. */
    static JsonObject plainPage(List<? extends JsonElement> all, Req r) {
        JsonObject p = page(all, r.getInt("pageNum", 1), r.getInt("pageSize", 10)).getAsJsonObject("pageInfo");
        return obj("pageNum", p.get("pageNum"), "pageSize", String.valueOf(p.get("pageSize")),
                "pages", p.get("pages"), "total", p.get("total"), "list", p.get("list"));
    }

    // ---- login ------------------------------------------------------------------------------

    /** The logged-in account, or an answer "请先登录" that neither code-0 nor code-1 callers take as success. */
    Store.Account need(Req r) {
        Store.Account a = store.me(r);
        if (a == null) throw new Answer(fail(401, "请先登录"));
        return a;
    }

    /** The logged-in account, or for a request without a user an empty one, for reads that answer a guest. */
    Store.Account meOrGuest(Req r) {
        Store.Account a = store.me(r);
        return a != null ? a : new Store.Account();
    }

    /** The logged-in account, or an answer in the Go service shape. */
    Store.Account needGo(Req r) {
        Store.Account a = store.me(r);
        if (a == null) throw new Answer(go(401, null, "请先登录"));
        return a;
    }
}
