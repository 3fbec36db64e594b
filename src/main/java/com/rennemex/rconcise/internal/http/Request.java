/*
 * Builds and sends one HTTP request. Builder collects path segments, params, JSON params and
 * headers. sendReq resolves the URL through the client and encodes the params, as a query string
 * for GET or as a JSON or form body otherwise. It then freezes everything into a Request whose
 * execute runs on a request pool thread. execute maps a 2xx code to onSuccess, any other code to
 * onFailure and any exception to onError, and deliver hands each result to the main thread.
 */
package com.rennemex.rconcise.internal.http;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.rennemex.rconcise.RClient;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.Dispatcher;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.ReqMethod;
import com.rennemex.rconcise.listener.IRespListener;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request, built by {@link Builder} and sent on a background thread. The listener is
 * called on the main thread, and not at all when the owning activity is destroyed
 * by then.
 */
public class Request {
    /**
     * Shared converter that turns plain param values into JSON trees in jsonBody.
     */
    private static final Gson GSON = new Gson();

    private final RClient client;
    private final String url;
    private final String method;
    /**
     * A copy made in sendReq, so later addHeader calls on the builder do not reach an already sent
     * request.
     */
    private final Map<String, String> headers;
    /**
     * Null means no body is written, which happens for GET and for a DELETE whose encoded params
     * are empty.
     */
    private final byte[] body;
    /**
     * May be null, in which case results are always delivered.
     */
    private final Activity activity;
    private final IRespListener<String> listener;

    private Request(RClient client, String url, String method, Map<String, String> headers, byte[] body,
                    Activity activity, IRespListener<String> listener) {
        this.client = client;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Runs on a request pool thread; each Request executes once and the connection is disconnected
     * on every path.
     */
    private void execute() {
        HttpURLConnection conn = null;
        try {
            conn = client.open(url, method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                conn.setDoOutput(true);
                // The length comes from the finished byte array, so the connection can stream the
                // body with a known Content-Length instead of buffering it.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            // The body is read before the code is judged, so both onSuccess and onFailure receive
            // the server's text.
            String text = RClient.readBody(conn);
            if (code >= 200 && code < 300) {
                deliver(() -> listener.onSuccess(text));
            } else {
                // The status message replaces the body only when the body is empty and the message
                // is not null; for example, a 404 with no body gives its reason phrase.
                String msg = text.isEmpty() && conn.getResponseMessage() != null ? conn.getResponseMessage() : text;
                deliver(() -> listener.onFailure(code, msg));
            }
        } catch (Exception e) {
            // Covers failures from opening, writing and reading. Listener code is not covered
            // because it runs later on the main thread. The message falls back to toString, so msg
            // is never null.
            deliver(() -> listener.onError(e, e.getMessage() != null ? e.getMessage() : e.toString()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Does nothing without a listener. The destroyed-activity check runs on the main thread when
     * the callback is about to run, not when the request was sent.
     */
    private void deliver(Runnable callback) {
        if (listener == null) {
            return;
        }
        Dispatcher.main(() -> {
            if (activity != null && activity.isDestroyed()) {
                return;
            }
            callback.run();
        });
    }

    /**
     * Collects request parts; each setter returns this, and nothing is sent until sendReq.
     */
    public static class Builder {
        private final String path;
        /**
         * Appended after the URL resolved from path, so segments always follow the base path.
         */
        private final StringBuilder segments = new StringBuilder();
        /**
         * Insertion order is kept for the query or form; putting the same key again replaces its
         * value but keeps its first position.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        /**
         * Holds at most one JsonObject or JsonArray; a later addParams with JSON replaces the
         * earlier one.
         */
        private JsonElement jsonParams;
        private RClient client;
        private Activity activity;
        private IRespListener<String> listener;

        private Builder(String path) {
            this.path = path;
        }

        /**
         * path is relative to the client's base URL, or an absolute http(s) URL.
         */
        public static Builder create(String path) {
            return new Builder(path);
        }

        public Builder client(RClient client) {
            this.client = client;
            return this;
        }

        /**
         * Appends "/segment" to the path.
         */
        public Builder addPath(String segment) {
            // No slash is added before the first segment when path already ends with one; for
            // example, "user/" + "42" gives "user/42", and "user" + "42" + "info" gives
            // "user/42/info".
            if (segments.length() > 0 || !path.endsWith("/")) {
                segments.append('/');
            }
            segments.append(segment);
            return this;
        }

        /**
         * A query parameter for GET; a body field otherwise (JSON with the JSON content type,
         * else a form field).
         */
        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, ?> map) {
            params.putAll(map);
            return this;
        }

        /**
         * Its fields are merged with the plain params; on a shared key the plain param wins
         * because it is added afterwards in both encoders.
         */
        public Builder addParams(JsonObject json) {
            jsonParams = json;
            return this;
        }

        /**
         * The array is sent as the whole JSON body.
         */
        public Builder addParams(JsonArray json) {
            // Plain params are then left out of a JSON body, and a form or query ignores the array
            // entirely.
            jsonParams = json;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /**
         * Ties the request to the activity: once it is destroyed, the result is
         * dropped.
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder respStrListener(IRespListener<String> listener) {
            this.listener = listener;
            return this;
        }

        public void get() {
            sendReq(ReqMethod.GET.getMethod());
        }

        public void post() {
            sendReq(ReqMethod.POST.getMethod());
        }

        /**
         * Sends the request with the given method; URL and body are taken from the builder now.
         */
        public void sendReq(String method) {
            if (client == null) {
                throw new IllegalStateException("Request " + path + " has no client");
            }
            // Segments are appended to the resolved URL as they stand, without encoding.
            String url = client.url(path) + segments;
            Map<String, String> sendHeaders = new LinkedHashMap<>(headers);
            byte[] body = null;
            try {
                // For GET, the params and any JsonObject fields become the query string; for
                // example, addParam("q", "a b") adds "?q=a+b".
                if (ReqMethod.GET.getMethod().equals(method)) {
                    String query = formEncode();
                    if (!query.isEmpty()) {
                        // Joins with '&' when the resolved URL already carries a query.
                        url += (url.contains("?") ? "&" : "?") + query;
                    }
                } else {
                    String type = contentType();
                    // Any Content-Type containing "json" selects a JSON body; every other type, or
                    // none, gets form encoding.
                    String text = type != null && type.contains("json") ? jsonBody() : formEncode();
                    // Only a DELETE with nothing to send goes without a body, and a POST with no
                    // params still sends an empty one. An empty JSON body is "{}", so a JSON
                    // DELETE always carries a body.
                    if (!text.isEmpty() || !ReqMethod.DELETE.getMethod().equals(method)) {
                        body = text.getBytes(StandardCharsets.UTF_8);
                        // The form type is added only when the caller set no Content-Type, so a
                        // JSON body needs the caller's own header.
                        if (type == null) {
                            sendHeaders.put(HeaderField.CONTENT_TYPE.getValue(), ContentType.FORM.getValue());
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this is not expected in practice and is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            Request request = new Request(client, url, method, sendHeaders, body, activity, listener);
            // Returns at once; each call builds a new Request from the builder's current state, so
            // one builder can send more than once.
            Dispatcher.request(request::execute);
        }

        /**
         * Header names are matched case-insensitively and the value is lowercased, so
         * "Application/JSON" still selects JSON.
         */
        private String contentType() {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (HeaderField.CONTENT_TYPE.getValue().equalsIgnoreCase(header.getKey())) {
                    return header.getValue().toLowerCase();
                }
            }
            return null;
        }

        /**
         * A JSON array is sent verbatim. Otherwise, object fields are copied first and plain
         * params are added after them, with null becoming JSON null.
         */
        private String jsonBody() {
            if (jsonParams instanceof JsonArray) {
                return jsonParams.toString();
            }
            JsonObject json = new JsonObject();
            if (jsonParams != null) {
                for (Map.Entry<String, JsonElement> entry : jsonParams.getAsJsonObject().entrySet()) {
                    json.add(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                // Gson keeps value types; for example, 3 becomes the number 3 and a List becomes a
                // JSON array.
                json.add(param.getKey(), value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value));
            }
            return json.toString();
        }

        /**
         * Flattens everything to strings: JSON primitives by value, JSON null and null params as
         * "", and nested JSON as its text.
         */
        private String formEncode() throws UnsupportedEncodingException {
            Map<String, String> fields = new LinkedHashMap<>();
            if (jsonParams instanceof JsonObject) {
                for (Map.Entry<String, JsonElement> entry : jsonParams.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString()
                            : value.isJsonNull() ? "" : value.toString());
                }
            }
            for (Map.Entry<String, Object> param : params.entrySet()) {
                fields.put(param.getKey(), param.getValue() == null ? "" : String.valueOf(param.getValue()));
            }
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Both key and value are URL-encoded as UTF-8; for example, key "a&b" with value
                // "x=y" gives "a%26b=x%3Dy".
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            return form.toString();
        }
    }
}
