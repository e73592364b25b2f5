package com.melmetec.tchat.communication.constants;

import android.text.TextUtils;

import com.melmetec.tchat.communication.message.CommSendChatMessageResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Messages sent or received by the communication library are cached.
 */
public class CommunicationMsgCacheMap {
    /**
     * These static maps live for the whole process and are shared by all callers; getByPath, put
     * and remove lock msgMap.
     */
    private static Map<String, MessageStatus> msgMap = new HashMap<String, MessageStatus>();
    private static Map<String, CommSendChatMessageResult> resultMap = new HashMap<String, CommSendChatMessageResult>(16);
    private static Set<String> msgIds = new HashSet<String>();

    /**
     * add result
     * @param key
     * @param result
     */
    public static void addResult(String key, CommSendChatMessageResult result) {
        resultMap.put(key, result);
    }

    /**
     * clear cache
     */
    public static void clear() {
        // Only msgMap is cleared here; resultMap and msgIds keep their entries.
        msgMap.clear();
    }

    /**
     * delete msgId
     * @param msgId
     */
    public static void deleteMsgId(String msgId) {
        msgIds.remove(msgId);
    }

    /**
     * delete result
     * @param key
     */
    public static void deleteResult(String key) {
        resultMap.remove(key);
    }

    /**
     * get MessageStatus by msgId
     * @param msgId
     * @return
     */
    public static MessageStatus get(String msgId) {
        return msgMap.get(msgId);
    }

    /**
     * get MessageStatus by filePath
     * @param path
     * @return
     */
    public static MessageStatus getByPath(String path) {
        // Returns null for a null or empty path without scanning.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // The scan holds msgMap's lock, which put and remove also take.
        synchronized (msgMap) {
            Collection<MessageStatus> msgStautsList = msgMap.values();
            if (msgStautsList != null) {
                for (MessageStatus status : msgStautsList) {
                    // Matches on param1 of the message parameters; the first match found is
                    // returned, and HashMap order is unspecified.
                    if (path.equals(status.getMsgParam().getParam1())) {
                        return status;
                    }
                }
            }
        }
        return null;
    }

    /**
     * get Result
     * @param msgId
     * @return
     */
    public static CommSendChatMessageResult getCommSendChatMessageResult(String msgId) {
        return resultMap.get(msgId);
    }

    /**
     * has this msgId ?
     * @param msgId
     * @return
     */
    public static boolean hasMsgId(String msgId) {
        return msgIds.contains(msgId);
    }

    /**
     * cache a MessageStatus.
     * @param msgId
     * @param status
     */
    public static void put(String msgId, MessageStatus status) {
        synchronized (msgMap) {
            msgMap.put(msgId, status);
        }
    }

    /**
     * remove , by msgId
     *
     * @param msgId
     */
    public static void remove(String msgId) {
        synchronized (msgMap) {
            msgMap.remove(msgId);
        }
    }

    /**
     * cache messageId.
     *
     * @param msgId
     */
    public static void saveMsgId(String msgId) {
        msgIds.add(msgId);
    }

    /**
     * A null status is logged and skipped; otherwise it is stored under its own msgID, replacing
     * any entry with that ID.
     */
    public static void saveMsgStatus(MessageStatus status) {
        if (status == null) {
            CommunicationLog.logd("saveMsgStatus in fist null ");
        }

        if (status != null) {
            put(status.getMsgID(), status);
        }
    }
}
