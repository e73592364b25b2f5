package com.melmetec.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in of the messaging (MSTP) server and of the app's private HTTP server, in this process. The native client
 * library cannot be had, so its shadows (ShadowJniMessageClient, ShadowJniHttpHelper, ShadowJniFileClient) talk to
 * this object instead of a network; the app's HTTP business requests reach it through {@link PrivateServer}.
 * It keeps accounts, login sessions, groups, messages and files, and each part adds the commands of its domain in its
 * own handler file (see README.md). Replies go back through the same native callbacks a server's answers would.
 */
public final class MstpServer {

    /** Handler files of the parts, loaded by name when present: each has {@code static void register(MstpServer)}. */
    static final String[] HANDLER_FILES = {"MstpCommands", "CloudDiskCommands", "ContactsHandlers", "ChatHandlers",
            "UserHandlers", "ServicesHandlers", "BankHandlers", "BrowserHandlers", "CoreHandlers"};

    /** A command: answers one request. Return a JSON string, or an object fastjson serializes. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Looks at each message a client sends; returns 0 to let it through or an error code to fail the send. */
    public interface SendHook {
        int onSend(String fromMstpId, JSONObject message);
    }

    /** One request: the path without host, its query, the body text, and who sent it (null when unknown). */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final String mstpId;
        public final Map<String, String> headers;

        public Request(String method, String path, String query, String body, String mstpId, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.mstpId = mstpId;
            this.headers = headers;
        }

        /** The body as a JSON object (empty when the body is empty). */
        public JSONObject json() {
            JSONObject o = body == null || body.trim().isEmpty() ? null : JSON.parseObject(body);
            return o == null ? new JSONObject() : o;
        }

        /** A query parameter, or null. */
        public String param(String name) {
            if (query == null) return null;
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && kv.substring(0, i).equals(name)) return kv.substring(i + 1);
            }
            return null;
        }
    }

    /** The MSTP HTTP reply shape: {"returnCode":code,"data":data}. */
    public static String reply(int returnCode, Object data) {
        JSONObject o = new JSONObject();
        o.put("returnCode", returnCode);
        if (data != null) o.put("data", data);
        return o.toJSONString();
    }

    private static MstpServer instance;

    /** The server, created (with the parts' handlers loaded) on first use. */
    public static synchronized MstpServer get() {
        if (instance == null) {
            instance = new MstpServer();
        }
        instance.listen();
        return instance;
    }

    /** Drops all state and the clients' connections, and starts a fresh server with the handlers loaded again. */
    public static synchronized MstpServer reset() {
        stop();
        return get();
    }

    /** Ends the server: its callbacks and its private HTTP server stop; the next {@link #get()} starts a new one. */
    static synchronized void stop() {
        if (instance != null) {
            instance.callbacks.shutdownNow();
            if (instance.privateServer != null) instance.privateServer.stop();
            instance = null;
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<SendHook> sendHooks = new ArrayList<>();
    private final Map<String, String> accountToMstpId = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    private final Map<String, List<String>> offline = new ConcurrentHashMap<>();
    private final Map<String, Client> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileNames = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> stores = new ConcurrentHashMap<>();
    private final List<JSONObject> received = new ArrayList<>();
    private PrivateServer privateServer;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    /** Server answers reach the clients on this thread, as a native library's callbacks come on its own threads. */
    final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mstp-standin");
        t.setDaemon(true);
        return t;
    });

    private MstpServer() {
        for (String name : HANDLER_FILES) {
            try {
                Class.forName("com.melmetec.standin." + name).getMethod("register", MstpServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that part has no handlers (yet)
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("handler file " + name + " failed to register", e);
            }
        }
    }

    /** Starts the private HTTP server once the app's settings exist, and points the current settings at it. */
    private void listen() {
        if (privateServer == null) {
            privateServer = PrivateServer.start(this);
        } else {
            privateServer.pointSettings();
        }
    }

    // ---- commands ----

    /** Registers the command for a path, e.g. "/user/mstpid/query"; a path ending in "/" answers every path below it. */
    public MstpServer on(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    /** Adds a check that every sent message passes. */
    public synchronized MstpServer onSend(SendHook hook) {
        sendHooks.add(hook);
        return this;
    }

    /** Answers a request, or null when no command serves its path. */
    public String handle(Request request) {
        Handler h = handlers.get(request.path);
        if (h == null) {
            String best = null;
            for (String p : handlers.keySet()) {
                if (p.endsWith("/") && request.path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            }
            h = best == null ? null : handlers.get(best);
        }
        if (h == null) return null;
        try {
            Object r = h.handle(request);
            return r == null ? null : r instanceof String ? (String) r : JSON.toJSONString(r);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in command " + request.path + " failed", e);
        }
    }

    // ---- accounts and groups ----

    /** Seeds an account: the app account (the user's uaid) and its MSTP id. */
    public MstpServer addAccount(String appAccount, String mstpId) {
        accountToMstpId.put(appAccount, mstpId);
        return this;
    }

    public String mstpIdOf(String appAccount) {
        return accountToMstpId.get(appAccount);
    }

    public String accountOf(String mstpId) {
        for (Map.Entry<String, String> e : accountToMstpId.entrySet()) {
            if (e.getValue().equals(mstpId)) return e.getKey();
        }
        return null;
    }

    /** Sets a group's members (MSTP ids); group messages go to each of them but the sender. */
    public MstpServer setGroup(String groupId, Collection<String> memberMstpIds) {
        groups.put(groupId, new LinkedHashSet<>(memberMstpIds));
        return this;
    }

    public Set<String> groupMembers(String groupId) {
        Set<String> m = groups.get(groupId);
        return m == null ? new LinkedHashSet<String>() : m;
    }

    /** A named map where a part keeps the state of its domain (contacts, friends, ...). */
    @SuppressWarnings("unchecked")
    public <T> Map<String, T> store(String name) {
        return (Map<String, T>) (Map<?, ?>) stores.computeIfAbsent(name, k -> new LinkedHashMap<String, Object>());
    }

    // ---- sessions ----

    /** The server's view of one logged-in client (the shadow of its native message client). */
    interface Client {
        String mstpId();

        /** Hands the client messages (JSON objects) the server delivers. */
        void deliver(List<String> messages);

        /** The connection ends; reason 0 is a lost connection, others a disconnect with that code. */
        void dropped(int reason);
    }

    /** Logs a client in; an account that is not known yet is added (the server provisions users on first login). */
    void login(Client client) {
        accountToMstpId.putIfAbsent(client.mstpId(), client.mstpId());
        sessions.put(client.mstpId(), client);
    }

    void logout(Client client) {
        sessions.remove(client.mstpId(), client);
    }

    public boolean isOnline(String mstpId) {
        return sessions.containsKey(mstpId);
    }

    /** The network drops: the client sees its connection lost and logs in again by itself. */
    public void dropConnection(String mstpId) {
        Client c = sessions.remove(mstpId);
        if (c != null) callbacks.execute(() -> c.dropped(0));
    }

    /** The server ends the session with a reason code (e.g. -206, logged in elsewhere). */
    public void kick(String mstpId, int reason) {
        Client c = sessions.remove(mstpId);
        if (c != null) callbacks.execute(() -> c.dropped(reason));
    }

    // ---- messages ----

    /** Takes a message a client sends; returns 0 and the message as stored, or an error code. */
    int send(String fromMstpId, JSONObject message) {
        List<SendHook> hooks;
        synchronized (this) {
            hooks = new ArrayList<>(sendHooks);
        }
        for (SendHook hook : hooks) {
            int code = hook.onSend(fromMstpId, message);
            if (code != 0) return code;
        }
        message.put("from", fromMstpId);
        message.put("msgId", String.valueOf(ids.incrementAndGet()));
        message.put("seqId", ids.incrementAndGet());
        if (!message.containsKey("timestamp") || message.getLongValue("timestamp") == 0) {
            message.put("timestamp", System.currentTimeMillis());
        }
        synchronized (received) {
            received.add(message);
        }
        Set<String> to = new LinkedHashSet<>();
        JSONArray list = message.getJSONArray("mstpIdList");
        if (list != null) to.addAll(list.toJavaList(String.class));
        if (message.getIntValue("chatType") != 0 && message.getString("groupId") != null) {
            to.addAll(groupMembers(message.getString("groupId")));
            to.remove(fromMstpId);
        }
        for (String id : to) {
            push(id, message.toJSONString());
        }
        return 0;
    }

    /** The messages the server has taken from clients, oldest first. */
    public List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Delivers a message (JSON) to a user: at once when online, else when the user next pulls. */
    public void push(String toMstpId, String messageJson) {
        JSONObject m = JSON.parseObject(messageJson);
        if (!m.containsKey("msgId")) m.put("msgId", String.valueOf(ids.incrementAndGet()));
        if (!m.containsKey("timestamp")) m.put("timestamp", System.currentTimeMillis());
        offline.computeIfAbsent(toMstpId, k -> new ArrayList<>());
        List<String> queue = offline.get(toMstpId);
        synchronized (queue) {
            queue.add(m.toJSONString());
        }
        if (sessions.containsKey(toMstpId)) {
            callbacks.execute(() -> flush(toMstpId));
        }
    }

    /**
     * A push of the app server (a business push): a text message from the app server's MSTP id (the app's tid)
     * whose body is the platform push {"classify","method","bdata":{"data":...}}, as the client's pull handler reads
     * (HttpPushMessage).
     */
    public void pushFromAppServer(String toMstpId, String appServerMstpId, String classify, String method, String data) {
        JSONObject bdata = new JSONObject();
        // the platform's push data: URL-safe Base64 of the UTF-8 text, no session key, not zipped
        bdata.put("data", java.util.Base64.getUrlEncoder().encodeToString(data.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        bdata.put("zip", 0);
        JSONObject push = new JSONObject();
        push.put("classify", classify);
        push.put("method", method);
        push.put("bdata", bdata);
        JSONObject body = new JSONObject();
        body.put("msgType", 0);
        body.put("mimeType", "text/plain");
        body.put("text", push.toJSONString());
        JSONObject m = new JSONObject();
        m.put("from", appServerMstpId);
        m.put("mstpIdList", new JSONArray(java.util.Collections.singletonList(toMstpId)));
        m.put("chatType", 0);
        m.put("bodies", new JSONArray(java.util.Collections.singletonList(body)));
        push(toMstpId, m.toJSONString());
    }

    /** Hands a user's waiting messages to the user's client (a pull, or right after a push). */
    void flush(String mstpId) {
        Client c = sessions.get(mstpId);
        List<String> queue = offline.get(mstpId);
        if (c == null || queue == null) return;
        List<String> out;
        synchronized (queue) {
            out = new ArrayList<>(queue);
            queue.clear();
        }
        if (!out.isEmpty()) c.deliver(out);
    }

    /** How many messages wait for a user who has not pulled them yet. */
    public int waiting(String mstpId) {
        List<String> queue = offline.get(mstpId);
        if (queue == null) return 0;
        synchronized (queue) {
            return queue.size();
        }
    }

    // ---- files ----

    /** Stores a file; returns its file id. */
    public String putFile(String name, byte[] data) {
        String id = "f" + ids.incrementAndGet();
        files.put(id, data);
        fileNames.put(id, name);
        return id;
    }

    public byte[] file(String fileId) {
        return files.get(fileId);
    }

    public String fileName(String fileId) {
        return fileNames.get(fileId);
    }

    /** A new unique id (for nodes, tasks, ...). */
    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** Waits until the server's callback thread has run everything queued so far. */
    public void settle() {
        try {
            callbacks.submit(() -> { }).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
