/*
 * Turns a JSON call description into a CallInfo by copying the top-level fields and building one
 * CallMember for each usable entry of the callee list. Each top-level field, and each member field
 * other than the callee id, is copied only when its key is present with a non-null value. Absent
 * fields keep whatever defaults CallInfo and CallMember hold. Integer codes are converted through
 * the valueOf(int) lookups of CallType, MediaType, DeviceType, UserStatusType and ActionType.
 */
package com.melmetec.mstplib.rtcmodule.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.rtc.ActionType;
import com.melmetec.mstplib.rtc.CallInfo;
import com.melmetec.mstplib.rtc.CallMember;
import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;
import com.melmetec.mstplib.rtc.UserStatusType;

/**
 * 会话信息解析
 */
public class CallInfoParser {
    private static final String ATTR_ENABLE = "enable";
    private static final String ATTR_CALL_ID = "callId";
    private static final String ATTR_CALL_TYPE = "callType";
    private static final String ATTR_CALLER = "caller";
    private static final String ATTR_CHAIRMAN = "chairman";       //主持人
    private static final String ATTR_MEDIA_TYPE = "mediaType";
    private static final String ATTR_DEVICE_TYPE = "deviceType";
    private static final String ATTR_CALLEE_MSTPID = "calleeMstpId";
    private static final String ATTR_STATUS = "status";
    private static final String ATTR_LAST_ACTION = "lastAction";
    private static final String ATTR_KICKOUT = "kickout";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_CALLEE_LIST = "calleeList";
    private static final String ATTR_CREATE_TIME = "createTime";
    private static final String ATTR_MSTPID = "mstpId";
    private static final String ATTR_CALL_NAME = "callName";
    private static final String ATTR_SPEAK = "speak";
    private static final String ATTR_KICKOUT_OPERATOR = "kickoutOperator";
    private static final String ATTR_SPEAK_OPERATOR = "speakOperator";

    private static final String ATTR_INVITE_NOW="inviteNow";
    private static final String ATTR_EXTRA_INFO = "extraInfo";
    private static final String ATTR_E_ID = "eid";
    private static final String ATTR_INVITER = "inviter";
    private static final String ATTR_INVITEE = "invitee";
    private static final String ATTR_MY_STATUS = "mystatus";
    private static final String ATTR_DATA = "data";
    private static final String ATTR_RETURN_CODE = "returnCode";
    private static final String ATTR_REASON = "reason";
    private static final String ATTR_MEMBER_ID_LIST = "memberIdList";
    private static final String ATTR_CALLEE_DETAIL_LIST = "calleeDetailList";
    private static final String ATTR_FROM_MSTPID = "fromMstpId";
    private static final String ATTR_INVITEE_LIST = "inviteeList";
    private static final String ATTR_KICKOUT_MSTPIDS = "kickoutMstpIdList";

    /**
     * 解析呼叫信息
     *
     * @param callInfo 呼叫信息
     * @param callId   呼叫id
     * @return 呼叫信息
     */
    public static CallInfo parse(String callInfo, String callId) {
        // The result object is created before parsing, but it is dropped when the text yields no
        // JSON object. In that case null is returned instead of an empty CallInfo.
        CallInfo ci = new CallInfo();
        JSONObject obj = JSONObject.parseObject(callInfo);
        if (obj == null) {
            return null;
        }
        // The callId argument is only the default. A non-null callId inside the JSON replaces it,
        // so argument "a" with JSON {"callId":"b"} yields "b".
        ci.setCallId(callId);
        if(obj.containsKey(ATTR_VERSION)&&obj.get(ATTR_VERSION)!=null){
            ci.setVersion(obj.getIntValue(ATTR_VERSION));
        }
        if (obj.containsKey(ATTR_CALL_ID) && obj.get(ATTR_CALL_ID) != null) {
            ci.setCallId(obj.getString(ATTR_CALL_ID));
        }
        if (obj.containsKey(ATTR_CALL_TYPE) && obj.get(ATTR_CALL_TYPE) != null) {
            // The integer code goes through CallType.valueOf(int), so what an unknown code becomes
            // is decided by that enum, not here.
            ci.setCallType(CallType.valueOf(obj.getIntValue(ATTR_CALL_TYPE)));
        }
        if (obj.containsKey(ATTR_MEDIA_TYPE) && obj.get(ATTR_MEDIA_TYPE) != null) {
            ci.setMediaType(MediaType.valueOf(obj.getIntValue(ATTR_MEDIA_TYPE)));
        }
        if (obj.containsKey(ATTR_CHAIRMAN) && obj.get(ATTR_CHAIRMAN) != null) {
            ci.setChairman(obj.getString(ATTR_CHAIRMAN));
        }
        if (obj.containsKey(ATTR_CREATE_TIME) && obj.get(ATTR_CREATE_TIME) != null) {
            // createTime is read as a Long, with no unit conversion applied.
            ci.setCreateTime(obj.getLong(ATTR_CREATE_TIME));
        }

        /**解析成员信息***/
        if (obj.containsKey(ATTR_CALLEE_LIST) && obj.get(ATTR_CALLEE_LIST) != null) {
            // Members are added in array order. The member count can be smaller than the array
            // size, because entries without a calleeMstpId key are skipped entirely.
            JSONArray memberList = obj.getJSONArray(ATTR_CALLEE_LIST);
            for (int i = 0; i < memberList.size(); i++) {
                JSONObject member = memberList.getJSONObject(i);
                // Only the presence of the id key is checked here, unlike the other fields. A key
                // present with a null value still creates a member, passing null to the CallMember
                // constructor.
                if (member.containsKey(ATTR_CALLEE_MSTPID)) {
                    CallMember cm = new CallMember(member.getString(ATTR_CALLEE_MSTPID));
                    if (member.containsKey(ATTR_DEVICE_TYPE) && member.get(ATTR_DEVICE_TYPE) != null) {
                        cm.setDeviceType(DeviceType.valueOf(member.getIntValue(ATTR_DEVICE_TYPE)));
                    }
                    if (member.containsKey(ATTR_STATUS) && member.get(ATTR_STATUS) != null) {
                        cm.setStatus(UserStatusType.valueOf(member.getIntValue(ATTR_STATUS)));
                    }
                    if (member.containsKey(ATTR_LAST_ACTION) && member.get(ATTR_LAST_ACTION) != null) {
                        cm.setLastAction(ActionType.valueOf(member.getIntValue(ATTR_LAST_ACTION)));
                    }
                    if (member.containsKey(ATTR_KICKOUT) && member.get(ATTR_KICKOUT) != null) {
                        // kickout and speak are read as booleans, and their operator ids are
                        // stored as plain strings beside them.
                        cm.setKickout(member.getBoolean(ATTR_KICKOUT));
                    }
                    if (member.containsKey(ATTR_KICKOUT_OPERATOR) && member.get(ATTR_KICKOUT_OPERATOR) != null) {
                        cm.setKickoutOperator(member.getString(ATTR_KICKOUT_OPERATOR));
                    }
                    if (member.containsKey(ATTR_SPEAK) && member.get(ATTR_SPEAK) != null) {
                        cm.setSpeak(member.getBoolean(ATTR_SPEAK));
                    }
                    if (member.containsKey(ATTR_SPEAK_OPERATOR) && member.get(ATTR_SPEAK_OPERATOR) != null) {
                        cm.setSpeakOperator(member.getString(ATTR_SPEAK_OPERATOR));
                    }
                    ci.addMember(cm);
                }
            }
        }
        if (obj.containsKey(ATTR_CALL_NAME) && obj.get(ATTR_CALL_NAME) != null) {
            ci.setCallName(obj.getString(ATTR_CALL_NAME));
        }
        return ci;
    }
}
