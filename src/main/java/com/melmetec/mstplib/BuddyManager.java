/*
 * Singleton module that performs buddy-list operations as synchronous HTTP calls and routes buddy
 * commands to a dispatcher. Each public operation checks its ids (an empty one throws
 * MstpException(-201)), fills a map with its parameters plus the device type, serializes it with
 * fastjson and sends it through doSyncBuddyHttpRequest, whose URL buildUrl assembles from the
 * client configuration. A non-zero return code in the response becomes an MstpException with that
 * code, so successful writes always return 0; queries parse the response data into Buddy,
 * BuddyMember or BuddyPolicy. Incoming commands are forwarded only while a listener is set.
 */
package com.melmetec.mstplib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.buddy.AddPolicy;
import com.melmetec.mstplib.buddy.Buddy;
import com.melmetec.mstplib.buddy.BuddyEventDispatcher;
import com.melmetec.mstplib.buddy.BuddyListener;
import com.melmetec.mstplib.buddy.BuddyMember;
import com.melmetec.mstplib.buddy.BuddyPolicy;
import com.melmetec.mstplib.jni.httprequest.HttpBusinessType;
import com.melmetec.mstplib.jni.httprequest.HttpMethod;
import com.melmetec.mstplib.util.AndroidUtil;
import com.melmetec.mstplib.util.MstpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuddyManager extends MstpModuleImpl {

    /**
     * Created lazily by the synchronized getInstance; the private constructor leaves it the only
     * instance.
     */
    private static BuddyManager instance;
    /**
     * While null, dispatchBusinessCmd drops every incoming command.
     */
    private BuddyListener buddyListener;

    /**
     * Computed once from the runtime class and returned by getName.
     */
    private String simpleName = getClass().getSimpleName();

    private BuddyManager() {

    }

    /**
     * Both command callbacks end here. Without a listener it returns -1 for every command type;
     * otherwise it returns 0, and only type 102 is passed to the dispatcher together with this
     * manager.
     */
    private int dispatchBusinessCmd(int businessCmdType, String param) {
        if (buddyListener == null) {
            MstpLog.warn("buddy listener not set.");
            return -1;
        }

        // 102: buddy business command
        if (102 == businessCmdType) {
            MstpLog.warn("onBusinessCmdArrived buddy %s", param);
            BuddyEventDispatcher.getInstance().processBuddyCmdCallback(this, businessCmdType, param);
        }

        return 0;
    }

    /**
     * Shared by setNickName and setExtraInfo, each passing null for the field it leaves alone;
     * null fields are left out of the request. For example setNickName("n1", "m1") sends
     * buddyMstpId m1, nickName n1 and deviceType, without extraInfo.
     */
    private int setBuddyInfo(String memberMstpId, String nickName, String extraInfo) throws MstpException {
        MstpLog.info("setBuddyPolicy");
        if (TextUtils.isEmpty(memberMstpId)) {
            throw new MstpException(-201);
        }

        int returnCode = 0;
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("buddyMstpId", memberMstpId);
        if (nickName != null) {
            requestMap.put("nickName", nickName);
        }

        if (extraInfo != null) {
            requestMap.put("extraInfo", extraInfo);
        }

        // 增加设备类型
        requestMap.put("deviceType", AndroidUtil.getDeviceType().value());

        String responseStr = doSyncBuddyHttpRequest("/bls/buddy/set", HttpMethod.HTTP_POST,
                JSON.toJSONString(requestMap));

        MstpLog.info("setBuddyInfo resultStr: %s", responseStr);
        returnCode = AndroidUtil.getReturnCode(responseStr);
        if (returnCode != 0) {
            throw new MstpException(returnCode);
        }
        return returnCode;
    }

    /**
     * Common path for agreeing and refusing: isAccess true sends ackCode 0, false sends ackCode 1,
     * both to /bls/buddy/add/reply.
     */
    private int accessAddBuddy(String inviter, String comment, boolean isAccess) throws MstpException {
        int returnCode = 0;
        if (TextUtils.isEmpty(inviter)) {
            throw new MstpException(-201);
        }

        MstpLog.info("accessAddBuddy inviter=" + inviter + ", conment=" + comment + ", access=" + isAccess);
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("inviter", inviter);
        requestMap.put("ackCode", isAccess ? 0 : 1);

        if (comment != null) {
            requestMap.put("comment", comment);
        }

        // 增加设备类型
        requestMap.put("deviceType", AndroidUtil.getDeviceType().value());
        String resultStr = doSyncBuddyHttpRequest("/bls/buddy/add/reply", HttpMethod.HTTP_POST,
                JSON.toJSONString(requestMap));
        MstpLog.info("accessAddBuddy resultStr: %s", resultStr);
        returnCode = AndroidUtil.getReturnCode(resultStr);
        if (returnCode != 0) {
            throw new MstpException(returnCode);
        }
        return returnCode;
    }

    /**
     * Concatenates the scheme prefix from the HTTP mode, the configured server IP, a colon, the
     * port, "/mstp" only when the URL mode setting is exactly "1", and the action path; with any
     * other or an unset mode the path follows the port directly, e.g.
     * <prefix><ip>:<port>/bls/buddy/get.
     */
    private String buildUrl(String actionName) {
        return mMstpClient.getConfigHttpMode().httpStart()
                + mMstpClient.getConfig(Constants.CONFIG_CDS_SERVER_IP) + ":"
                + mMstpClient.getConfig(Constants.CONFIG_CDS_SERVER_PORT)
                + ("1".equals(mMstpClient.getConfig(Constants.CONFIG_SERVER_URL_MODE)) ? "/mstp" : "")
                + actionName;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    public static synchronized BuddyManager getInstance() {
        if (instance == null) {
            instance = new BuddyManager();
        }
        return instance;
    }

    /**
     * 请求添加好友
     * 
     * @param invitee
     * @param comment
     */
    public int addBuddy(String invitee, String comment) throws MstpException {
        // Passing null as the answer leaves the answer key out of the request.
        return addBuddy(invitee, null, comment);
    }

    /**
     * 尝试对方好友策略
     * 
     * @param invitee
     *            被邀请人
     * @param answer
     *            回答问题
     * @param comment
     *            备注
     */
    public int addBuddy(String invitee, String answer, String comment) throws MstpException {
        // Answer and comment are each sent only when non-null, while the invitee and device type
        // are always sent.
        if (TextUtils.isEmpty(invitee)) {
            throw new MstpException(-201);
        }

        MstpLog.info("addBuddy invitee=" + invitee + ", answer=" + answer + ", conment=" + comment);
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("invitee", invitee);

        if (answer != null) {
            requestMap.put("answer", answer);
        }

        if (comment != null) {
            requestMap.put("comment", comment);
        }

        // 增加设备类型
        requestMap.put("deviceType", AndroidUtil.getDeviceType().value());

        String resultStr = doSyncBuddyHttpRequest("/bls/buddy/add/request", HttpMethod.HTTP_POST,
                JSON.toJSONString(requestMap));

        MstpLog.info("addBuddy resultStr: %s", resultStr);
        int returnCode = AndroidUtil.getReturnCode(resultStr);
        if (returnCode != 0) {
            throw new MstpException(returnCode);
        }
        return returnCode;

    }

    /**
     * 同意添加好友
     * 
     * @param inviter
     * @param comment
     */
    public int agreeAddBuddy(String inviter, String comment) throws MstpException {
        // Sends ackCode 0 through accessAddBuddy.
        return accessAddBuddy(inviter, comment, true);
    }

    /**
     * Every request in this class goes through here with the buddy business type and a null token;
     * GET calls also hand their parameters over as this JSON string.
     */
    public String doSyncBuddyHttpRequest(String actionName, HttpMethod httpMethod, String requestStr)
            throws MstpException {
        String httpUrl = buildUrl(actionName);

        return mMstpClient.doSyncHttpRequest(httpMethod.value(), // HTTP方法
                HttpBusinessType.HTTP_BUSINESS_TYPE_BUDDY.value(), // HTTP请求业务类型
                httpUrl, // HTTP地址+URI,
                requestStr, // HTTPBODY请求内容
                null); // 认证token字符串

    }

    /**
     * 尝试获取好友策略
     * 
     * @param inviter
     */
    public BuddyPolicy getAddedPolicy(String inviter) throws MstpException {
        // Returns a policy only when the code is 0 and the data is non-empty. A non-zero code
        // throws with that code; empty data or unparsable JSON falls through to
        // MstpException(-199).
        MstpLog.info("getAddedPolicy invitee=" + inviter);
        if (TextUtils.isEmpty(inviter)) {
            throw new MstpException(-201);
        }

        try {
            Map<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put("deviceType", AndroidUtil.getDeviceType().value());
            requestMap.put("destMstpId", inviter);
            String resultStr = doSyncBuddyHttpRequest("/bls/strategy/get", HttpMethod.HTTP_GET,
                    JSON.toJSONString(requestMap));

            MstpLog.info("getAddedPolicy resultStr: %s", resultStr);
            int returnCode = AndroidUtil.getReturnCode(resultStr);
            if (returnCode == 0) {
                String dataStr = AndroidUtil.getReturnData(resultStr);
                // A null or empty data string skips parsing and ends in the -199 exception below.
                if (!TextUtils.isEmpty(dataStr)) {
                    MstpLog.info("getAddedPolicy dataStr: %s", dataStr);
                    BuddyPolicy buddyPolicy = new BuddyPolicy();
                    JSONObject jsonObject = JSONObject.parseObject(dataStr);

                    if (jsonObject.containsKey("policy") && jsonObject.get("policy") != null) {
                        // The policy field is read as an integer and converted with
                        // AddPolicy.valueOf; when it is absent the policy is left unset.
                        buddyPolicy.setAddPolicy(AddPolicy.valueOf(jsonObject.getInteger("policy").intValue()));
                    }

                    // Missing or null question and answer are set to null explicitly.
                    if (jsonObject.containsKey("question") && jsonObject.get("question") != null) {
                        buddyPolicy.setQuestion(jsonObject.getString("question"));
                    } else {
                        buddyPolicy.setQuestion(null);
                    }

                    if (jsonObject.containsKey("answer") && jsonObject.get("answer") != null) {
                        buddyPolicy.setAnswer(jsonObject.getString("answer"));
                    } else {
                        buddyPolicy.setAnswer(null);
                    }

                    return buddyPolicy;
                }
            } else {
                throw new MstpException(returnCode);
            }
        } catch (JSONException jsonEx) {
            MstpLog.error("getAddedPolicy error: %s", jsonEx.toString());
        }

        // Reached when the data is empty or JSON parsing failed; the parse error itself is only
        // logged.
        throw new MstpException(-199);
    }

    public Buddy getAllBuddy() throws MstpException {
        // A null version leaves the version key out of the request.
        return getAllBuddy(null);
    }

    /**
     * 获取全量好友
     * 
     * @param version
     */
    public Buddy getAllBuddy(String version) throws MstpException {
        // Unlike the single-item queries, empty data returns a freshly constructed Buddy instead
        // of throwing, and a JSON error throws MstpException(-199) carrying the error text. Each
        // array entry becomes a member with only the fields it has: data
        // [{"member":"a","nickName":"x"},{"member":"b"}] gives two members, the second without a
        // nickname.
        MstpLog.info("getAllBuddy version=" + version);
        Map<String, Object> requestMap = new HashMap<String, Object>();
        try {
            if (version != null) {
                requestMap.put("version", version);
            }
            // 增加设备类型
            requestMap.put("deviceType", AndroidUtil.getDeviceType().value());

            String resultStr = doSyncBuddyHttpRequest("/bls/buddylist/get", HttpMethod.HTTP_GET,
                    JSON.toJSONString(requestMap));
            MstpLog.info("getAllBuddy resultStr: %s", resultStr);
            int returnCode = AndroidUtil.getReturnCode(resultStr);
            if (returnCode == 0) {

                String dataStr = AndroidUtil.getReturnData(resultStr);
                if (!TextUtils.isEmpty(dataStr)) {
                    MstpLog.info("getAllBuddy dataStr: %s", dataStr);
                    Buddy buddy = new Buddy();
                    JSONArray array = JSONArray.parseArray(dataStr);
                    // A null parse result makes the method return null rather than a Buddy.
                    if (array == null) {
                        return null;
                    }

                    List<BuddyMember> bmList = new ArrayList<BuddyMember>();
                    // Members are added in the order the array lists them.
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        BuddyMember buddyMember = new BuddyMember();
                        if (jsonObject.containsKey("nickName") && jsonObject.get("nickName") != null) {
                            buddyMember.setbuddyNickName(jsonObject.getString("nickName"));
                        }

                        if (jsonObject.containsKey("member") && jsonObject.get("member") != null) {
                            buddyMember.setbuddyMstpId(jsonObject.getString("member"));
                        }

                        bmList.add(buddyMember);
                    }

                    buddy.setBuddyMember(bmList);

                    return buddy;
                } else {
                    return new Buddy();
                }
            } else {
                throw new MstpException(returnCode);
            }

        } catch (JSONException jsonEx) {
            MstpLog.error("getAllBuddy error: %s", jsonEx.toString());
            throw new MstpException(-199, jsonEx.toString());
        }
    }

    /**
     * 获取好友信息
     * 
     * @param mstpId
     */
    public BuddyMember getBuddyInfo(String mstpId) throws MstpException {
        // Follows the getAddedPolicy pattern: code 0 with data yields a member with member,
        // nickName and extraInfo copied when present; a non-zero code throws it; empty data or a
        // JSON error ends in MstpException(-199).
        MstpLog.info("getBuddyInfo buddyMstpId=" + mstpId);
        if (TextUtils.isEmpty(mstpId)) {
            throw new MstpException(-201);
        }
        Map<String, Object> requestMap = new HashMap<String, Object>();
        try {
            requestMap.put("buddyMstpId", mstpId);

            // 增加设备类型
            requestMap.put("deviceType", AndroidUtil.getDeviceType().value());

            String resultStr = doSyncBuddyHttpRequest("/bls/buddy/get", HttpMethod.HTTP_GET,
                    JSON.toJSONString(requestMap));
            MstpLog.info("getBuddyInfo resultStr: %s", resultStr);
            int returnCode = AndroidUtil.getReturnCode(resultStr);
            if (returnCode == 0) {

                String dataStr = AndroidUtil.getReturnData(resultStr);
                if (!TextUtils.isEmpty(dataStr)) {
                    MstpLog.info("getBuddyInfo dataStr: %s", dataStr);
                    BuddyMember buddyMember = new BuddyMember();
                    JSONObject jsonObject = JSON.parseObject(dataStr);

                    if (jsonObject.containsKey("member") && jsonObject.get("member") != null) {
                        buddyMember.setbuddyMstpId(jsonObject.getString("member"));
                    }

                    if (jsonObject.containsKey("nickName") && jsonObject.get("nickName") != null) {
                        buddyMember.setbuddyNickName(jsonObject.getString("nickName"));
                    }

                    if (jsonObject.containsKey("extraInfo") && jsonObject.get("extraInfo") != null) {
                        buddyMember.setExtraInfo(jsonObject.getString("extraInfo"));
                    }

                    return buddyMember;
                }
            } else {
                throw new MstpException(returnCode);
            }
        } catch (JSONException jsonEx) {
            MstpLog.error("getBuddyInfo error: %s", jsonEx.toString());
        }

        // Reached on empty data or a JSON error, whose text is only logged.
        throw new MstpException(-199);
    }

    public BuddyListener getBuddyListener() {
        return buddyListener;
    }

    @Override
    public String getName() {
        return simpleName;
    }

    /**
     * Both entry points share dispatchBusinessCmd, so the appId has no effect on routing.
     */
    @Override
    public int onBusinessCmdArrived(int businessCmdType, int appId, String param) {
        return dispatchBusinessCmd(businessCmdType, param);
    }

    @Override
    public int onMstpBusinessCmdArrived(int businessCmdType, String param) {
        return dispatchBusinessCmd(businessCmdType, param);
    }

    /**
     * SDK events are not handled here; 0 is returned for every event.
     */
    @Override
    public int onSdkEvent(int eventType, String param, int errcode, String errmsg) {
        return 0;
    }

    /**
     * 拒绝添加好友
     * 
     * @param inviter
     * @param comment
     */
    public int refuseAddBuddy(String inviter, String comment) throws MstpException {
        // Same request as agreeAddBuddy but with ackCode 1.
        return accessAddBuddy(inviter, comment, false);
    }

    /**
     * 删除好友
     * 
     * @param memberMstpId
     */
    public int removeBuddy(String memberMstpId) throws MstpException {
        // The request carries only the member id and device type.
        MstpLog.info("removeBuddy buddyMstpId=" + memberMstpId);
        if (TextUtils.isEmpty(memberMstpId)) {
            throw new MstpException(-201);
        }

        int returnCode = 0;
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("buddyMstpId", memberMstpId);

        // 增加设备类型
        requestMap.put("deviceType", AndroidUtil.getDeviceType().value());
        String responseStr = doSyncBuddyHttpRequest("/bls/buddy/remove", HttpMethod.HTTP_POST,
                JSON.toJSONString(requestMap));

        MstpLog.info("removeBuddy resultStr: %s", responseStr);
        returnCode = AndroidUtil.getReturnCode(responseStr);
        if (returnCode != 0) {
            throw new MstpException(returnCode);
        }

        return returnCode;
    }

    /**
     * Setting null makes every later command dispatch return -1.
     */
    public void setBuddyListener(BuddyListener buddyListener) {
        this.buddyListener = buddyListener;
    }

    /**
     * A null policy object or null add policy throws -201 before any request is built.
     */
    public int setBuddyPolicy(BuddyPolicy buddyPolicy) throws MstpException {
        MstpLog.info("setBuddyPolicy");
        if (buddyPolicy == null || buddyPolicy.getAddPolicy() == null) {
            throw new MstpException(-201);
        }

        int returnCode = 0;

        Map<String, Object> requestMap = new HashMap<String, Object>();

        // Question and answer are added only for VERIFY_ANSWER_AND_COFIRM, VERIFY_ANSWER and
        // COFIRM; other policies send just the policy value and device type.
        switch (buddyPolicy.getAddPolicy()) {
        case VERIFY_ANSWER_AND_COFIRM:
        case VERIFY_ANSWER:
        case COFIRM:
            requestMap.put("question", buddyPolicy.getQuestion());
            requestMap.put("answer", buddyPolicy.getAnswer());
            break;

        default:
            break;
        }

        // 增加设备类型
        requestMap.put("deviceType", AndroidUtil.getDeviceType().value());

        // The enum's numeric value is sent, the form getAddedPolicy reads back with
        // AddPolicy.valueOf.
        requestMap.put("policy", buddyPolicy.getAddPolicy().value());

        String responseStr = doSyncBuddyHttpRequest("/bls/strategy/set", HttpMethod.HTTP_POST,
                JSON.toJSONString(requestMap));

        MstpLog.info("setBuddyPolicy resultStr: %s", responseStr);
        returnCode = AndroidUtil.getReturnCode(responseStr);
        if (returnCode != 0) {
            throw new MstpException(returnCode);
        }

        return returnCode;
    }

    /**
     * 设置其它信息
     * 
     * @param memberMstpId
     * @param extraInfo
     */
    public int setExtraInfo(String memberMstpId, String extraInfo) throws MstpException {
        // The extra info is checked here and the member id in setBuddyInfo, so either empty value
        // throws -201.
        if (TextUtils.isEmpty(extraInfo)) {
            throw new MstpException(-201);
        }

        return setBuddyInfo(memberMstpId, null, extraInfo);
    }

    /**
     * 设置好友备注
     * 
     * @param nickName
     * @param memberMstpId
     */
    public int setNickName(String nickName, String memberMstpId) throws MstpException {
        // Argument order is nickName first, then member id, the reverse of setBuddyInfo.
        if (TextUtils.isEmpty(nickName)) {
            throw new MstpException(-201);
        }
        return setBuddyInfo(memberMstpId, nickName, null);
    }

}
