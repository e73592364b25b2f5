/*
 * Converts conference data between fastjson text and ConferenceInfo objects. It reads three forms:
 * a list, a single summary, and a detail form that also fills per-member records. It also writes
 * the JSON sent when creating or updating a conference. The three readers share common(), which
 * copies every top-level scalar field whose key is present, and each then adds its own member
 * data. They report success as a boolean and fill an object or list supplied by the caller rather
 * than returning a new one. The private constructor throws, so the class is used only through its
 * static methods.
 */
package com.melmetec.mstplib.rtcmodule.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.rtcmodule.bean.ConferenceInfo;
import com.melmetec.mstplib.rtcmodule.bean.ConferenceMemberInfo;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceMemberAction;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceMemberStatus;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceStatus;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceType;
import com.melmetec.mstplib.rtcmodule.constant.RecordStatus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话工具
 */
public class ConferenceUtil {
    private ConferenceUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * string -> object(常规)
     *
     * @param confsDetail
     * @param lsConf
     * @return
     */
    public static boolean convertString2List(String confsDetail, List<ConferenceInfo> lsConf) {
        // Returns false without touching the list when the list is null or the input is null or
        // empty. Otherwise it returns true, even when the text parses to no array and the list is
        // left unchanged.
        if (lsConf == null) return false;
        if (confsDetail == null || confsDetail.equals("")) return false;
        JSONArray objArray = JSONArray.parseArray(confsDetail);
        if (objArray != null) {
            // Appends one new ConferenceInfo per array element after any entries the list already
            // holds; the list is not cleared first.
            for (int i = 0; i < objArray.size(); ++i) {
                ConferenceInfo temp = new ConferenceInfo();
                JSONObject obj = objArray.getJSONObject(i);
                common(obj, temp);
                //获取参会人员
                if (obj.containsKey("memberIdList")) {
                    JSONArray jsonArray = obj.getJSONArray("memberIdList");
                    List<String> lsId = new ArrayList<>();
                    for (int j = 0; j < jsonArray.size(); ++j) {
                        lsId.add(jsonArray.getString(j));
                    }
                    temp.setMemberList(lsId);
                }
                lsConf.add(temp);
            }
        }
        return true;
    }

    /**
     * object -> string
     *
     * @param type
     * @param info
     * @return
     */
    public static String convert2String(int type, ConferenceInfo info) {
        JSONObject obj = new JSONObject();
        // Type 2 marks an update, so the existing confId is included. Any other type omits it.
        if (2 == type) { //type=2,用于更新会议
            obj.put("confId", info.getConfId());
        }
        obj.put("mediaType", info.getMediaType());
        obj.put("confName", info.getConfName());
        obj.put("compere", info.getCompere());
        obj.put("creator", info.getCreator());
        obj.put("beginTime", info.getBeginTime());
        obj.put("endTime", info.getEndTime());
        obj.put("duration", info.getDuration());
        obj.put("maxCount", info.getMaxCount());
        obj.put("status", info.getStatus());
        // getConfType() must be non-null here, because value() is called on it directly.
        obj.put("confType", info.getConfType().value());
        DeviceType type1 = info.getDeviceType();
        // A missing device type is sent as DEVICE_TYPE_1.
        type1 = type1 == null ? DeviceType.DEVICE_TYPE_1 : type1;
        obj.put("deviceType", type1.value());
        obj.put("memberPassword", info.getMemberPassword());
        obj.put("comperePassword", info.getComperePassword());

        if (info.getMemberList() != null) {
            // The member list is serialized to a JSON string and parsed back to get a JSONArray. A
            // null list leaves the key out.
            obj.put("memberIdList", JSONArray.parseArray(JSON.toJSONString(info.getMemberList())));
        }

        // The string is captured before the passwords are removed. The returned text therefore
        // contains them, while the debug log line below does not.
        String strObj = obj.toString();
        obj.remove("memberPassword");
        obj.remove("comperePassword");
        Log.d("JSONP", "====" + obj.toString());
        return strObj;
    }

    /**
     * string -> object(常规)
     *
     * @param confsDetail
     * @param conf
     * @return true:解析成功
     */
    public static boolean convertString2Object(String confsDetail, ConferenceInfo conf) {
        // Uses the same null and empty guards as convertString2List, but fills the single given
        // object. Fields missing from the JSON keep the values conf already had.
        if (conf == null) return false;
        if (confsDetail == null || confsDetail.equals("")) return false;
        JSONObject obj = JSONObject.parseObject(confsDetail);
        common(obj, conf);
        //获取参会人员
        if (obj.containsKey("memberIdList")) {
            JSONArray jsonArray = obj.getJSONArray("memberIdList");
            List<String> lsId = new ArrayList<>();
            for (int j = 0; j < jsonArray.size(); ++j) {
                lsId.add(jsonArray.getString(j));
            }
            conf.setMemberList(lsId);
        }
        return true;
    }

    /**
     * Copies each known key found in obj into conf and leaves fields for absent keys untouched, so
     * callers can layer it over an existing object. Codes for status, confType, deviceType and
     * audioRecord are mapped through their enums' valueOf(int).
     */
    private static void common(JSONObject obj, ConferenceInfo conf) {
        if(obj.containsKey("confId"))
        {
            conf.setConfId(obj.getString("confId"));
        }
        if(obj.containsKey("mediaType"))
        {
            conf.setMediaType(obj.getIntValue("mediaType"));
        }
        if(obj.containsKey("confName"))
        {
            conf.setConfName(obj.getString("confName"));
        }
        if(obj.containsKey("compere"))
        {
            conf.setCompere(obj.getString("compere"));
        }
        if(obj.containsKey("creator"))
        {
            conf.setCreator(obj.getString("creator"));
        }
        if(obj.containsKey("createTime"))
        {
            conf.setCreateTime(obj.getLong("createTime"));
        }
        if(obj.containsKey("beginTime"))
        {
            conf.setBeginTime(obj.getLong("beginTime"));
        }
        if(obj.containsKey("endTime"))
        {
            conf.setEndTime(obj.getLong("endTime"));
        }
        if(obj.containsKey("duration"))
        {
            conf.setDuration(obj.getIntValue("duration"));
        }
        if(obj.containsKey("maxCount"))
        {
            conf.setMaxCount(obj.getIntValue("maxCount"));
        }
        if(obj.containsKey("status"))
        {
            conf.setStatus(ConferenceStatus.valueOf(obj.getIntValue("status")));
        }
        if(obj.containsKey("confType"))
        {
            conf.setConfType(ConferenceType.valueOf(obj.getIntValue("confType")));
        }
        if(obj.containsKey("deviceType"))
        {
            conf.setDeviceType(DeviceType.valueOf(obj.getIntValue("deviceType")));
        }
        if(obj.containsKey("memberPassword"))
        {
            conf.setMemberPassword(obj.getString("memberPassword"));
        }
        if(obj.containsKey("comperePassword"))
        {
            conf.setComperePassword(obj.getString("comperePassword"));
        }
        if(obj.containsKey("isLock"))
        {
            // isLock is an int flag: exactly 1 means locked, and any other value, such as 0 or 2,
            // means unlocked.
            conf.setLock(obj.getIntValue("isLock") == 1);
        }
        if(obj.containsKey("audioRecord"))
        {
            conf.setAudioRecord(RecordStatus.valueOf(obj.getIntValue("audioRecord")));
        }

        if(obj.containsKey("audioRecordingsCount"))
        {
            conf.setAudioRecordingsCount(obj.getIntValue("audioRecordingsCount"));
        }
    }

    /**
     * string->object(详情)
     * @param confsDetail
     * @param conf
     * @return
     */
    public static boolean convertString2ObjectDetail(String confsDetail,ConferenceInfo conf)
    {
        // Works like convertString2Object, but reads memberInfoList, a list of per-member objects,
        // instead of memberIdList. It replaces conf's member-info list with a newly built one.
        if (conf == null) return false;
        if (confsDetail == null || confsDetail.equals("")) return false;
        JSONObject obj = JSONObject.parseObject(confsDetail);
        common(obj,conf);
        if(obj.containsKey("memberInfoList")){
            JSONArray objArray = obj.getJSONArray("memberInfoList");
            List<ConferenceMemberInfo> list = new ArrayList<>();
            for (int i = 0; i < objArray.size(); i++) {
                JSONObject conferenceMemberInfo = objArray.getJSONObject(i);
                // An entry still produces a ConferenceMemberInfo when it has no memberId, so the
                // output has one item per array element.
                ConferenceMemberInfo info = new ConferenceMemberInfo();
                if (conferenceMemberInfo.containsKey("memberId")) {
                    info.setMstpId(conferenceMemberInfo.getString("memberId"));
                }

                if (conferenceMemberInfo.containsKey("memberStatus")) {
                    info.setStatus(ConferenceMemberStatus.valueOf(conferenceMemberInfo.getIntValue("memberStatus")));
                }
                if (conferenceMemberInfo.containsKey("deafStatus")) {
                    // deafStatus and muteStatus use 1 for on; any other value reads as off.
                    info.setDeafed(conferenceMemberInfo.getIntValue("deafStatus") == 1);
                }
                if (conferenceMemberInfo.containsKey("muteStatus")) {
                    info.setSilenced(conferenceMemberInfo.getIntValue("muteStatus") == 1);
                }
                if (conferenceMemberInfo.containsKey("lastMemberAction")) {
                    info.setLastAction(ConferenceMemberAction.valueOf(conferenceMemberInfo.getIntValue("lastMemberAction")));
                }
                if (conferenceMemberInfo.containsKey("operator")) {
                    // operator is stored as an int here, not as a member id string.
                    info.setOperator(conferenceMemberInfo.getIntValue("operator"));
                }
                if (conferenceMemberInfo.containsKey("deviceType")) {
                    info.setDeviceType(DeviceType.valueOf(conferenceMemberInfo.getIntValue("deviceType")));
                }
                list.add(info);
            }
            conf.setMemberInfoList(list);
        }
        return true;
    }

    /**
     * 字符串->byte数组
     * @param data
     * @return
     */
    public static byte[] string2ByteArray(String data)
    {

        // Null input yields null. Otherwise the result is the string's UTF-8 bytes, so "é" becomes
        // two bytes.
        if(data == null)
        return null;
        try {
            return data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

            return null;
        }

    }
}
