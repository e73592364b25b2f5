/*
 * Exposes vote operations, such as create, close, delete, transfer, cast and several queries, as a
 * singleton module bound to an MstpClient through init. Each operation first checks the client's
 * login state and its arguments. It then builds a JSON body from a map, resolves the endpoint with
 * buildVoteUrl and sends a POST through doVoteHttpRequest. The reply's code is checked with
 * Utils.getReturnCode, and its data part is parsed into VoteInfo, VoteResult or id lists. init
 * must run before any vote operation, because they all read mMstpClient. closeVote and
 * transferVote report failures as returned codes, while the other operations throw MstpException.
 */
package com.melmetec.mstplib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.jni.httprequest.HttpBusinessType;
import com.melmetec.mstplib.jni.httprequest.HttpMethod;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.Utils;
import com.melmetec.mstplib.vote.QuestionType;
import com.melmetec.mstplib.vote.Vote;
import com.melmetec.mstplib.vote.VoteAnswer;
import com.melmetec.mstplib.vote.VoteInfo;
import com.melmetec.mstplib.vote.VoteOption;
import com.melmetec.mstplib.vote.VoteOptionInfo;
import com.melmetec.mstplib.vote.VoteOptionResult;
import com.melmetec.mstplib.vote.VoteQuestion;
import com.melmetec.mstplib.vote.VoteQuestionInfo;
import com.melmetec.mstplib.vote.VoteResult;
import com.melmetec.mstplib.vote.VoteSuggestionResult;
import com.melmetec.mstplib.vote.VoteType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类主要提供了Vote相关业务功能的接口
 */

public class VoteManager extends MstpModuleImpl {

    /**
     * Reported by getName as this module's identifier.
     */
    private static String moduleName = VoteManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and shared by every caller for the life of the process.
     */
    private static VoteManager instance;

    private VoteManager() {

    }

    /**
     * 同步给调用者返回实例对象
     * 
     * @return VoteManager 返回实例对象
     */
    public synchronized static VoteManager getInstance() {
        // The check runs under the class lock, so concurrent first calls still end with a single
        // instance. That instance has no client until init is called.
        if (instance == null) {
            instance = new VoteManager();
        }
        return instance;
    }

    /*
     * 关闭投票
     * 
     * @param voteId 表示投票Id
     * 
     * @return int 表示处理结果，为0则处理成功，为其他则失败
     */
    public int closeVote(String voteId) {
        // Login is checked before the arguments, so a logged-out caller gets -220 even when voteId
        // is empty.
        if (!mMstpClient.getIsLogin()) {
            return -220;
        }

        if (TextUtils.isEmpty(voteId)) {
            return -201;
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("voteId", voteId);
        String strUrl = this.buildVoteUrl("/topic/vote/close");

        String resultStr = null;
        // A transport failure is reduced to -1 and its own error code is dropped; only a server
        // reply's code reaches the caller unchanged.
        try {
            resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);
        } catch (final MstpException e) {
            return -1;
        }

        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            return resultCode;
        }

        return 0;
    }

    /**
     * 该接口负责创建投票
     * 
     * @param vote 表示投票信息
     * 
     * @param groupList 接收消息的群列表
     * 
     * @return 返回投票的Id
     * 
     * @throws MstpException 是异常代码有以下几种可能:
     *         -220 终端处于未登录状态
     *         -201 表示参数错误 
     *         其他 其他未知错误
     */
    public String createVote(Vote vote, List<String> groupList) throws MstpException {

        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        // Title must be 1 to 256 characters long; for example, 257 characters are rejected.
        if (TextUtils.isEmpty(vote.getTitle()) || vote.getTitle().length() > 256) {
            throw new MstpException(-201, "vote title error");
        }

        // Description must be 1 to 1024 characters long.
        if (TextUtils.isEmpty(vote.getDescription()) || vote.getDescription().length() > 1024) {
            throw new MstpException(-201, "vote description error");
        }

        // The end must be strictly after the start: start=1000 with end=1000 is rejected, and
        // end=1001 passes.
        if (vote.getEndTime() <= vote.getStartTime()) {
            throw new MstpException(-201, "vote time error");
        }

        if (vote.getVoteType() == null) {
            throw new MstpException(-201, "vote type error");
        }

        // A null question list is allowed and sends an empty questionList. A non-null list must
        // hold 1 to 500 questions.
        if (vote.getQuestions() != null && (vote.getQuestions().size() == 0 || vote.getQuestions().size() > 500)) {
            throw new MstpException(-201, "vote question error");
        }

        // Only null is rejected; an empty group list passes and is sent as is.
        if (groupList == null) {
            throw new MstpException(-201, "groupList null");
        }

        // Only the exact value -100 is rejected; every other messageType passes unchecked.
        if (vote.getMessageType() == -100) {
            throw new MstpException(-201, "vote messagetype error");
        }

        if (vote.getVisibleId() == null) {
            throw new MstpException(-201, "vote visibleid error");
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("title", vote.getTitle());
        bodyMap.put("description", vote.getDescription());
        bodyMap.put("startTime", vote.getStartTime());
        bodyMap.put("endTime", vote.getEndTime());
        bodyMap.put("voteType", vote.getVoteType().value());
        // A new vote is always created open.
        bodyMap.put("isClose", 0);
        bodyMap.put("groupIdList", groupList);
        bodyMap.put("messageType", vote.getMessageType());
        bodyMap.put("visibleId", vote.getVisibleId());

        JSONArray questionList = new JSONArray();

        if (vote.getQuestions() != null) {
            for (VoteQuestion voteQuestion : vote.getQuestions()) {
                JSONObject questionObj = new JSONObject();
                // Questions are validated while they are serialized. A bad question aborts the
                // call before any request is sent, even if earlier questions were fine.
                if (TextUtils.isEmpty(voteQuestion.getQuestionTittle()) || voteQuestion.getQuestionTittle().length() > 512) {
                    throw new MstpException(-201, "title of question illegal");
                }

                questionObj.put("questionTitle", voteQuestion.getQuestionTittle());
                // Each question's type must be non-null, since value() is called on it.
                questionObj.put("questionType", voteQuestion.getQuestionType().value());
                JSONArray optionList = new JSONArray();
                // Each question's option list must be non-null. Each option's content must be
                // non-null, because length() is called on it, and at most 1024 characters long.
                for (VoteOption option : voteQuestion.getOptions()) {
                    JSONObject optionObj = new JSONObject();
                    if (option.getContent().length() > 1024) {
                        throw new MstpException(-201, "option content of question illegal");
                    }
                    optionObj.put("content", option.getContent());
                    optionList.add(optionObj);
                }

                questionObj.put("optionList", optionList);
                questionList.add(questionObj);
            }
        }

        bodyMap.put("questionList", questionList);

        String strUrl = this.buildVoteUrl("/topic/vote/create");
        // Unlike closeVote, a transport MstpException propagates to the caller unchanged.
        String resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);
        MstpLog.info("createVote resultStr:%s", resultStr);

        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);
        if (!TextUtils.isEmpty(dataStr)) {
            JSONObject jsonData = JSONObject.parseObject(dataStr);
            // The id is read as a long and returned as decimal text. If voteId is missing,
            // getLongValue yields 0 and the method returns "0".
            long voteId = jsonData.getLongValue("voteId");
            return String.valueOf(voteId);
        } else {
            // An empty data part gives null rather than an id.
            return null;
        }
    }

    /*
     * 通过投票Id删除投票
     * 
     * @param voteId 表示投票id
     * 
     * @return int 表示删除结果
     * 
     * @throws MstpException 是异常代码有以下几种可能:
     *         -220 终端处于未登录状态
     *         -201 表示参数错误 
     *         其他 其他未知错误
     */

    public int deleteVote(String voteId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(voteId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("voteId", voteId);
        String strUrl = this.buildVoteUrl("/topic/vote/remove");

        // Transport errors propagate as they are; a nonzero server code is rethrown below.
        String resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);

        MstpLog.info("deleteVote resultStr:%s", resultStr);
        int resultCode = Utils.getReturnCode(resultStr);

        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }
        // Always 0 here, because any nonzero code has already been thrown.
        return resultCode;
    }

    /**
     * 该接口负责获取投票关联接收投票信息的群组
     * 
     * @return 群组列表
     * 
     * @throws MstpException 异常代码有以下几种可能:
     * 
     *         -220 终端处于未登录状态
     *         -201 表示参数错误 
     *         其他 其他未知错误
     */
    public List<String> queryGroupRelation(String voteId) throws MstpException {

        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(voteId)) {
            throw new MstpException(-201);
        }

        // The catch rethrows with the same error code and uses the original exception's text as
        // the message.
        try {
            HashMap<String, Object> bodyMap = new HashMap<String, Object>();
            // The relation endpoint is keyed by topic id and topic type, with the vote id serving
            // as the topic id.
            bodyMap.put("topicId", voteId);
            bodyMap.put("topicType", TopicType.VOTE.value());

            String strUrl = this.buildVoteUrl("/topic/queryGroupRelation");
            String strRet = this.doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);

            int resultCode = Utils.getReturnCode(strRet);
            if (resultCode != 0) {
                throw new MstpException(resultCode);
            }

            String strData = Utils.getReturnData(strRet);
            if (!TextUtils.isEmpty(strData)) {
                JSONObject jsonData = JSONObject.parseObject(strData);
                // A missing or null groupIdList falls through to return null. A present but empty
                // array returns an empty list instead.
                if (jsonData.containsKey("groupIdList") && jsonData.get("groupIdList") != null) {
                    JSONArray jsonGroupIdList = jsonData.getJSONArray("groupIdList");
                    List<String> groupIdList = new ArrayList<>();
                    for (int i = 0; i < jsonGroupIdList.size(); i++) {
                        // Each element is converted to a string, so numeric ids come back as
                        // decimal text.
                        groupIdList.add(jsonGroupIdList.getString(i));
                    }
                    return groupIdList;
                }
            }
        } catch (MstpException e) {
            throw new MstpException(e.getErrorCode(), e.toString());
        }
        return null;
    }
    
    /**
     * 该接口负责获取接收投票的信息
     * 
     * @return 投票的信息列表
     * 
     * @param withVoteId 表示收到的最后一张投票的Id
     * 
     * @throws MstpException 异常代码有以下几种可能:
     *         -220 终端处于未登录态
     *         -201 表示参数错误 
     *         其他 其他未知错误
     */
    public List<VoteInfo> queryParticipantVote(String withVoteId, int isForward) throws MstpException {

        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        // withVoteId is the paging position sent as "pos", and it must be non-empty.
        if (TextUtils.isEmpty(withVoteId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("pos", withVoteId);
        // isForward is passed through unchanged as the "incremental" flag.
        bodyMap.put("incremental", isForward);

        String strUrl = this.buildVoteUrl("/topic/vote/queryCastVoteList");
        String resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);

        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);

        if (!TextUtils.isEmpty(dataStr)) {

            List<VoteInfo> voteInfoList = new ArrayList<VoteInfo>();

            // A data part that parses to null gives null, not an empty list.
            JSONArray jsonArray = JSONArray.parseArray(dataStr);
            if (jsonArray == null) {
                return null;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                VoteInfo voteInfo = new VoteInfo();

                String voteId = obj.getString("voteId");
                String title = obj.getString("title");
                String description = obj.getString("description");
                // startTime and endTime must be present in each item, because the Long from
                // getLong is unboxed into a long.
                long startTime = obj.getLong("startTime");
                long endTime = obj.getLong("endTime");
                // A missing isClose reads as false.
                boolean isClose = obj.getBooleanValue("isClose");
                String creator = obj.getString("creator");
                voteInfo.setVoteId(voteId);
                voteInfo.setTitle(title);
                voteInfo.setDescription(description);
                voteInfo.setstartTime(startTime);
                voteInfo.setEndTime(endTime);
                voteInfo.setCreator(creator);
                // A missing voteType reads as 0 before it is passed to VoteType.valueOf.
                voteInfo.setVoteType(VoteType.valueOf(obj.getIntValue("voteType")));
                voteInfo.setClosed(isClose);
                voteInfoList.add(voteInfo);
            }
            // An empty JSON array gives an empty list, while empty data gives null.
            return voteInfoList;
        }
        return null;
    }

    /**
     * 返回指定voteId之后投票信息
     * 
     * @param withVoteId 表示当前最后一张投票的voteId
     * 
     * @param isForward 表示是否 是获取voteId之后投票
     * 
     * @return 返回投票的信息列表
     * 
     * @throws MstpException
     */
    public List<VoteInfo> queryAllVote(String withVoteId, int isForward, List<String> groupList) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(withVoteId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("pos", withVoteId);
        bodyMap.put("incremental", isForward);
        // groupList is passed through unchecked; unlike in createVote, null is not rejected here.
        bodyMap.put("groupIdList", groupList);

        String strUrl = this.buildVoteUrl("/topic/vote/queryVoteList");
        String resultStr = null;

        resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);

        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);
        if (!TextUtils.isEmpty(dataStr)) {
            List<VoteInfo> voteInfoList = new ArrayList<VoteInfo>();
            JSONArray jsonArray = JSONArray.parseArray(dataStr);
            if (jsonArray == null) {
                return null;
            }
            // Uses the same item-to-VoteInfo mapping as queryParticipantVote and
            // queryVoteCreatedBySelf, so a new VoteInfo field must be added in all three.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                VoteInfo voteInfo = new VoteInfo();
                String voteId = obj.getString("voteId");
                String title = obj.getString("title");
                String description = obj.getString("description");
                long startTime = obj.getLong("startTime");
                long endTime = obj.getLong("endTime");
                boolean isClose = obj.getBooleanValue("isClose");
                String creator = obj.getString("creator");
                voteInfo.setVoteId(voteId);
                voteInfo.setTitle(title);
                voteInfo.setDescription(description);
                voteInfo.setstartTime(startTime);
                voteInfo.setEndTime(endTime);
                voteInfo.setCreator(creator);
                voteInfo.setVoteType(VoteType.valueOf(obj.getIntValue("voteType")));
                voteInfo.setClosed(isClose);
                voteInfoList.add(voteInfo);
            }
            return voteInfoList;
        }
        return null;
    }

    /**
     * 该接口负责获取创建投票的信息
     * 
     * @return 创建投票的信息
     * 
     * @param withVoteId 表示当前最后一张投票的voteId
     * 
     * @param isForward 表示是否是获取voteId之后获取投票
     * 
     * @throws MstpException
     */
    public List<VoteInfo> queryVoteCreatedBySelf(String withVoteId, int isForward) throws MstpException {

        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(withVoteId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("pos", withVoteId);
        // Sends the same pos/incremental paging body as queryParticipantVote, but without
        // groupIdList.
        bodyMap.put("incremental", isForward);

        String strUrl = this.buildVoteUrl("/topic/vote/queryCreateVoteList");

        String resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);

        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);
        if (!TextUtils.isEmpty(dataStr)) {
            List<VoteInfo> voteInfoList = new ArrayList<VoteInfo>();
            JSONArray jsonArray = JSONArray.parseArray(dataStr);
            if (jsonArray == null) {
                return null;
            }
            // Uses the same per-item mapping and the same startTime/endTime presence rule as the
            // other two list queries.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                VoteInfo voteInfo = new VoteInfo();
                String voteId = obj.getString("voteId");
                String title = obj.getString("title");
                String description = obj.getString("description");
                long startTime = obj.getLong("startTime");
                long endTime = obj.getLong("endTime");
                boolean isClose = obj.getBooleanValue("isClose");
                String creator = obj.getString("creator");
                voteInfo.setVoteId(voteId);
                voteInfo.setTitle(title);
                voteInfo.setDescription(description);
                voteInfo.setstartTime(startTime);
                voteInfo.setEndTime(endTime);
                voteInfo.setCreator(creator);
                voteInfo.setVoteType(VoteType.valueOf(obj.getIntValue("voteType")));
                voteInfo.setClosed(isClose);
                voteInfoList.add(voteInfo);
            }
            return voteInfoList;
        }
        return null;
    }

    /**
     * 通过投票Id获取VoteInfo
     * 
     * @param voteId 表示投票id
     * 
     * @return 投票的信息
     * 
     * @throws MstpException
     */
    public VoteInfo queryVoteDetailInfo(String voteId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(voteId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("voteId", voteId);

        String strUrl = this.buildVoteUrl("/topic/vote/queryVoteDetails");
        String resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);

        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);
        if (!TextUtils.isEmpty(dataStr)) {

            JSONObject obj = JSONObject.parseObject(dataStr);

            JSONObject topicVoteObj = obj.getJSONObject("topicVote");
            // topicVote must be present; if it is missing, the dereferences below throw
            // NullPointerException. suggestionAnswerList is optional; only its first entry is kept.
            JSONArray suggestionAnswerArray = obj.getJSONArray("suggestionAnswerList");

            VoteInfo voteInfo = new VoteInfo();

            // The answer is always attached, even with no suggestion. A caller then gets a
            // VoteAnswer whose questionId and suggestion were never set.
            VoteAnswer voteAnswer = new VoteAnswer();
            if (suggestionAnswerArray != null && !suggestionAnswerArray.isEmpty()) {
                JSONObject suggestionAnswerObj = suggestionAnswerArray.getJSONObject(0);
                String questionId = suggestionAnswerObj.getString("questionId");
                String suggestion = suggestionAnswerObj.getString("suggestion");
                voteAnswer.setQuestionId(questionId);
                voteAnswer.setSuggestion(suggestion);
            }

            voteInfo.setVoteAnswer(voteAnswer);

            String vId = topicVoteObj.getString("voteId");
            String title = topicVoteObj.getString("title");
            String description = topicVoteObj.getString("description");
            // startTime and endTime inside topicVote must be present, because the Longs are
            // unboxed.
            long startTime = topicVoteObj.getLong("startTime");
            long endTime = topicVoteObj.getLong("endTime");
            boolean isClose = topicVoteObj.getBooleanValue("isClose");
            String creator = topicVoteObj.getString("creator");
            voteInfo.setVoteId(vId);
            voteInfo.setTitle(title);
            voteInfo.setDescription(description);
            voteInfo.setstartTime(startTime);
            voteInfo.setEndTime(endTime);
            voteInfo.setCreator(creator);
            voteInfo.setVoteType(VoteType.valueOf(topicVoteObj.getIntValue("voteType")));
            voteInfo.setClosed(isClose);
            JSONArray topicQuestionArray = topicVoteObj.getJSONArray("topicQuestionList");
            List<VoteQuestionInfo> voteQuestionList = new ArrayList<VoteQuestionInfo>();
            // topicQuestionList must be present inside topicVote, because size() is called on it.
            for (int i = 0; i < topicQuestionArray.size(); i++) {
                JSONObject topicQuestionObj = topicQuestionArray.getJSONObject(i);
                VoteQuestionInfo voteQuestion = new VoteQuestionInfo();
                voteQuestion.setQuestionId(topicQuestionObj.getString("questionId"));
                voteQuestion.setQuestionTittle(topicQuestionObj.getString("questionTitle"));
                voteQuestion.setQuestionType(QuestionType.valueOf(topicQuestionObj.getIntValue("questionType")));
                // topicOptionList must be present for every question. It is serialized back to
                // text and then bound to VoteOptionInfo by field name, so the server's option keys
                // must match that class.
                String optionListStr = topicQuestionObj.getJSONArray("topicOptionList").toJSONString();
                if (optionListStr != null) {
                    voteQuestion.setOptions(JSONObject.parseArray(optionListStr, VoteOptionInfo.class));
                }
                voteQuestionList.add(voteQuestion);
            }
            voteInfo.setQuestions(voteQuestionList);

            return voteInfo;
        }
        return null;
    }

    /**
     * 通过投票Id获取投票结果
     * 
     * @param voteId 表示投票id
     * 
     * @return 返回投票结果
     * 
     * @throws MstpException
     */
    public List<VoteResult> queryVoteResultWithVoteId(String voteId) throws MstpException {
        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        // The id is logged before it is validated, so empty ids are logged too.
        MstpLog.info("queryVoteResultWithVoteId with voteId(%s)", voteId);
        if (TextUtils.isEmpty(voteId)) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("voteId", voteId);

        String strUrl = this.buildVoteUrl("/topic/vote/queryVoteResult");

        String resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);
        MstpLog.info("queryVoteResultWithVoteId resultStr:%s", resultStr);
        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }

        String dataStr = Utils.getReturnData(resultStr);
        if (!TextUtils.isEmpty(dataStr)) {
            MstpLog.info("queryVoteResultWithVoteId dataStr:%s", dataStr);
            JSONArray jsonArray = JSONArray.parseArray(dataStr);
            if (jsonArray == null) {
                return null;
            }
            List<VoteResult> voteResultList = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                VoteResult voteResult = new VoteResult();
                // Every field of a result is optional. Keys that are absent or null leave the
                // VoteResult, VoteOptionResult or VoteSuggestionResult defaults untouched.
                if (obj.containsKey("questionId") && obj.get("questionId") != null) {
                    voteResult.setQuestionId(obj.getString("questionId"));
                }
                if (obj.containsKey("optionResultList") && obj.get("optionResultList") != null) {
                    List<VoteOptionResult> optionResultList = new ArrayList<>();

                    JSONArray optionArray = obj.getJSONArray("optionResultList");
                    for (int x = 0; x < optionArray.size(); x++) {
                        JSONObject optionObj = optionArray.getJSONObject(x);
                        VoteOptionResult option = new VoteOptionResult();
                        if (optionObj.containsKey("optionId") && optionObj.get("optionId") != null) {
                            option.setOptionId(optionObj.getString("optionId"));
                        }
                        if (optionObj.containsKey("agreeCount") && optionObj.get("agreeCount") != null) {
                            // agreeCount goes through getIntValue, so it is read as an int.
                            option.setAgreeCount(optionObj.getIntValue("agreeCount"));
                        }
                        if (optionObj.containsKey("memberList") && optionObj.get("memberList") != null) {
                            JSONArray memberArray = optionObj.getJSONArray("memberList");
                            for (int y = 0; y < memberArray.size(); y++) {
                                // Members are added one at a time, keeping the server's order; a
                                // present but empty array adds none.
                                option.addMember(memberArray.getString(y));
                            }
                        }
                        optionResultList.add(option);
                    }
                    voteResult.setOptionResult(optionResultList);
                }
                if (obj.containsKey("suggestionResultList") && obj.get("suggestionResultList") != null) {

                    List<VoteSuggestionResult> suggestionList = new ArrayList<>();
                    JSONArray suggestionArray = obj.getJSONArray("suggestionResultList");
                    for (int j = 0; j < suggestionArray.size(); j++) {
                        JSONObject suggestionObj = suggestionArray.getJSONObject(j);
                        VoteSuggestionResult result = new VoteSuggestionResult();
                        if (suggestionObj.containsKey("mstpId") && suggestionObj.get("mstpId") != null) {
                            result.setMstpId(suggestionObj.getString("mstpId"));
                        }
                        if (suggestionObj.containsKey("answer") && suggestionObj.get("answer") != null) {
                            result.setAnswer(suggestionObj.getString("answer"));
                        }

                        suggestionList.add(result);
                    }
                    voteResult.setSuggestionResults(suggestionList);
                }
                voteResultList.add(voteResult);
            }
            // An empty JSON array gives an empty list, while empty data gives null.
            return voteResultList;
        }
        return null;
    }

    /**
     * 提交投票
     * 
     * @param voteId 表示投票Id
     * 
     * @param answerList 提交答案列表
     * 
     * @throws MstpException
     */
    public int submitVoteWithVoteId(String voteId, List<VoteAnswer> answerList) throws MstpException {

        if (!mMstpClient.getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("submitVoteWithVoteId with voiteId(%s)", voteId);
        // The answer list must hold 1 to 500 entries; for example, 0 or 501 answers are rejected.
        if (TextUtils.isEmpty(voteId) || answerList == null || answerList.size() <= 0 || answerList.size() > 500) {
            throw new MstpException(-201);
        }

        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("voteId", voteId);

        JSONArray anwerArray = new JSONArray();
        for (VoteAnswer answer : answerList) {
            JSONObject obj = new JSONObject();
            // questionId and suggestion are sent as they are, without checks.
            obj.put("questionId", answer.getQuestionId());
            obj.put("suggestion", answer.getSuggestion());
            JSONArray optionIds = new JSONArray();
            // Each answer's option id list must be non-null; an empty list sends [].
            for (String optionId : answer.getOptionIds()) {
                optionIds.add(optionId);
            }
            obj.put("optionIds", optionIds);
            anwerArray.add(obj);
        }

        bodyMap.put("answers", anwerArray);

        String strUrl = this.buildVoteUrl("/topic/vote/cast");
        String resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);
        MstpLog.info("submitVoteWithVoteId resultStr:%s", resultStr);
        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            throw new MstpException(resultCode);
        }
        // Always 0 here, because any nonzero code has already been thrown.
        return resultCode;
    }
    
    public int transferVote(String voteId, String userId) {
        // Uses the same int-code style as closeVote: -220 when logged out, -201 for an empty
        // voteId or userId, and -1 for a transport failure.
        if (!mMstpClient.getIsLogin()) {
            return -220;
        }

        if (TextUtils.isEmpty(voteId)) {
            return -201;
        }
        if (TextUtils.isEmpty(userId)) {
            return -201;
        }
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("voteId", voteId);
        // The target user is sent as destMstpId.
        bodyMap.put("destMstpId", userId);
        String strUrl = this.buildVoteUrl("/topic/vote/transfer");

        String resultStr = null;
        try {
            resultStr = doVoteHttpRequest(HttpMethod.HTTP_POST, strUrl, JSON.toJSONString(bodyMap), null);
        } catch (final MstpException e) {
            return -1;
        }

        int resultCode = Utils.getReturnCode(resultStr);
        if (resultCode != 0) {
            return resultCode;
        }

        return 0;
    }

    @Override
    public String getName() {
        // Returns the simple class name captured when the class loads.
        return moduleName;
    }

    @Override
    public int init(MstpClient client) {
        // Binds the client that every vote operation uses for its login check, configuration and
        // HTTP calls. Until this runs, those operations have no client to use.
        mMstpClient = client;
        return 0;
    }

    @Override
    public int onMstpBusinessCmdArrived(int sid, String bodyBuf) {
        // This module ignores pushed commands and reports 0 for each of them.
        return 0;
    }

    @Override
    public int onBusinessCmdArrived(int sid, int oid, String businessBody) {
        // Business commands are ignored in the same way and also return 0.
        return 0;
    }

    /**
     * 组装投票url
     */
    private String buildVoteUrl(String path) {

        StringBuilder sb = new StringBuilder();

        // URL is http-mode prefix + config 24 + ":" + config 25 + path. Config 34 equal to 1 adds
        // "/mstp" before the path, e.g. prefix + host + ":" + "8080" + "/mstp/topic/vote/close". A
        // missing or non-numeric config 34 adds no prefix.
        sb.append(mMstpClient.getConfigHttpMode().httpStart())
                .append(mMstpClient.getConfig(Constants.CONFIG_TOPIC_SERVER_IP)).append(":")
                .append(mMstpClient.getConfig(Constants.CONFIG_TOPIC_SERVER_PORT))
                .append("1".equals(mMstpClient.getConfig(Constants.CONFIG_SERVER_URL_MODE)) ? "/mstp" + path : path);

        return sb.toString();
    }

    private String doVoteHttpRequest(HttpMethod method, String httpUrl, String requestBody,
            Map<String, String> headers) throws MstpException {
        // Logs the full URL and, below, the whole raw response, which includes any returned vote
        // data.
        MstpLog.info("doVoteHttpRequest url:" + httpUrl);
        // Every call is tagged with the topic business type. All callers in this class send POST
        // with null headers.
        String result = mMstpClient.doSyncHttpRequest(method.value(), HttpBusinessType.HTTP_BUSINESS_TYPE_TOPIC.value(),
                httpUrl, requestBody, headers);
        MstpLog.info("doVoteHttpRequest result:" + result);
        return result;
    }
}
