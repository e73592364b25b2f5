/*
 * Wraps the topic service's HTTP interface: each public method checks that the client is logged in
 * (else -220) and checks its arguments (mostly -201). It then builds a HashMap body, serializes it
 * with fastjson and POSTs it to a path built by buildUrl through doHttpRequest. A non-zero return
 * code from Utils.getReturnCode becomes an MstpException carrying that code, and the data part is
 * parsed into Topic, TopicNodeInfo or plain strings. Commands pushed from the platform come in
 * through the two callback overrides, go to handleBusinessCmd and then to TopicCmdDispatcher. The
 * single instance must receive a client through init before any request method runs.
 */
package com.melmetec.mstplib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.jni.httprequest.HttpBusinessType;
import com.melmetec.mstplib.jni.httprequest.HttpMethod;
import com.melmetec.mstplib.topic.ReplyType;
import com.melmetec.mstplib.topic.Topic;
import com.melmetec.mstplib.topic.TopicCmdDispatcher;
import com.melmetec.mstplib.topic.TopicInfo;
import com.melmetec.mstplib.topic.TopicListener;
import com.melmetec.mstplib.topic.TopicNodeInfo;
import com.melmetec.mstplib.topic.TopicStatus;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题：管理器
 */
public class TopicManager extends MstpModuleImpl {
    /**
     * Also serves as the module name returned by getName.
     */
    private static String logTag = TopicManager.class.getSimpleName();
    private static TopicManager instance = null;
    /**
     * Controls whether incoming commands are dispatched: while it is null, handleBusinessCmd
     * returns -1 and drops every command.
     */
    private TopicListener topicListener;

    /**
     * Private so that instances come only from getInstance.
     */
    private TopicManager() {
    }

    /**
     * Returns -1 without looking at businessId when no listener is set. Otherwise it returns 0 for
     * every businessId, but only business 100 is forwarded to TopicCmdDispatcher, together with
     * this manager and the raw command text; any other id is accepted and ignored.
     */
    private int handleBusinessCmd(int businessId, String cmdExtern) {
        if (topicListener == null) {
            MstpLog.error("topic listeners not set.");
            return -1;
        }

        switch (businessId) {
            case 100: // topic business
                MstpLog.error("onBusinessCmdArrived topic eventType is %d", businessId);
                MstpLog.error("onBusinessCmdArrived topic %s", cmdExtern);

                TopicCmdDispatcher.getInstance().processTopicCmdCallback(this, businessId, cmdExtern);
                break;
            default:
                break;
        }

        return 0;
    }

    /**
     * The flag picks the membership operation, and only 0 (invite) is accepted. Every other flag
     * throws -201 after the topic id and list have passed their checks. For an invite it posts
     * {"topicId", "inviteeList"} to /topic/invite and returns 0, because any non-zero code is
     * thrown.
     */
    private int updateMembers(int flag, String topicId, List<String> accessorIds) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("membersUpdateWithTopicId with topicId(%s)", topicId);

        // accessorIds.size() is called directly, so the list must be non-null; an empty list is
        // rejected with -201.
        if (TextUtils.isEmpty(topicId) || accessorIds.size() <= 0) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> reqParam = new HashMap<String, Object>();
        reqParam.put("topicId", topicId);

        switch (flag) {
            case 0://invite
                MstpLog.info("membersUpdateWithTopicId invite");
                reqParam.put("inviteeList", accessorIds);
                break;
            default:
                MstpLog.info("membersUpdateWithTopicId type error");
                throw new MstpException(-201);
        }

        String reqPath = buildUrl("/topic/invite");
        String resultStr = doHttpRequest(HttpMethod.HTTP_POST, reqPath, JSON.toJSONString(reqParam), null);
        MstpLog.info("membersUpdateWithTopicId resultStr: %s", resultStr);
        // check resultCode
        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        return resultCode;
    }

    /**
     * Copies each field only when its key is present with a non-null value, so absent or null
     * fields keep whatever default a new Topic has.
     */
    private Topic parseTopic(JSONObject dataJson) {
        Topic topic = new Topic();

        if (dataJson.containsKey("topicId") && dataJson.get("topicId") != null) {
            topic.setTopicId(dataJson.getString("topicId"));
        }
        if (dataJson.containsKey("topicName") && dataJson.get("topicName") != null) {
            topic.setTopicName(dataJson.getString("topicName"));
        }
        if (dataJson.containsKey("content") && dataJson.get("content") != null) {
            topic.setContent(dataJson.getString("content"));
        }
        // The integer flag becomes a boolean: 1 gives true, and any other value, such as 0 or 2,
        // gives false.
        if (dataJson.containsKey("isOwner") && dataJson.get("isOwner") != null) {
            topic.setIsOwner(dataJson.getIntValue("isOwner") == 1);
        }
        if (dataJson.containsKey("isTop") && dataJson.get("isTop") != null) {
            topic.setIsTop(dataJson.getIntValue("isTop") == 1);
        }
        // The server's "priority" value is stored as the topic's top time.
        if (dataJson.containsKey("priority") && dataJson.get("priority") != null) {
            topic.setTopTime(dataJson.getLong("priority"));
        }
        if (dataJson.containsKey("creator") && dataJson.get("creator") != null) {
            topic.setCreator(dataJson.getString("creator"));
        }
        if (dataJson.containsKey("createTime") && dataJson.get("createTime") != null) {
            topic.setCreateTime(dataJson.getLong("createTime"));
        }
        // The numeric status goes through TopicStatus.valueOf.
        if (dataJson.containsKey("topicStatus") && dataJson.get("topicStatus") != null) {
            topic.setTopicStatus(TopicStatus.valueOf(dataJson.getIntValue("topicStatus")));
        }

        return topic;
    }

    /**
     * Every request in this class goes through here, tagging the call with the topic business type
     * and passing the HTTP method's integer value to the client's doSyncHttpRequest.
     */
    private String doHttpRequest(HttpMethod reqType, String reqPath, String reqParam, Map<String, String> headers) throws MstpException {
        return mMstpClient.doSyncHttpRequest(reqType.value(), HttpBusinessType.HTTP_BUSINESS_TYPE_TOPIC.value(), reqPath, reqParam, headers);
    }

    /**
     * Builds the create request and returns the new topic id from the data part. Names of 128
     * characters or more are rejected with -201 (127 passes). content is added only when non-null,
     * while topicName, visibleId and messageType are always sent. A data object without topicId
     * throws -199, and an empty data string makes the method return null.
     */
    private String createTopicRemote(TopicInfo topicInfo) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        if (topicInfo.getTopicName() != null && topicInfo.getTopicName().length() >= 128) {
            throw new MstpException(-201);
        }

        try {
            HashMap<String, Object> reqBody = new HashMap<String, Object>();
            if (topicInfo.getContent() != null) {
                reqBody.put("content", topicInfo.getContent());
            }

            reqBody.put("topicName", topicInfo.getTopicName());
            reqBody.put("visibleId", topicInfo.getVisibleId());
            reqBody.put("messageType", topicInfo.getMessageType());

            String reqPath = buildUrl("/topic/create");
            String resultStr = doHttpRequest(HttpMethod.HTTP_POST, reqPath, JSON.toJSONString(reqBody), null);
            int resultCode = Utils.getReturnCode(resultStr);

            if (resultCode != 0) {
                throw new MstpException(resultCode);
            }

            String dataStr = Utils.getReturnData(resultStr);

            if (!TextUtils.isEmpty(dataStr)) {
                MstpLog.info("topicWithName dataStr:%s", dataStr);
                JSONObject data = JSONObject.parseObject(dataStr);

                if (data.containsKey("topicId") && data.get("topicId") != null) {
                    return data.getString("topicId");
                } else {
                    throw new MstpException(-199, "topicId empty");

                }
            }
        } catch (MstpException e) {
            // Rethrows with the same error code, using the caught exception's toString as the new
            // message.
            throw new MstpException(e.getErrorCode(), e.toString());
        }
        return null;
    }

    /**
     * Reads the configuration on every call, so a changed server address applies to the next
     * request. Path "/topic/open" becomes httpStart() + topic server IP + ":" + topic server port
     * + "/topic/open".
     */
    private String buildUrl(String s) {
        return mMstpClient.getConfigHttpMode().httpStart() + mMstpClient.getConfig(Constants.CONFIG_TOPIC_SERVER_IP) + ":" + mMstpClient.getConfig(Constants.CONFIG_TOPIC_SERVER_PORT) + s;
    }

    /**
     * Paged topic query: vote is sent as the "pos" cursor and topicIdCount as "incremental". Flag
     * 0 also sends topicIdList as groupIdList to /topic/queryTopicListSplit. Flag 1 posts to
     * /topic/querySelfTopicListSplit and ignores topicIdList. Any other flag throws -199 before
     * any network call.
     */
    private List<Topic> queryTopicListByType(int flag, String vote, int topicIdCount, List<String> topicIdList) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        HashMap<String, Object> reqBody = new HashMap<String, Object>();
        reqBody.put("pos", vote);
        reqBody.put("incremental", topicIdCount);

        String url = null;
        switch (flag) {
            case 0:    //查询与本人相关的话题列表
                reqBody.put("groupIdList", topicIdList);
                url = buildUrl("/topic/queryTopicListSplit");
                break;
            case 1:    //查询本人参与的话题列表
                url = buildUrl("/topic/querySelfTopicListSplit");
                break;
            default:
                //invalid flag
                throw new MstpException(-199);
        }

        String resultStr = doHttpRequest(HttpMethod.HTTP_POST, url, JSON.toJSONString(reqBody), null);
        MstpLog.info("queryTopicListByType resultStr=" + resultStr);
        int resultCode = Utils.getReturnCode(resultStr);

        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);

        // The result can be null, as described for parseTopicList.
        return parseTopicList(dataStr);
    }

    /**
     * Maps the flag to an endpoint and posts {"topicId"} to it. The public wrappers use 0 for
     * openTopic, 1 for closeTopic, 2 for deleteTopic, 3 for setTopWithTopicId and 4 for
     * unsetTopWithTopicId. An empty topic id is checked before the flag, and both failures give
     * -201. It returns 0 on success.
     */
    private int updateTopicState(int flag, String topicId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("topicFuncWithTopicId typeValue=" + flag + ", topicId=" + topicId);

        if (TextUtils.isEmpty(topicId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> reqBody = new HashMap<String, Object>();
        reqBody.put("topicId", topicId);

        String url = null;
        switch (flag) {
            case 0:
                url = buildUrl("/topic/open");
                break;
            case 1:
                url = buildUrl("/topic/close");
                break;
            case 2:
                url = buildUrl("/topic/remove");
                break;
            case 3:
                url = buildUrl("/topic/setTop");
                break;
            case 4:
                url = buildUrl("/topic/unsetTop");
                break;
            default:
                throw new MstpException(-201);
        }

        String resultStr = doHttpRequest(HttpMethod.HTTP_POST, url, JSON.toJSONString(reqBody), null);
        MstpLog.info("topicFuncWithTopicId resultStr:%s", resultStr);
        int resultCode = Utils.getReturnCode(resultStr);

        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        return resultCode;
    }

    /**
     * Returns null when dataStr is empty or has no non-null "topicList". An empty array gives an
     * empty, non-null list. Topics keep the server's order, and each element is converted by
     * parseTopic.
     */
    private List<Topic> parseTopicList(String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
            MstpLog.info("data2Topics dataStr:%s", dataStr);
            JSONObject dataObj = JSONObject.parseObject(dataStr);

            if (dataObj.containsKey("topicList") && dataObj.get("topicList") != null) {
                List<Topic> topics = new ArrayList<Topic>();
                JSONArray topicArray = dataObj.getJSONArray("topicList");

                for (int i = 0; i < topicArray.size(); i++) {
                    JSONObject topicObj = topicArray.getJSONObject(i);
                    Topic topic = parseTopic(topicObj);
                    topics.add(topic);
                }

                return topics;
            }
        }

        return null;
    }

    /**
     * 单例获取
     */
    public synchronized static TopicManager getInstance() {
        if (instance == null) {
            instance = new TopicManager();
        }
        return instance;
    }

    /**
     * 关闭一个话题
     *
     * @param topicId 话题id
     * @return 成功时返回0
     */
    public int closeTopic(String topicId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        // Flag 1 posts to /topic/close.
        return updateTopicState(1, topicId);
    }

    /**
     * 创建一个话题
     *
     * @param topicInfo 话题基础参数
     * @return 返回话题id
     */
    public String createTopic(TopicInfo topicInfo) throws MstpException {
        // Only null fields are rejected here; an empty name passes this check, and content may be
        // null.
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        // 检查参数是否合法
        if ((topicInfo == null) || (topicInfo.getMessageType() == null) ||
                (topicInfo.getVisibleId() == null) || (topicInfo.getTopicName() == null)) {
            throw new MstpException(-201);
        }

        // The length limit on the name and the parsing of the returned id happen in
        // createTopicRemote.
        return createTopicRemote(topicInfo);
    }

    /**
     * 删除一个回复
     *
     * @param topicId 话题id
     * @param replyId 回复id
     * @return 成功时返回0
     */
    public int deleteReply(String topicId, String replyId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        // 检查参数是否合法
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(replyId)) {
            throw new MstpException(-201);
        }

        // Both ids go in one body to /topic/reply/remove, and success always returns 0 because
        // non-zero codes are thrown.
        HashMap<String, Object> reqBody = new HashMap<String, Object>();
        reqBody.put("topicId", topicId);
        reqBody.put("replyId", replyId);

        String reqPath = buildUrl("/topic/reply/remove");
        String resultStr = doHttpRequest(HttpMethod.HTTP_POST, reqPath, JSON.toJSONString(reqBody), null);
        int resultCode = Utils.getReturnCode(resultStr);

        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        return 0;
    }

    /**
     * 删除一个话题
     *
     * @param topicId 话题id
     * @return 成功时返回0
     */
    public int deleteTopic(String topicId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("deleteTopicWithTopicId with topicId(%s)", topicId);
        // Flag 2 posts to /topic/remove.
        return updateTopicState(2, topicId);
    }

    @Override
    public void destroy() {
        // Drops the client reference; request methods need init to run again after this.
        mMstpClient = null;
    }

    @Override
    public String getName() {
        return logTag;
    }

    /**
     * 获取当前的监听器对象
     */
    public TopicListener getTopicListener() {
        return topicListener;
    }

    @Override
    public int init(MstpClient client) {
        // Stores the client used for the login check, configuration and HTTP in every request, so
        // this must run before any public request method.
        mMstpClient = client;
        return 0;
    }

    /**
     * 邀请用户到某个话题
     *
     * @param topicId      话题id
     * @param accessorList 被邀请人账号列表
     * @return 成功时返回0
     */
    public int inviteReply(String topicId, List<String> accessorList) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("inviteReply with topicId(%s)", topicId);
        // Flag 0 makes updateMembers send accessorList as the invitee list to /topic/invite.
        return updateMembers(0, topicId, accessorList);
    }

    @Override
    public int onBusinessCmdArrived(int businessId, int eventId, String rspExtInfo) {
        // eventId is not used; this callback and onMstpBusinessCmdArrived follow the same path.
        return handleBusinessCmd(businessId, rspExtInfo);
    }

    @Override
    public int onMstpBusinessCmdArrived(int businessId, String cmdExtern) {
        return handleBusinessCmd(businessId, cmdExtern);
    }

    @Override
    public int onSdkEvent(int businessId, String eventName, int result, String extern) {
        // SDK events are ignored and always acknowledged with 0.
        return 0;
    }

    /**
     * 打开一个话题
     *
     * @param topicId 话题id
     * @return 成功时返回0
     */
    public int openTopic(String topicId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        // Flag 0 posts to /topic/open.
        return updateTopicState(0, topicId);
    }

    /**
     * 群员发表话题回复
     *
     * @param topicId     话题id
     * @param parentNode  父节点id
     * @param content     发表回复内容
     * @param replyTypeId 回复类型
     * @return 回复id
     */
    public String publishReply(String topicId, String parentNode, String content, ReplyType replyTypeId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        // All four arguments are required: topic id, parent node id and content must be non-empty
        // and the reply type non-null; the type is sent as its value().
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(parentNode) || TextUtils.isEmpty(content) || replyTypeId == null) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> reqBody = new HashMap<String, Object>();
        reqBody.put("topicId", topicId);
        reqBody.put("parentId", parentNode);
        reqBody.put("content", content);
        reqBody.put("replyType", replyTypeId.value());

        String reqPath = buildUrl("/topic/reply/publish");
        String resultStr = doHttpRequest(HttpMethod.HTTP_POST, reqPath, JSON.toJSONString(reqBody), null);
        MstpLog.info("publishReply resultStr:%s", resultStr);
        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);
        // The reply id is read from the data object; a missing or null "replyId" throws -199.
        JSONObject replyObj = JSONObject.parseObject(dataStr);

        if (replyObj.containsKey("replyId") && replyObj.get("replyId") != null) {
            return replyObj.getString("replyId");
        } else {
            throw new MstpException(-199);
        }
    }

    /**
     * 查询话题所有回复
     *
     * @param topicId 话题id
     * @return 话题的回复节点列表
     */
    public List<TopicNodeInfo> queryAllReplies(String topicId) throws MstpException {
        // A single queryReplies call with pos "0" and incremental 10000; no further pages are
        // requested, so the result is whatever the server returns for that one call.
        return this.queryReplies(topicId, "0", 10000);
    }

    /**
     * 查询话题与群组的关联关系
     *
     * @param topicId 话题Id
     * @return 群组ID列表
     */
    public List<String> queryGroupRelation(String topicId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        // 检查参数是否合法
        if (TextUtils.isEmpty(topicId)) {
            throw new MstpException(-201);
        }

        try {
            HashMap<String, Object> reqBody = new HashMap<String, Object>();
            reqBody.put("topicId", topicId);
            // The topic type is sent as TopicType.TOPIC's code, 0.
            reqBody.put("topicType", TopicType.TOPIC.value());

            String reqPath = buildUrl("/topic/queryGroupRelation");
            String resultStr = doHttpRequest(HttpMethod.HTTP_POST, reqPath, JSON.toJSONString(reqBody), null);
            MstpLog.info("queryGroupRelation resultStr=" + resultStr);
            int resultCode = Utils.getReturnCode(resultStr);

            if (resultCode != 0) {
                throw new MstpException(resultCode);
            }

            String dataStr = Utils.getReturnData(resultStr);

            // Returns null when the data is empty or lacks a non-null "groupIdList"; otherwise the
            // group ids are read with getString and kept in server order.
            if (!TextUtils.isEmpty(dataStr)) {
                JSONObject dataObj = JSONObject.parseObject(dataStr);
                if (dataObj.containsKey("groupIdList") && dataObj.get("groupIdList") != null) {
                    JSONArray jArrays = dataObj.getJSONArray("groupIdList");
                    List<String> listGroupId = new ArrayList<String>();

                    for (int i = 0; i < jArrays.size(); ++i) {
                        String groupId = jArrays.getString(i);
                        listGroupId.add(groupId);
                    }

                    return listGroupId;
                }
            }
        } catch (MstpException e) {
            throw new MstpException(e.getErrorCode(), e.toString());
        }

        return null;
    }

    /**
     * 查询自己参与的话题
     *
     * @return 话题列表
     */
    public List<Topic> queryParticipativeTopicList() throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("queryParticipativeTopicList");

        try {
            HashMap<String, Object> reqBody = new HashMap<String, Object>();
            // The unpaged variant posts an empty JSON object, "{}", to /topic/querySelfTopicList;
            // the result can be null, as for parseTopicList.
            String url = buildUrl("/topic/querySelfTopicList");
            String resultStr = doHttpRequest(HttpMethod.HTTP_POST, url, JSON.toJSONString(reqBody), null);
            MstpLog.info("queryParticipativeTopicList resultStr=" + resultStr);
            int resultCode = Utils.getReturnCode(resultStr);

            if (resultCode != 0) {
                throw new MstpException(resultCode);
            }

            String dataStr = Utils.getReturnData(resultStr);

            return parseTopicList(dataStr);
        } catch (MstpException e) {
            throw new MstpException(e.getErrorCode(), e.toString());
        }
    }

    /**
     * 分批拉取自己参与过的话题列表
     *
     * @param vote       采用临界点的方式，表示以此从哪个话题id开始查找话题信息
     * @param topicCount 增量更新，表示在此基准下往后多少个话题id
     * @return 话题列表
     */
    public List<Topic> queryParticipativeTopicList(String vote, int topicCount) throws MstpException {
        // Flag 1 selects the participated-topics endpoint; no group list is sent.
        return this.queryTopicListByType(1, vote, topicCount, null);
    }

    /**
     * 查询话题的节点和回复节点信息
     *
     * @param topicId      话题ID
     * @param vote         采用临界点的方式，表示以此从哪个回复id开始查找回复节点信息
     * @param replyCount   增量更新，表示在此基准下往后多少个回复id
     * @return 节点列表
     */
    public List<TopicNodeInfo> queryReplies(String topicId, String vote, int replyCount) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("queryNodesWithTopicId topicId=" + topicId + ", startReplyId=" + vote);

        // 检查参数是否合法
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(vote)) {
            // vote must be non-empty, for example "0", while replyCount is sent as given without
            // checks.
            throw new MstpException(-201);
        }

        HashMap<String, Object> reqBody = new HashMap<String, Object>();
        reqBody.put("topicId", topicId);
        reqBody.put("pos", vote);
        reqBody.put("incremental", replyCount);

        String reqPath = buildUrl("/topic/reply/query");
        String resultStr = doHttpRequest(HttpMethod.HTTP_POST, reqPath, JSON.toJSONString(reqBody), null);
        MstpLog.info("queryNodesWithTopicId resultStr:%s", resultStr);
        int resultCode = Utils.getReturnCode(resultStr);

        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);

        if (!TextUtils.isEmpty(dataStr)) {
            MstpLog.info("queryNodesWithTopicId dataStr:%s", dataStr);
            List<TopicNodeInfo> topicNodeInfos = new ArrayList<TopicNodeInfo>();
            JSONObject dataObj = JSONObject.parseObject(dataStr);
            // Each reply is mapped field by field, with absent or null keys skipped: seqId becomes
            // the node id, parentId the parent node id and replyLevel the node level.
            if (dataObj.containsKey("topicReplys") && dataObj.get("topicReplys") != null) {
                JSONArray replyArray = dataObj.getJSONArray("topicReplys");
                for (int i = 0; i < replyArray.size(); i++) {
                    JSONObject replyObj = replyArray.getJSONObject(i);
                    TopicNodeInfo topicNodeInfo = new TopicNodeInfo();

                    if (replyObj.containsKey("topicId") && replyObj.get("topicId") != null) {
                        topicNodeInfo.setTopicId(replyObj.getString("topicId"));
                    }
                    if (replyObj.containsKey("seqId") && replyObj.get("seqId") != null) {
                        topicNodeInfo.setNodeId(replyObj.getString("seqId"));
                    }
                    if (replyObj.containsKey("parentId") && replyObj.get("parentId") != null) {
                        topicNodeInfo.setParentNodeId(replyObj.getString("parentId"));
                    }
                    if (replyObj.containsKey("replyLevel") && replyObj.get("replyLevel") != null) {
                        topicNodeInfo.setNodeLevel(replyObj.getIntValue("replyLevel"));
                    }
                    if (replyObj.containsKey("memberMstpId") && replyObj.get("memberMstpId") != null) {
                        topicNodeInfo.setMemberMstpId(replyObj.getString("memberMstpId"));
                    }
                    if (replyObj.containsKey("createTime") && replyObj.get("createTime") != null) {
                        topicNodeInfo.setCreateTime(replyObj.getLong("createTime"));
                    }
                    if (replyObj.containsKey("content") && replyObj.get("content") != null) {
                        topicNodeInfo.setContent(replyObj.getString("content"));
                    }
                    if (replyObj.containsKey("replyType") && replyObj.get("replyType") != null) {
                        // The numeric reply type goes through ReplyType.valueOf.
                        topicNodeInfo.setReplyType(ReplyType.valueOf(replyObj.getIntValue("replyType")));
                    }
                    if (replyObj.containsKey("path") && replyObj.get("path") != null) {
                        topicNodeInfo.setPath(replyObj.getString("path"));
                    }

                    topicNodeInfos.add(topicNodeInfo);
                }

                return topicNodeInfos;
            }
        }

        // Reached when the data is empty or has no non-null "topicReplys", so the caller gets null
        // rather than an empty list.
        return null;
    }

    /**
     * 根据话题id查话题
     *
     * @param topicId 话题id
     * @return 话题详细内容
     */
    public Topic queryTopic(String topicId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("queryTopic with topicId(%s)", topicId);

        if (TextUtils.isEmpty(topicId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> reqBody = new HashMap<String, Object>();
        reqBody.put("topicId", topicId);
        String reqPath = buildUrl("/topic/queryTopic");
        String resultStr = doHttpRequest(HttpMethod.HTTP_POST, reqPath, JSON.toJSONString(reqBody), null);
        MstpLog.info("queryTopic resultStr:%s", resultStr);
        int resultCode = Utils.getReturnCode(resultStr);

        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);

        if (!TextUtils.isEmpty(dataStr)) {
            MstpLog.info("queryTopic dataStr:%s", dataStr);
            JSONObject dataObj = JSONObject.parseObject(dataStr);
            // The topic is nested under "topicInfo" and parsed by parseTopic; null is returned
            // when it is absent or the data is empty.
            if (dataObj.containsKey("topicInfo") && dataObj.get("topicInfo") != null) {
                JSONObject topicObj = dataObj.getJSONObject("topicInfo");
                return parseTopic(topicObj);
            }
        }

        return null;
    }

    /**
     * 分批拉取与本人相关的话题列表
     *
     * @param vote       采用临界点的方式，表示以此从哪个话题id开始查找话题信息
     * @param topicCount 增量更新，表示在此基准下往后多少个话题id
     * @param groupIds   群组列表，返回对应群组的话题
     * @return 话题列表
     */
    public List<Topic> queryTopicList(String vote, int topicCount, List<String> groupIds) throws MstpException {
        // Flag 0 sends groupIds as groupIdList to the paged related-topics endpoint.
        return this.queryTopicListByType(0, vote, topicCount, groupIds);
    }

    /**
     * 拉取群组相关的话题
     *
     * @param groupIdList 查询的群组ID集合
     * @return 话题列表
     */
    public List<Topic> queryTopicList(List<String> groupIdList) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        // 检查参数是否合法
        if ((null == groupIdList) || (0 == groupIdList.size())) {
            throw new MstpException(-201);
        }

        MstpLog.info("queryTopicList groupIdList.size=" + groupIdList.size());

        try {
            HashMap<String, Object> reqBody = new HashMap<String, Object>();
            reqBody.put("groupIdList", groupIdList);

            String url = buildUrl("/topic/queryTopicList");
            String resultStr = doHttpRequest(HttpMethod.HTTP_POST, url, JSON.toJSONString(reqBody), null);
            MstpLog.info("makeGroupRelation resultStr=" + resultStr);
            int resultCode = Utils.getReturnCode(resultStr);

            if (resultCode != 0) {
                throw new MstpException(resultCode);
            }

            String dataStr = Utils.getReturnData(resultStr);

            return parseTopicList(dataStr);
        } catch (MstpException e) {
            throw new MstpException(e.getErrorCode(), e.toString());
        }
    }

    /**
     * 置顶一个话题
     *
     * @param topicId 话题id
     * @return 成功时返回0
     */
    public int setTopWithTopicId(String topicId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("stickTopicWithTopicId with topicId(%s)", topicId);

        // Flag 3 posts to /topic/setTop.
        return updateTopicState(3, topicId);
    }

    /**
     * 设置监听器，不需要监听消息时可置null
     */
    public void setTopicListener(TopicListener listener) {
        // With null, incoming topic commands are answered with -1 and not dispatched.
        topicListener = listener;
    }

    /**
     * 转让一个话题
     *
     * @param topicId   话题id
     * @param accepterId 接收人mstpId
     * @return 成功时返回0
     */
    public int transferTopic(String topicId, String accepterId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("transferTopic topicId=" + topicId + ", accpeter=" + accepterId);

        // 检查参数是否合法
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(accepterId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> reqBody = new HashMap<String, Object>();
        reqBody.put("topicId", topicId);
        // The receiver is sent under "destMstpId"; both ids must be non-empty.
        reqBody.put("destMstpId", accepterId);

        String reqPath = buildUrl("/topic/transfer");
        String resultStr = doHttpRequest(HttpMethod.HTTP_POST, reqPath, JSON.toJSONString(reqBody), null);
        MstpLog.info("transferTopic resultStr:%s", resultStr);

        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        return resultCode;
    }

    /**
     * 取消置顶一个话题
     *
     * @param topicId 话题id
     * @return 成功时返回0
     */
    public int unsetTopWithTopicId(String topicId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("stickTopicWithTopicId with topicId(%s)", topicId);

        // Flag 4 posts to /topic/unsetTop.
        return updateTopicState(4, topicId);
    }
}
