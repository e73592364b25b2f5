/*
 * Caches two-way mappings between app user ids and MSTP ids, falling back to MstpClient queries on
 * a miss and storing only successful results. Both maps are static, so all instances and every
 * client set through setClient share the same entries.
 */
package com.melmetec.tchat.communication;

import android.text.TextUtils;

import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.MstpException;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取MSTPid和更新id
 * 如果appId缓存中获取不到mstpId的时候需要从网络获取
 */

public class MstpIdCache {

    public MstpClient mClient = null;
    /**
     * Maps userId to mstpId; idMap holds the reverse, and both are written together so each
     * successful lookup fills both directions.
     */
    private static Map<String,String> userMap = new ConcurrentHashMap<>();
    private static Map<String,String> idMap = new ConcurrentHashMap<>();

    /** 记录mstpID  */
    private String keyMstpid = "mstp_";
    private String keyUaid = "uaid_";

    MstpIdCache(MstpClient client) {
        mClient = client;
    }

    public String getMstpID(String userId) {

        String mstpid = userMap.get(userId);
        if (TextUtils.isEmpty(mstpid)) {
            mstpid = queryAppAccount(userId);
            if (TextUtils.isEmpty(mstpid)) {
                // A failed lookup, null or empty, is returned as is and not cached, so the next
                // call queries again.
                return mstpid;
            } else {
                // Add the memory mapping when
                // query the mstpid success for this time.
                userMap.put(userId, mstpid);
                idMap.put(mstpid, userId);
            }
        }
        return mstpid;
    }

    public String getUAID(String mstpid) {

        String retStr = idMap.get(mstpid);
        // Whatever the query returns is handed back, but it is cached only when isValidUaid
        // accepts it.
        if (!SCPSystemUtil.isValidUaid(retStr)) {
            //缓存中无有效uaid时通过SDK查询
            retStr = queryAppAcountByMstpID(mstpid);
            if (SCPSystemUtil.isValidUaid(retStr)) {
                // Add the memory mapping when
                // query the mstpid success for this time.
                userMap.put(retStr, mstpid);
                idMap.put(mstpid, retStr);
            }
        }
        return retStr;
    }

    /** 获取mstipid */
    public String queryAppAccount(String userId) {
        // String.valueOf turns a null userId into the text "null", which is then queried and
        // looked up.
        String idstr = String.valueOf(userId);

        ArrayList<String> list = new ArrayList<>();
        list.add(idstr);
        Map<String, String> map ;

        if (mClient == null) {
            // Null means no client or a failed query; getMstpID treats it like an empty result.
            return null;
        }
        try {
            map = mClient.queryIdByAccount(list);
        } catch (MstpException e) {
            CommunicationLog.logd("queryAppAccount mstipid error: " + e.getMessage());
            return null;
        }

        if (map != null && map.containsKey(idstr)) {
            return map.get(idstr);
        }

        return null;
    }

    /**
     * 通过SDK查询用户Id
     * @param mstpid
     * @return appid，查询不到时返回"0"
     */
    public String queryAppAcountByMstpID(String mstpid) {
        ArrayList<String> list = new ArrayList<>();
        list.add(mstpid);
        Map<String,String> map = null;
        if (mClient == null) {
            return "0";
        }
        try {
             // As in queryAppAccount, a null client is checked above; here it returns "0".
             map = mClient.queryAccountById(list);
        } catch (MstpException e) {
            // The exception is only logged; map stays null, so control falls through to the "0"
            // return.
            CommunicationLog.logd("queryAppAcountByMstpID error: " + e.getMessage());
        }

        if (map != null && map.containsKey(mstpid)) {
            return map.get(mstpid);
        }

        return "0";

    }

    /**
     * Swapping the client does not clear the static caches, so mappings from an earlier client
     * stay in use.
     */
    public void setClient(MstpClient mClient) {
        this.mClient = mClient;
    }
}
