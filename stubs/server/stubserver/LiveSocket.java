package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's live class chat server (test code): the socket.io namespace "/chat"
 * that LiveCourseDetailActivity joins, served by netty-socketio. One room per live channel id,
 * seeded from misc.json "live"; chat, flowers, interactions, questions and answers are kept per
 * room. The public methods let a test play the teacher.
 */
public final class LiveSocket {

    /** One live room. */
    private static final class Room {
        String announcement = "";
        final List<String> points = new ArrayList<>();
        /** Current question: title, right answer; null when none is open. */
        String questionTitle;
        String rightAnswer;
        final Map<String, String> answers = new HashMap<>();
        final int[] interactions = new int[3];
        final Set<String> banned = new HashSet<>();
    }

    private final Store store;
    private final Map<String, Room> rooms = new HashMap<>();
    private SocketIOServer server;
    private SocketIONamespace chat;
    private int port;

    LiveSocket(Store store) {
        this.store = store;
    }

    int port() {
        return port;
    }

    void start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setBossThreads(1);
        c.setWorkerThreads(2);
        server = new SocketIOServer(c);
        chat = server.addNamespace("/chat");
        chat.addEventListener("login", Map.class, (client, data, ack) -> onLogin(client, data));
        chat.addEventListener("heat", Object.class, (client, data, ack) -> client.sendEvent("heat", heat(room(client))));
        chat.addEventListener("get question", Object.class, (client, data, ack) -> onGetQuestion(client));
        chat.addEventListener("answer", Map.class, (client, data, ack) -> onAnswer(client, data));
        chat.addEventListener("send message", Map.class, (client, data, ack) -> onMessage(client, data));
        chat.addEventListener("send flower", Object.class, (client, data, ack) -> onFlower(client));
        chat.addEventListener("interaction", Map.class, (client, data, ack) -> onInteraction(client, data));
        chat.addEventListener("get announcement", Object.class, (client, data, ack) ->
                client.sendEvent("get announcement", msg(state(room(client)).announcement)));
        chat.addEventListener("get all main point", Object.class, (client, data, ack) ->
                client.sendEvent("get all main point", new ArrayList<>(state(room(client)).points)));
        chat.addDisconnectListener(client -> {
            String room = room(client);
            if (room != null) chat.getRoomOperations(room).sendEvent("heat", heat(room));
        });
        server.start();
    }

    void stop() {
        if (server != null) server.stop();
    }

    // ---- what the app sends -----------------------------------------------------------------

    private void onLogin(SocketIOClient client, Map<?, ?> user) {
        String room = String.valueOf(user.get("room"));
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("username", String.valueOf(user.get("username")));
        u.put("userId", String.valueOf(user.get("userId")));
        u.put("level", user.get("level") == null ? "4" : String.valueOf(user.get("level")));
        u.put("room", room);
        client.set("user", u);
        client.joinRoom(room);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", true);
        reply.put("user", u);
        client.sendEvent("login", reply);
        chat.getRoomOperations(room).sendEvent("heat", heat(room));
        Room r = state(room);
        synchronized (this) {
            if (r.banned.contains(u.get("userId"))) client.sendEvent("banned", status(true));
        }
    }

    private void onGetQuestion(SocketIOClient client) {
        Room r = state(room(client));
        synchronized (this) {
            if (r.questionTitle == null) {
                client.sendEvent("get question", question("", "0", "", ""));
                return;
            }
            String mine = r.answers.get(userId(client));
            client.sendEvent("get question", mine == null ? question(r.questionTitle, "0", "", "")
                    : question(r.questionTitle, "1", r.rightAnswer, mine));
        }
    }

    private void onAnswer(SocketIOClient client, Map<?, ?> data) {
        Room r = state(room(client));
        synchronized (this) {
            if (r.questionTitle == null) return;
            String value = String.valueOf(data.get("value"));
            r.answers.putIfAbsent(userId(client), value);
            client.sendEvent("answer", question(r.questionTitle, "1", r.rightAnswer, r.answers.get(userId(client))));
        }
    }

    private void onMessage(SocketIOClient client, Map<?, ?> data) {
        String room = room(client);
        boolean banned;
        synchronized (this) {
            banned = state(room).banned.contains(userId(client));
        }
        if (room == null || banned) return;
        Map<String, Object> m = chatModel(client, String.valueOf(data.get("msg")));
        client.sendEvent("send message", m);
        chat.getRoomOperations(room).sendEvent("received message", client, m);
    }

    private void onFlower(SocketIOClient client) {
        String room = room(client);
        if (room == null) return;
        Map<String, Object> m = chatModel(client, "送出了一朵鲜花");
        client.sendEvent("send flower", m);
        chat.getRoomOperations(room).sendEvent("receive flower", client, m);
    }

    private void onInteraction(SocketIOClient client, Map<?, ?> data) {
        String room = room(client);
        int type = data.get("type") instanceof Number ? ((Number) data.get("type")).intValue() : -1;
        if (room == null || type < 0 || type > 2) return;
        int num;
        synchronized (this) {
            num = ++state(room).interactions[type];
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("num", num);
        chat.getRoomOperations(room).sendEvent("interaction", m);
    }

    // ---- the teacher's side, for tests ------------------------------------------------------

    /** Opens a question in a room ("start answer" to everyone there). */
    public void startQuestion(String room, String title, String rightAnswer) {
        synchronized (this) {
            Room r = state(room);
            r.questionTitle = title;
            r.rightAnswer = rightAnswer;
            r.answers.clear();
        }
        chat.getRoomOperations(room).sendEvent("start answer", question(title, "0", "", ""));
    }

    /** Closes the open question ("end answer"). */
    public void endQuestion(String room) {
        synchronized (this) {
            state(room).questionTitle = null;
        }
        chat.getRoomOperations(room).sendEvent("end answer", new LinkedHashMap<>());
    }

    /** Sets and sends the room's notice ("receive announcement"). */
    public void announce(String room, String text) {
        synchronized (this) {
            state(room).announcement = text;
        }
        chat.getRoomOperations(room).sendEvent("receive announcement", msg(text));
    }

    /** Adds a main point to the outline ("update main point" with the whole list). */
    public void addMainPoint(String room, String text) {
        List<String> all;
        synchronized (this) {
            state(room).points.add(text + "|" + System.currentTimeMillis());
            all = new ArrayList<>(state(room).points);
        }
        chat.getRoomOperations(room).sendEvent("update main point", all);
    }

    /** The teacher writes in the chat (level "2"). */
    public void say(String room, String teacherName, String text) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("username", teacherName);
        u.put("userId", "teacher");
        u.put("level", "2");
        u.put("room", room);
        u.put("heat", heat(room));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", text);
        m.put("timestamp", System.currentTimeMillis());
        m.put("user", u);
        chat.getRoomOperations(room).sendEvent("received message", m);
    }

    /** Bans or unbans a user's chat ("banned" {status}). */
    public void ban(String room, String userId, boolean banned) {
        synchronized (this) {
            if (banned) state(room).banned.add(userId);
            else state(room).banned.remove(userId);
        }
        for (SocketIOClient c : chat.getRoomOperations(room).getClients()) {
            if (userId.equals(userId(c))) c.sendEvent("banned", status(banned));
        }
    }

    /** Ends the class: "close connection" {data:true}. */
    public void closeRoom(String room) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", true);
        chat.getRoomOperations(room).sendEvent("close connection", m);
    }

    /** How many app clients are in a room. */
    public int online(String room) {
        return chat.getRoomOperations(room).getClients().size();
    }

    // ---- helpers ----------------------------------------------------------------------------

    private synchronized Room state(String room) {
        Room r = rooms.get(room);
        if (r == null) {
            r = new Room();
            JsonObject seed = store.misc.getAsJsonObject("live");
            JsonObject s = seed == null || room == null ? null : seed.getAsJsonObject(room);
            if (s == null && seed != null) s = seed.getAsJsonObject("default");
            if (s != null) {
                r.announcement = Api.str(s, "announcement");
                for (JsonElement p : Api.list(s, "points")) r.points.add(p.getAsString());
                if (s.has("question")) {
                    r.questionTitle = Api.str(s.getAsJsonObject("question"), "title");
                    r.rightAnswer = Api.str(s.getAsJsonObject("question"), "answer");
                }
            }
            rooms.put(room, r);
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(SocketIOClient client) {
        Object u = client.get("user");
        return u instanceof Map ? (Map<String, Object>) u : null;
    }

    private static String room(SocketIOClient client) {
        Map<String, Object> u = user(client);
        return u == null ? null : (String) u.get("room");
    }

    private static String userId(SocketIOClient client) {
        Map<String, Object> u = user(client);
        return u == null ? client.getSessionId().toString() : (String) u.get("userId");
    }

    private long heat(String room) {
        return room == null ? 0 : chat.getRoomOperations(room).getClients().size();
    }

    private Map<String, Object> chatModel(SocketIOClient client, String text) {
        Map<String, Object> u = new LinkedHashMap<>(user(client));
        u.put("heat", heat(room(client)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", text);
        m.put("timestamp", System.currentTimeMillis());
        m.put("user", u);
        return m;
    }

    private static Map<String, Object> question(String title, String isAnswer, String value, String answer) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("title", title);
        q.put("isAnswer", isAnswer);
        q.put("value", value);
        q.put("answer", answer);
        return q;
    }

    private static Map<String, Object> msg(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", text);
        return m;
    }

    private static Map<String, Object> status(boolean b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", b);
        return m;
    }
}
