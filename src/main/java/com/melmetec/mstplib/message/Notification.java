/*
 * Holds one notification message (sender, recipient list, group, payload, push type and type
 * codes) and converts it to and from JSON with fastjson. notificationToJson writes the sender,
 * type codes and payload, and adds the group and recipient list only when they are non-empty.
 * parseJsonToObj reads those keys back, plus msgId, and adds recipients through addTo so that
 * repeated ids collapse. check requires a message without a group to name exactly one recipient.
 * The constructor and setTos keep the caller's list by reference, and addTo and setTo then change
 * that same list in place.
 */
package com.melmetec.mstplib.message;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification消息体
 */
public class Notification {

    private static final String	TAG				= Notification.class.getSimpleName();

    public static final int		PUSHTYPE_APNS	= 1;												// APNS

    /**
     * These key names are used both when writing and when reading JSON, so renaming one changes
     * the message format on both sides.
     */
    private static final String	ATTR_MSGID		= "msgId";
    private static final String	ATTR_FROM		= "from";
    /**
     * The recipient list travels under this key, not under a key named after the field.
     */
    private static final String	ATTR_TOS		= "mstpIdList";
    private static final String	ATTR_GROUPID	= "groupId";
    private static final String	ATTR_PUSH_TYPE	= "pushType";
    private static final String	ATTR_TYPE		= "type";
    private static final String	ATTR_SUBTYPE	= "subtype";
    private static final String	ATTR_PAYLOAD	= "payload";

    /**
     * 发送人
     */
    private String				mFrom;
    /**
     * 消息发送目标人列表。未指定讨论组时，必须有且仅有一个消息目标人。
     */
    private List<String>		mTos;

    /**
     * 讨论组，如果发送的消息是讨论组消息，这里就是讨论组ID。
     */
    private String				mGroupId;

    /**
     * 消息ID。
     */
    private String				mMsgId;

    /**
     * 消息Payload文本。
     */
    private String				mPayload;

    /**
     * 消息离线推送方式。
     */
    private String				mPushType;

    /**
     * 消息类型，默认为0。
     */
    private int					mType;

    /**
     * 消息子类型，默认为0。
     */
    private int					mSubtype;

    /**
     * The message id is not a parameter here, so it stays null until setMsgId or parseJsonToObj
     * sets it.
     */
    public Notification(String from, String groupId, String pushType, String payload, List<String> tos, int type,
            int subtype) {
        this.mFrom = from;
        this.mGroupId = groupId;
        this.mPayload = payload;
        this.mPushType = pushType;
        this.mTos = tos;
        this.mType = type;
        this.mSubtype = subtype;
    }

    public Notification() {
    }

    /**
     * Creates the list on first use, appends at the end and skips a value the list already
     * contains by equals, so adding "a" twice leaves one "a".
     */
    public void addTo(String to) {
        if (this.mTos == null) {
            this.mTos = new ArrayList<String>();
        }
        if (!this.mTos.contains(to)) {
            this.mTos.add(to);
        }
    }

    public void check() throws MstpException {
        // Fails with code -201 only when there is no group and the recipient count is not exactly
        // one: no group with ["a","b"] throws, but groupId "g" with a null list passes.
        if ((null == this.mGroupId || this.mGroupId.isEmpty()) && (null == this.mTos || this.mTos.size() != 1)) {
            throw new MstpException(-201, "tos is error");
        }
    }

    public String getFrom() {
        return this.mFrom;
    }

    public String getGroupId() {
        return this.mGroupId;
    }

    public String getMsgId() {
        return this.mMsgId;
    }

    public String getPayload() {
        return this.mPayload;
    }

    public String getPushType() {
        return this.mPushType;
    }

    public int getSubtype() {
        return this.mSubtype;
    }

    /**
     * Returns the first recipient or null; setTo puts a new recipient at index 0 so that it
     * becomes this value.
     */
    public String getTo() {
        if (this.mTos == null || this.mTos.size() == 0) {
            return null;
        } else {
            return this.mTos.get(0);
        }
    }

    public List<String> getTos() {
        return this.mTos;
    }

    public int getType() {
        return this.mType;
    }

    /**
     * 将Notification对象转换为json字符串 .
     * 
     * @see #parseJsonToObj(String)
     */
    public String notificationToJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ATTR_FROM, this.mFrom);
        // The push type is always written as 0, whatever mPushType holds.
        jsonObject.put(ATTR_PUSH_TYPE, 0);
        jsonObject.put(ATTR_TYPE, this.mType);
        jsonObject.put(ATTR_PAYLOAD, this.mPayload);
        jsonObject.put(ATTR_SUBTYPE, this.mSubtype);

        // An empty group id is left out, so parsing the result gives a null group rather than "".
        if (this.mGroupId != null && !this.mGroupId.isEmpty()) {
            jsonObject.put(ATTR_GROUPID, this.mGroupId);
        }
        // A null or empty list omits the key entirely; otherwise each id is copied in order into a
        // new JSON array.
        if (this.mTos != null && !this.mTos.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (String to : this.mTos) {
                jsonArray.add(to);
            }
            jsonObject.put(ATTR_TOS, jsonArray);
        }

        return jsonObject.toString();
    }

    /**
     * 将json字符串转换为Notification对象
     * 
     * @see #notificationToJson()
     */
    public static Notification parseJsonToObj(String jsonStr) {
        Log.d(TAG, "[parseJsonToObj]" + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(TAG, "json string is empty");
            return null;
        }
        // Exceptions from parseObject are not caught here and reach the caller; only a null or
        // empty string returns null.
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        Notification notification = new Notification();
        // Every key is read only when present and non-null, so missing keys leave the defaults:
        // null for strings, 0 for type and subtype.
        if (jsonObject.containsKey(ATTR_MSGID) && jsonObject.get(ATTR_MSGID) != null) {
            notification.setMsgId(jsonObject.getString(ATTR_MSGID));
        }
        if (jsonObject.containsKey(ATTR_FROM) && jsonObject.get(ATTR_FROM) != null) {
            notification.setFrom(jsonObject.getString(ATTR_FROM));
        }

        if (jsonObject.containsKey(ATTR_TOS) && jsonObject.get(ATTR_TOS) != null) {
            JSONArray jsonArray = jsonObject.getJSONArray(ATTR_TOS);
            for (int i = 0; i < jsonArray.size(); i++) {
                // Going through addTo drops repeats, so ["a","a","b"] becomes [a, b].
                notification.addTo(jsonArray.getString(i));
            }
        }

        if (jsonObject.containsKey(ATTR_GROUPID) && jsonObject.get(ATTR_GROUPID) != null) {
            notification.setGroupId(jsonObject.getString(ATTR_GROUPID));

        }
        if (jsonObject.containsKey(ATTR_PUSH_TYPE) && jsonObject.get(ATTR_PUSH_TYPE) != null) {
            // Read as a string, so the numeric 0 written by notificationToJson comes back as "0".
            notification.setPushType(jsonObject.getString(ATTR_PUSH_TYPE));
        }
        if (jsonObject.containsKey(ATTR_TYPE) && jsonObject.get(ATTR_TYPE) != null) {
            notification.setType(jsonObject.getIntValue(ATTR_TYPE));
        }
        if (jsonObject.containsKey(ATTR_SUBTYPE) && jsonObject.get(ATTR_SUBTYPE) != null) {
            notification.setSubtype(jsonObject.getIntValue(ATTR_SUBTYPE));
        }
        if (jsonObject.containsKey(ATTR_PAYLOAD) && jsonObject.get(ATTR_PAYLOAD) != null) {
            notification.setPayload(jsonObject.getString(ATTR_PAYLOAD));
        }

        return notification;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public void setPayload(String payload) {
        this.mPayload = payload;
    }

    public void setPushType(String pushType) {
        this.mPushType = pushType;
    }

    public void setSubtype(int subtype) {
        this.mSubtype = subtype;
    }

    /**
     * Inserts at the front only if the value is absent, so with [a, b], setTo("b") leaves the list
     * unchanged and getTo still returns "a".
     */
    public void setTo(String to) {
        if (this.mTos == null) {
            this.mTos = new ArrayList<String>();
        }
        if (!this.mTos.contains(to)) {
            this.mTos.add(0, to);
        }
    }

    public void setTos(List<String> tos) {
        this.mTos = tos;
    }

    public void setType(int type) {
        this.mType = type;
    }

}
