package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (test code). One address, http://127.0.0.1:PORT, answers:
 * <ul>
 * <li>{@code /v1/<path>}: the "talbetra" API client (e.g. /v1/userinfo/v1/details);</li>
 * <li>{@code /graphql/<32-hex token>}: the "talbetra_graphql" client, routed on the token;</li>
 * <li>{@code /stats/...}: the video statistics beacon;</li>
 * <li>{@code /files/<name>}: files the app downloads (stubs/server/files/ and uploads);</li>
 * <li>{@code /}: the front-end address, a plain online service page (files/service.html);</li>
 * <li>{@code /socket.io/} with namespace {@code /chat}: the live class socket ({@link LiveSocket}).</li>
 * </ul>
 * The port takes plain HTTP (JDK HttpServer) and socket.io (netty-socketio) alike: a small relay
 * reads each connection's first line and hands it to the one or the other.
 * Payment stays unpaid unless a test calls {@link #markOrderPaid(String)}.
 */
public final class StubServer {

    private final Map<String, Api.Route> routes = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket front;
    private HttpServer http;
    private LiveSocket live;
    private String url;
    Store store;

    private StubServer() {
    }

    /** Starts a new server with fresh state on 127.0.0.1 and a free port. */
    public static StubServer start() {
        StubServer s = new StubServer();
        try {
            s.open();
        } catch (IOException e) {
            s.stop();
            throw new IllegalStateException("stub server did not start", e);
        }
        return s;
    }

    private void open() throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        front = new ServerSocket(0, 50, lo);
        url = "http://127.0.0.1:" + front.getLocalPort();
        store = new Store(url, home());
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
        live = new LiveSocket(store);
        live.start();
        new AccountApi(store).register(this);
        new CourseApi(store).register(this);
        new QuestionApi(store).register(this);
        new ShopApi(store).register(this);
        new MineApi(store).register(this);
        pool.execute(this::acceptLoop);
    }

    /** stubs/server/, found from the working directory (the project root or below it). */
    private static Path home() {
        Path p = Paths.get("").toAbsolutePath();
        for (Path d = p; d != null; d = d.getParent()) {
            if (Files.isDirectory(d.resolve("stubs/server/data"))) return d.resolve("stubs/server");
            if (Files.isDirectory(d.resolve("data")) && d.endsWith("server")) return d;
        }
        throw new IllegalStateException("stubs/server/data not found from " + p);
    }

    /** The server's address, e.g. "http://127.0.0.1:PORT"; the app takes it as -Dtalbetra.server. */
    public String url() {
        return url;
    }

    public void stop() {
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (http != null) http.stop(0);
        if (live != null) live.stop();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---- test helpers -------------------------------------------------------------------------

    /** Marks an order paid as a payment notice would: courses become owned, goods await shipping. */
    public void markOrderPaid(String orderId) {
        synchronized (store) {
            ShopApi.pay(store, orderId, "WeChat");
        }
    }

    /** Moves a paid goods order on: "7" shipped (to receive) or "2" completed. */
    public void setOrderStatus(String orderId, String postStatus) {
        synchronized (store) {
            Store.Account a = store.ownerOfOrder(orderId);
            if (a != null) Store.find(a.orders, "orderId", orderId).addProperty("postStatus", postStatus);
        }
    }

    /** Moves an after-sale request to a status of AfterSaleStatus (e.g. 4 return approved, 10 done), as staff would. */
    public void setRefundStatus(String refundId, int status) {
        synchronized (store) {
            for (Store.Account a : store.accounts.values()) {
                com.google.gson.JsonObject f = Store.find(a.refunds, "id", refundId);
                if (f != null) ShopApi.refundStatus(store, f, status);
            }
        }
    }

    /** The last SMS code sent to a mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The push device token a mobile's account last sent (messageNotice/add), or null. */
    public String deviceToken(String mobile) {
        synchronized (store) {
            Store.Account a = store.byMobile(mobile);
            return a == null ? null : a.deviceToken;
        }
    }

    /** Logs a known user in without the screens; returns {guid, token} or null for an unknown mobile. */
    public String[] login(String mobile) {
        synchronized (store) {
            Store.Account a = store.byMobile(mobile);
            return a == null ? null : new String[]{a.guid(), store.login(a)};
        }
    }

    /** How often a path (as routed, e.g. "shopCar/add" or "stats/c") was requested. */
    public int hits(String path) {
        synchronized (hits) {
            return hits.getOrDefault(path, 0);
        }
    }

    /** The live class socket, for a test that plays the teacher. */
    public LiveSocket live() {
        return live;
    }

    // ---- routing ------------------------------------------------------------------------------

    /** Adds a route; method "*" takes any; a path ending in "/" takes every path below it. */
    void route(String method, String path, Api.Route r) {
        routes.put(method + " " + path, r);
    }

    private Api.Route find(Req r) {
        Api.Route a = routes.get(r.method + " " + r.path);
        if (a == null) a = routes.get("* " + r.path);
        if (a != null) return a;
        String best = null;
        int bestLen = -1;
        boolean bestExact = false;
        for (String k : routes.keySet()) {
            String m = k.substring(0, k.indexOf(' '));
            String p = k.substring(k.indexOf(' ') + 1);
            boolean exact = m.equals(r.method);
            if (!p.endsWith("/") || !(r.path + "/").startsWith(p) || !(exact || m.equals("*"))) continue;
            if (p.length() > bestLen || (p.length() == bestLen && exact && !bestExact)) {
                best = k;
                bestLen = p.length();
                bestExact = exact;
            }
        }
        if (best == null) return null;
        String p = best.substring(best.indexOf(' ') + 1);
        r.tail = r.path.length() > p.length() ? r.path.substring(p.length()) : "";
        return routes.get(best);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            // the front-end address (AppConfig.FRONT_URL), which the online service screen opens
            if (path.equals("/")) path = "/files/service.html";
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/v1/")) path = path.substring(3);
            else if (path.startsWith("/graphql/")) path = path.substring(8);
            path = path.replaceAll("^/+|/+$", "");
            Req r = new Req(ex, path);
            Api.Route route = find(r);
            synchronized (hits) {
                hits.merge(path, 1, Integer::sum);
            }
            Object body;
            int status = 200;
            if (route == null) {
                status = 404;
                body = Api.obj("code", 404, "msg", "no such path: " + path);
            } else {
                try {
                    synchronized (store) {
                        body = route.handle(r);
                    }
                } catch (Api.Answer a) {
                    body = a.body;
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    body = Api.obj("code", 500, "msg", String.valueOf(e));
                }
            }
            String text = body instanceof String ? (String) body : Api.GSON.toJson((JsonElement) body);
            send(ex, status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(name);
        }
        Path p = store.filesDir.resolve(name).normalize();
        if (data == null && p.startsWith(store.filesDir) && Files.isRegularFile(p)) data = Files.readAllBytes(p);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".html") ? "text/html;charset=UTF-8"
                : "application/octet-stream";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from < data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
                send(ex, 206, type, java.util.Arrays.copyOfRange(data, from, data.length));
                return;
            }
        }
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    // ---- the relay in front of HttpServer and the socket.io server ------------------------------

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                open.add(c);
                pool.execute(() -> relay(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0 && line.size() < 8192) {
                line.write(b);
                if (b == '\n') break;
            }
            String first = line.toString(StandardCharsets.ISO_8859_1.name());
            String[] words = first.split(" ");
            boolean socketIo = words.length > 1 && words[1].startsWith("/socket.io");
            Socket back = new Socket(InetAddress.getByName("127.0.0.1"),
                    socketIo ? live.port() : http.getAddress().getPort());
            open.add(back);
            back.getOutputStream().write(line.toByteArray());
            pool.execute(() -> pump(back, client));
            pump(client, back);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies one direction until it ends, then closes both sockets. */
    private void pump(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(from);
            close(to);
        }
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
