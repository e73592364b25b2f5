package com.melmetec.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpInteger;
import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.jni.JniMessageClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in of the native message client (libMstpMessage): connects to {@link MstpServer}, logs in and out, sends
 * and receives messages, keeps the client's local message store the pull handler reads, and after a lost connection
 * logs in again by itself. Its events reach the Java side through JniMessageClient's own nativeCallback* methods.
 */
@Implements(JniMessageClient.class)
public class ShadowJniMessageClient implements MstpServer.Client {
    /** EventType.NEW_MSG_ARRIVE: tells the app that new messages wait in the local store. */
    private static final int EVENT_NEW_MSG_ARRIVE = 1;
    /** MessageType.MSTPCMD: a body that carries a message status (read, revoked). */
    private static final int MSTPCMD = 100;
    /** MessageStatus.REVOKE: the status (cmdCode) of a recall. */
    private static final int STATUS_REVOKE = 2;
    private static final AtomicLong PTRS = new AtomicLong(1000);

    @RealObject
    private JniMessageClient real;
    private UserInfo user;
    private volatile boolean connected;
    private volatile boolean loggedOut;
    private final List<JSONObject> local = new ArrayList<>();
    private long localId;

    @Implementation
    protected long nativeInit(UserInfo info, String mstpUrlAuthInfo) {
        user = info;
        loggedOut = false;
        return PTRS.incrementAndGet();
    }

    @Implementation
    protected static int nativeInitSdk(String dirPath) {
        return 0;
    }

    @Implementation
    protected static int nativeDestroySdk() {
        return 0;
    }

    @Override
    public String mstpId() {
        return user.getMstpId();
    }

    /** The server is where the settings point: the host of config key 0 must be set. */
    private boolean serverConfigured() {
        return !real.getConfig(0).isEmpty() && !real.getConfig(1).isEmpty();
    }

    /** Starts logging in; the result comes as connection callbacks, as the library's does. */
    @Implementation
    protected int nativeLogin(long ptr) {
        if (ptr == -1) {
            return -220;
        }
        if (!serverConfigured()) {
            return -100;
        }
        MstpServer.get().callbacks.execute(this::connect);
        return 0;
    }

    private void connect() {
        if (loggedOut) return;
        call("nativeCallbackConnecting");
        MstpServer.get().login(this);
        connected = true;
        real.nativeCallbackConnectionSuccess();
        MstpServer.get().flush(mstpId());
    }

    @Override
    public void dropped(int reason) {
        connected = false;
        if (reason == 0) {
            call("nativeCallbackConnectionLost");
            // the library reconnects by itself after a short wait
            MstpServer.get().callbacks.execute(() -> {
                try {
                    TimeUnit.MILLISECONDS.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
                connect();
            });
        } else {
            ReflectionHelpers.callInstanceMethod(real, "nativeCallbackDisconnected", ClassParameter.from(int.class, reason));
        }
    }

    @Implementation
    protected int nativeLoginState(long ptr) {
        return connected ? 1 : 0;
    }

    @Implementation
    protected int nativeUserState(long ptr) {
        return connected ? 1 : 0;
    }

    @Implementation
    protected boolean nativeIsConnected(long ptr) {
        return connected;
    }

    @Implementation
    protected int nativeLogoutFinish(long ptr, int errorCode) {
        loggedOut = true;
        connected = false;
        MstpServer.get().logout(this);
        return 0;
    }

    @Implementation
    protected void nativeDeletePtr(long ptr) {
    }

    @Implementation
    protected void nativeSetMessageCallback(long ptr) {
    }

    @Implementation
    protected void nativeSetSdkEventListener(long ptr) {
    }

    @Implementation
    protected void nativeSetConnectionListener(long ptr) {
    }

    @Implementation
    protected int nativeStickForeground(long ptr) {
        return 0;
    }

    @Implementation
    protected void nativeNotifyNetworkStatusChanged(String networkState) {
    }

    @Implementation
    protected int nativeCollectSdkLog(long beginTime, long endTime, String encryptKey) {
        return 0;
    }

    /** Sends a message: returns its id at once; the server's answer comes as the success or fail callback. */
    @Implementation
    protected String nativeSendMessage(long ptr, byte[] jsonMessage, int msgTransType, int subCert, int attachType) {
        if (!connected) {
            return null;
        }
        final JSONObject message = JSON.parseObject(new String(jsonMessage, StandardCharsets.UTF_8));
        final String uid = MstpServer.get().newId("m");
        final String from = mstpId();
        MstpServer.get().callbacks.execute(() -> {
            // the answer comes after a round trip: not before the library's service has recorded the id it returns
            // for the sending app (else the service drops the answer and the message stays "sending")
            ShadowJniFileClient.awaitRecorded(uid);
            int code = MstpServer.get().send(from, message);
            if (code == 0) {
                JSONObject result = new JSONObject();
                result.put("msgId", message.getString("msgId"));
                result.put("seqId", message.getLongValue("seqId"));
                result.put("timestamp", message.getLongValue("timestamp"));
                // with its bodies: the sender reads the attachments' file ids (URLs) from the answer
                result.put("bodies", message.getJSONArray("bodies"));
                ReflectionHelpers.callInstanceMethod(real, "nativeCallbackMessageSuccess",
                        ClassParameter.from(String.class, uid),
                        ClassParameter.from(byte[].class, result.toJSONString().getBytes(StandardCharsets.UTF_8)));
            } else {
                ReflectionHelpers.callInstanceMethod(real, "nativeCallbackMessageFail",
                        ClassParameter.from(String.class, uid), ClassParameter.from(int.class, code));
            }
        });
        return uid;
    }

    @Implementation
    protected String nativeSendNotification(long ptr, byte[] jsonNtcn) {
        if (!connected) {
            return null;
        }
        final String uid = MstpServer.get().newId("n");
        MstpServer.get().callbacks.execute(() -> call("nativeCallbackNotificationSuccess", uid));
        return uid;
    }

    /** Pulls the messages the server keeps for this user into the local store. */
    @Implementation
    protected void nativeGetMessage(long ptr) {
        if (connected) {
            MstpServer.get().callbacks.execute(() -> MstpServer.get().flush(mstpId()));
        }
    }

    /** Messages from the server: kept in the local store, handed to the listener, and announced as an SDK event. */
    @Override
    public void deliver(List<String> messages) {
        JSONArray recv = new JSONArray();
        synchronized (local) {
            for (String json : messages) {
                JSONObject m = JSON.parseObject(json);
                m.put("id", ++localId);
                m.put("messageType", isStatus(m) ? 1 : 0);
                local.add(m);
                recv.add(m);
            }
        }
        ReflectionHelpers.callInstanceMethod(real, "nativeCallbackMessageRecv",
                ClassParameter.from(byte[].class, recv.toJSONString().getBytes(StandardCharsets.UTF_8)));
        ReflectionHelpers.callInstanceMethod(real, "nativeCallbackSdkEvent",
                ClassParameter.from(int.class, EVENT_NEW_MSG_ARRIVE), ClassParameter.from(String.class, ""),
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, ""));
    }

    private static boolean isStatus(JSONObject m) {
        if (m.containsKey("optMessageID")) return true;
        JSONArray bodies = m.getJSONArray("bodies");
        if (bodies == null || bodies.isEmpty()) return false;
        for (int i = 0; i < bodies.size(); i++) {
            if (bodies.getJSONObject(i).getIntValue("msgType") != MSTPCMD) return false;
        }
        return true;
    }

    /** The local store from after startId, at most count messages, oldest first. */
    @Implementation
    protected byte[] nativeGetLocalMessage(long ptr, long startId, long count, Object errorCode) {
        JSONArray out = new JSONArray();
        synchronized (local) {
            for (JSONObject m : local) {
                if (m.getLongValue("id") > startId && out.size() < count) out.add(m);
            }
        }
        ((MstpInteger) errorCode).setValue(0);
        return out.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** Deletes from the local store: one id, or a JSON array of ids. */
    @Implementation
    protected int nativeDeleteLocalMessage(long ptr, String ids) {
        List<Long> list = ids.trim().startsWith("[") ? JSON.parseArray(ids, Long.class)
                : java.util.Collections.singletonList(Long.parseLong(ids.trim()));
        synchronized (local) {
            for (Iterator<JSONObject> it = local.iterator(); it.hasNext(); ) {
                if (list.contains(it.next().getLongValue("id"))) it.remove();
            }
        }
        return 0;
    }

    @Implementation
    protected boolean nativeCancelMessage(long ptr, String uid) {
        return false;
    }

    /** A recall of a single chat's message: uid is the message's id, access the peer's MSTP id (as JniMessageClient passes them). */
    @Implementation
    protected String nativeRevokeMessage(long ptr, String uid, long access) {
        return revoked(uid, String.valueOf(access), null);
    }

    /** A recall of a group message: toGroupId is the message's id, uid the group's MSTP id (as JniMessageClient passes them). */
    @Implementation
    protected String nativeRevokeGroupMessage(long ptr, String toGroupId, long uid, String mstpIdList) {
        return revoked(toGroupId, null, String.valueOf(uid));
    }

    /**
     * A recall: returns its id at once; the server records it and passes it on as a status message (REVOKE, the
     * recalled message's id) to the peer or the group's other members, then its answer comes as the success
     * callback, as for a send, after a round trip (the caller keeps the id only once this returns, with no lock the
     * callback waits on).
     */
    private String revoked(String msgId, String to, String groupId) {
        if (!connected) {
            return null;
        }
        final String rid = MstpServer.get().newId("r");
        final String from = mstpId();
        final JSONObject status = revokeStatus(msgId, to, groupId);
        final JSONObject result = new JSONObject();
        result.put("msgId", msgId);
        MstpServer.get().callbacks.execute(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            MstpServer.get().send(from, status);
            ReflectionHelpers.callInstanceMethod(real, "nativeCallbackMessageSuccess", ClassParameter.from(String.class, rid),
                    ClassParameter.from(byte[].class, result.toJSONString().getBytes(StandardCharsets.UTF_8)));
        });
        return rid;
    }

    /**
     * The server's REVOKE status message of a recall (a status message: the library's local store gives it
     * messageType 1, and its reader builds the MSTPCMD body from status and optMessageID; it carries no bodies).
     */
    static JSONObject revokeStatus(String msgId, String to, String groupId) {
        JSONObject status = new JSONObject();
        status.put("chatType", groupId == null ? 0 : 1);
        status.put("mstpIdList", new JSONArray(to == null ? new ArrayList<Object>() : java.util.Collections.<Object>singletonList(to)));
        if (groupId != null) {
            status.put("groupId", groupId);
            status.put("groupID", groupId);
        }
        status.put("status", STATUS_REVOKE);
        status.put("optMessageID", msgId);
        return status;
    }

    @Implementation
    protected String nativeHaveReadMessage(long ptr, String opMsgNtfnJson, long startId, long endId) {
        return connected ? MstpServer.get().newId("h") : null;
    }

    private void call(String method, String... args) {
        ClassParameter<?>[] params = new ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) params[i] = ClassParameter.from(String.class, args[i]);
        ReflectionHelpers.callInstanceMethod(real, method, params);
    }
}
